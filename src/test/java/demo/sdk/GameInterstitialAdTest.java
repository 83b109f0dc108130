package demo.sdk;

import android.os.Looper;

import com.meizu.comm.core.AdNetworkClient;
import com.meizu.comm.core.ConfigCache;
import com.meizu.comm.core.PlatformFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameInterstitialAdTest {

    private static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    /** Idles the main looper, 50 ms of its clock per 5 ms of real time, until the log has the text or 10 s. */
    private static void until(String tag, String text, long times) throws InterruptedException {
        for (int i = 0; i < 2000 && count(tag, text) < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    @After
    public void tearDown() throws Exception {
        AdNetworkClient.getInstance().serverUrl = null;
        // The game's throttle stamp is static: later tests start their clocks anew.
        Field stamp = GameMainActivity.class.getDeclaredField("mFullVideoTime");
        stamp.setAccessible(true);
        stamp.setLong(null, 0);
        // Lets the event reports still on their way reach the server before a later test counts them.
        for (int seen = -1; seen != AdServer.requests.get(); Thread.sleep(300)) {
            seen = AdServer.requests.get();
        }
    }

    @Test
    public void interstitialLoadsOnFirstShowAndFullVideoPreloadsOnDismiss() throws Exception {
        AdNetworkClient.getInstance().serverUrl = "http://127.0.0.1:" + AdServer.start(0);
        ConfigCache.getInstance().values.clear();
        PlatformFactory.factories.clear();
        Robolectric.buildActivity(GameMainActivity.class).setup();

        GameMainActivity.showInterstitialAd();
        until("GameMainActivity", "interstitial onAdDismissed", 1);
        assertEquals(1, count("GameMainActivity", "interstitial onAdReady"));
        assertEquals(1, count("GameMainActivity", "interstitial onAdShow"));
        assertEquals(1, count("GameMainActivity", "interstitial onAdDismissed"));

        GameMainActivity.loadFullVideoAd();
        until("GameMainActivity", "fullVideo onAdReady", 1);
        // Past the game's 3-second throttle of full video shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        GameMainActivity.showFullVideoAd();
        until("GameMainActivity", "fullVideo onAdReady", 2);
        assertEquals(1, count("GameMainActivity", "fullVideo onAdShow"));
        assertEquals(1, count("GameMainActivity", "fullVideo onAdDismissed"));
        assertEquals(2, count("ECAd", "FULLVIDEO loadAd"));
    }
}
