package demo.sdk;

import adserver.AdServer;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: hosts GameMainActivity under Robolectric and plays the LayaAir bridge's
 * part. {@code mvn -q test -Dtest=Launcher -Dargs="showRewardVideoAd onEventValue level 3 back"}
 * calls each named public static method of the activity with the words after it as arguments
 * (a Context parameter gets the activity), lets the main looper run, and prints the log and
 * every CallBackToJS and any dialog that opens; the word "back" sends the back key, and "click"
 * clicks the ad placeholder on top.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        // Sends every Log call to standard output so the run prints it.
        ShadowLog.stream = System.out;
        // On the port of the manifest's MZ_ADS_SERVER_URL, where the game's SDK sends its requests.
        AdServer.start(URI.create(GameMainActivity.getMetaDataFromApplication(RuntimeEnvironment.getApplication(), "MZ_ADS_SERVER_URL", "")).getPort());
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class);
        controller.create().start().resume().visible();
        GameMainActivity activity = controller.get();
        settle();
        // An empty or blank args property splits to one empty word, removed next, leaving no
        // steps.
        List<String> words = new ArrayList<>(List.of(System.getProperty("args", "").trim().split("\\s+")));
        words.removeIf(String::isEmpty);
        while (!words.isEmpty()) {
            String name = words.remove(0);
            System.out.println(">>> " + name);
            if ("back".equals(name)) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if ("click".equals(name)) {
                View top = null;
                for (View view : activity.getWindow().getDecorView().getTouchables()) {
                    // The last matching touchable wins, taken as the placeholder added last and so
                    // on top.
                    if (view instanceof TextView && "AD".contentEquals(((TextView) view).getText())) {
                        top = view;
                    }
                }
                top.performClick();
            } else {
                Method method = find(name);
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // A Context parameter consumes no word. Every other parameter takes the next
                    // word in order, so too few words end the run with an
                    // IndexOutOfBoundsException.
                    values[i] = android.content.Context.class.isAssignableFrom(types[i]) ? activity : parse(types[i], words.remove(0));
                }
                // Null receiver: find() returns only static methods.
                Object result = method.invoke(null, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("<<< " + name + " returned " + result);
                }
            }
            settle();
            // Only the latest dialog is checked, and it is printed again after each later step
            // while it stays open.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("<<< dialog: " + shadowOf(dialog).getMessage());
            }
        }
        // Settling after destroy lets the teardown's callbacks and logs print.
        controller.pause().stop().destroy();
        settle();
    }

    /**
     * With overloads, whichever same-named static method getMethods() lists first is used.
     */
    private static Method find(String name) {
        for (Method method : GameMainActivity.class.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        throw new IllegalArgumentException("GameMainActivity has no public static method " + name);
    }

    private static Object parse(Class<?> type, String word) {
        if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        }
        // The word "" (two quote marks) stands for an empty string, as a command-line word can't
        // be empty. Any other type gets the word unchanged.
        return "\"\"".equals(word) ? "" : word;
    }

    /** Lets the main looper run for about three seconds of its clock while other threads answer. */
    private static void settle() throws InterruptedException {
        // 30 steps of 100 ms make 3 s of looper time. The 20 ms real sleeps give server and
        // network threads time to answer.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
