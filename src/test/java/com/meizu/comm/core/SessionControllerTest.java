/*
 * Tests the app-state observers, the session refresh timer and the lifecycle listeners kept for
 * each activity. The first test drives one activity through Robolectric. An observer added after
 * SDK init must hear one foreground and then one background. Idling the main looper past the
 * session timeout must replace the session id. After onAppExit the timer must be gone, and later
 * activity changes must not reach the observer. The second test registers a destroy listener for
 * an activity, then checks that it hears ON_DESTROY once and that the activity's entry leaves the
 * listener map.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.os.Looper;

import com.meizu.ads.AdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionControllerTest {

    @Test
    public void observersHearForegroundAndBackgroundAndTheTimerRefreshesTheSession() {
        // Exiting first makes the init below start from the exited state, whatever an earlier test
        // left.
        AdSDK.onAppExit();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        AdSDK.init(controller.get().getApplicationContext(), "a1B2c3D4e5F6g7H8i9J0");
        final List<String> heard = new ArrayList<>();
        LifecycleManager.getInstance().addObserver(new AppStateObserver() {
            public void onForeground() { heard.add("fg"); }
            public void onBackground() { heard.add("bg"); }
        });
        controller.create().start().resume();
        controller.pause().stop();
        assertEquals("[fg, bg]", heard.toString());

        String sessionId = AdSdk.sessionId;
        // Idling the looper clock one second past SESSION_TIMEOUT lets the timer's due task run
        // and replace the session id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SessionController.SESSION_TIMEOUT + 1000));
        assertNotEquals(sessionId, AdSdk.sessionId);

        AdSDK.onAppExit();
        assertNull(SessionController.getInstance().timer);
        controller.start().resume();
        // The list is unchanged: after exit the observer no longer hears the new foreground.
        assertEquals("[fg, bg]", heard.toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aDestroyedActivityLeavesNoLifecycleListenerBehind() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        List<LifecycleManager.LifecycleEvent> heard = new ArrayList<>();
        LifecycleManager lifecycle = LifecycleManager.getInstance();
        lifecycle.registerLifecycleListener(controller.get(), EnumSet.of(LifecycleManager.LifecycleEvent.ON_DESTROY), heard::add);
        controller.pause().stop().destroy();
        // The event is handed to the manager directly; the single ON_DESTROY below shows the
        // listener heard it once.
        lifecycle.onActivityDestroyed(controller.get());
        assertEquals(List.of(LifecycleManager.LifecycleEvent.ON_DESTROY), heard);
        assertFalse(lifecycle.listenerMap.containsKey(controller.get()));
    }
}
