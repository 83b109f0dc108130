package demo;

import android.app.Activity;

/**
 * The app's own base activity: the game activity reaches only Activity members through it.
 */
public class MainActivity extends Activity {
}
