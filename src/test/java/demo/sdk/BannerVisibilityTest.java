package demo.sdk;

import android.os.Looper;
import android.view.View;

import com.meizu.comm.core.AdNetworkClient;
import com.meizu.comm.core.BannerAdController;
import com.meizu.comm.core.BannerAdDispatcher;
import com.meizu.comm.core.ToutiaoBannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerVisibilityTest {

    @Test
    public void hidingTogglesTheContainerAndFirstSixthAndEleventhShowAskForANewBanner() throws Exception {
        AdNetworkClient.getInstance().serverUrl = "http://127.0.0.1:" + AdServer.start(0);
        ActivityController<GameMainActivity> game = Robolectric.buildActivity(GameMainActivity.class).setup();
        List<Integer> codes = new ArrayList<>();
        BannerAdDispatcher.BannerListener listener = new BannerAdDispatcher.BannerListener() {
            @Override
            public void onBannerLoad(BannerAdDispatcher.BannerEvent event) {
                if ("100000676".equals(event.getPlacementId())) {
                    codes.add(event.getEventCode());
                }
            }

            @Override
            public void onBannerShow(BannerAdDispatcher.BannerEvent event) {
                onBannerLoad(event);
            }
        };
        BannerAdDispatcher.getInstance().addListener(listener);
        int shown = 0;
        for (int i = 1; i <= 11; i++) {
            GameMainActivity.showBannerAdForVisibility(true);
            if (i % 5 == 1) {
                shown++;
            }
            for (int wait = 0; wait < 500 && codes.stream().filter(code -> code == 13).count() < shown; wait++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            assertEquals(View.VISIBLE, bannerContainer().getVisibility());
            GameMainActivity.showBannerAdForVisibility(false);
            assertEquals(View.GONE, bannerContainer().getVisibility());
        }
        BannerAdDispatcher.getInstance().removeListener(listener);
        game.pause().stop().destroy();
        assertEquals(3, codes.stream().filter(code -> code == 10).count());
        assertEquals(3, codes.stream().filter(code -> code == 13).count());
    }

    /** The container laid over the activity: the shown Toutiao banner's view sits in a holder in it. */
    static View bannerContainer() {
        ToutiaoBannerAd ad = (ToutiaoBannerAd) BannerAdController.platformContainer.getBoundPlatforms("100000676").stream()
                .filter(platform -> platform instanceof ToutiaoBannerAd).findFirst().get();
        return (View) ad.adView.getParent().getParent();
    }
}
