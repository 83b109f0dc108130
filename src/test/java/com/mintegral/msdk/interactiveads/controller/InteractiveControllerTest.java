/*
 * Tests the interactive ad controller's load, show and failure paths as its listener hears them.
 * loaded() initializes a controller with a unit id and a placement id, attaches an Events
 * recorder, loads, and then runs the main looper so the load callbacks arrive. Events stores each
 * callback as a short string, with failure messages appended, so the tests can compare the order
 * and the text. Other checks read the intent that show starts, the controller's loadState field,
 * and the log of the settings request.
 */
package com.mintegral.msdk.interactiveads.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.interactiveads.activity.InteractiveShowActivity;
import com.mintegral.msdk.interactiveads.out.InteractiveAdsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InteractiveControllerTest {

    static class Events implements InteractiveAdsListener {
        final List<String> seen = new ArrayList<>();
        public void onInteractivelLoadSuccess(int restype) { seen.add("loaded"); }
        public void onInterActiveMaterialLoadSuccess() { seen.add("material"); }
        public void onInteractiveLoadFail(String msg) { seen.add("loadFail:" + msg); }
        public void onInteractiveShowSuccess() { seen.add("shown"); }
        public void onInteractiveShowFail(String msg) { seen.add("showFail:" + msg); }
        public void onInteractiveClosed() { seen.add("closed"); }
        public void onInteractiveAdClick() { seen.add("click"); }
        public void onInteractivePlayingComplete(boolean complete) { seen.add("complete"); }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();

    private InteractiveController loaded() {
        InteractiveController controller = new InteractiveController();
        Map<String, Object> params = new HashMap<>();
        params.put("unit_id", "unit-1");
        params.put(MIntegralConstans.PLACEMENT_ID, "place-1");
        assertTrue(controller.initialize(app, params));
        controller.listener = events;
        controller.load();
        // The assertions read the list only after this idle; the failure test below shows
        // callbacks are queued on the main looper and not called at once.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void loadReachesListenerThroughLoader() {
        InteractiveController controller = loaded();
        assertEquals(Arrays.asList("loaded", "material"), events.seen);
        // Both "loaded" and "material" arrive, and loadState is then 1.
        assertEquals(1, controller.loadState);
    }

    @Test
    public void showOpensShowActivity() {
        InteractiveController controller = loaded();
        events.seen.clear();
        // show starts the show activity with the unit and placement ids as extras; setting it up
        // and destroying it gives "shown" and then "closed".
        controller.show();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InteractiveShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("unit-1", intent.getStringExtra("unitId"));
        assertEquals("place-1", intent.getStringExtra(MIntegralConstans.PLACEMENT_ID));
        ActivityController<InteractiveShowActivity> page = Robolectric.buildActivity(InteractiveShowActivity.class, intent).setup();
        page.destroy();
        assertEquals(Arrays.asList("shown", "closed"), events.seen);
    }

    @Test
    public void secondControllerLeavesFirstOnItsOwnUnit() {
        InteractiveController first = loaded();
        Map<String, Object> params = new HashMap<>();
        params.put("unit_id", "unit-2");
        // A second controller on unit-2 must not change the first one's unit: both its show intent
        // and its newest settings request still name unit-1.
        assertTrue(new InteractiveController().initialize(app, params));
        first.show();
        assertEquals("unit-1", shadowOf(app).getNextStartedActivity().getStringExtra("unitId"));
        first.load();
        List<ShadowLog.LogItem> requests = ShadowLog.getLogsForTag("SettingRequester");
        assertTrue(requests.get(requests.size() - 1).msg.endsWith("unitId=unit-1"));
    }

    @Test
    public void failuresReachListenerThroughHandler() {
        InteractiveController controller = new InteractiveController();
        controller.listener = events;
        // Without initialize there is no context, and load's failure is queued, so nothing is
        // heard until the looper runs.
        controller.load();
        assertTrue(events.seen.isEmpty());
        // A bare message 4 carries no text; after the queued load failure, the listener hears the
        // generic show failure.
        controller.handler.obtainMessage(4).sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loadFail:context is null", "showFail:can't show because unknow error"), events.seen);
    }
}
