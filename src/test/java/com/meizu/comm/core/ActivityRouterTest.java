/*
 * Tests that ActivityRouter builds the listener class registered under an intent's targetActivity
 * extra, and returns null for a name with no class.
 */
package com.meizu.comm.core;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityRouterTest {

    @Test
    public void createsTheRegisteredClassAndNullForNone() {
        // activityClasses is static, so this entry stays registered for later tests in the same
        // run.
        ActivityRouter.activityClasses.put("video", Page.class);
        // createActivity takes the name from the targetActivity extra; the instanceof check shows
        // a Page was made from the registered class.
        assertTrue(ActivityRouter.getInstance().createActivity(new Intent().putExtra("targetActivity", "video")) instanceof Page);
        // "other" has no entry, so the result is null rather than an exception.
        assertNull(ActivityRouter.getInstance().createActivity(new Intent().putExtra("targetActivity", "other")));
    }

    /** Every listener method does nothing: a no-argument class the router can make. */
    public static class Page implements ActivityEventListener {
        /**
         * attach receives the host Activity; the stub keeps nothing from it.
         */
        public void attach(android.app.Activity a) {}
        public void onActivityResult(int r, int c, Intent i) {}
        public void onAttachedToWindow() {}
        public void onBackPressed() {}
        /**
         * Each boolean callback returns false, so the stub claims no menu, key or touch event.
         */
        public boolean onContextItemSelected(android.view.MenuItem m) { return false; }
        public void onContextMenuClosed(android.view.Menu m) {}
        public void onCreate(android.os.Bundle b) {}
        public void onCreateContextMenu(android.view.ContextMenu m, android.view.View v, android.view.ContextMenu.ContextMenuInfo i) {}
        public boolean onCreateOptionsMenu(android.view.Menu m) { return false; }
        public void onDestroy() {}
        public void onDetachedFromWindow() {}
        public boolean onKeyDown(int k, android.view.KeyEvent e) { return false; }
        public boolean onKeyUp(int k, android.view.KeyEvent e) { return false; }
        public void onMultiWindowModeChanged(boolean m, android.content.res.Configuration c) {}
        public void onNewIntent(Intent i) {}
        public boolean onOptionsItemSelected(android.view.MenuItem m) { return false; }
        public void onOptionsMenuClosed(android.view.Menu m) {}
        public void onPause() {}
        public void onRestart() {}
        public void onRestoreInstanceState(android.os.Bundle b) {}
        public void onResume() {}
        public void onSaveInstanceState(android.os.Bundle b) {}
        public void onStart() {}
        public void onStop() {}
        public boolean onTouchEvent(android.view.MotionEvent e) { return false; }
        public void onWindowAttributesChanged(android.view.WindowManager.LayoutParams p) {}
        public void onWindowFocusChanged(boolean f) {}
    }
}
