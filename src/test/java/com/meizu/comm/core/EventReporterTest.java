/*
 * Sends one interstitial event through the event reporter. It then polls the reports the
 * in-process ad server has received until one carrying the test's block id appears. The builder's
 * fields must arrive under the server's names: the ad id as thirdBlockId and the version as
 * sdkVersion, alongside the interstitial channel and the configured app key.
 */
package com.meizu.comm.core;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @Before
    public void setUp() throws Exception {
        // The report is read back from AdServer.reports, so the server is started before anything
        // is sent.
        ServerTests.start();
    }

    @Test
    public void reportReachesTheServerWithItsFields() throws Exception {
        EventReporter.getInstance().reportInterstitial(new EventReporter.EventBuilder().setEventType("05")
                .setPlatformId("65").setPlatformName("GDT").setAdId("6000100679").setVersion("4.351.1221")
                .setBlockId("evt-100000679"));
        // The report arrives asynchronously, so the test waits for a matching entry before reading
        // its fields.
        ServerTests.until(() -> find() != null);
        JSONObject report = find();
        assertEquals("interstitial", report.getString("channel"));
        assertEquals(ServerTests.APP_KEY, report.getString("appKey"));
        assertEquals("05", report.getString("event"));
        assertEquals("65", report.getString("platformId"));
        assertEquals("GDT", report.getString("platformName"));
        assertEquals("6000100679", report.getString("thirdBlockId"));
        assertEquals("4.351.1221", report.getString("sdkVersion"));
    }

    /**
     * Returns the first received report whose blockId equals the one set above, or null while none
     * has arrived. Matching on this block id keeps reports sent by other tests from being picked.
     */
    private static JSONObject find() {
        for (JSONObject report : AdServer.reports) {
            if ("evt-100000679".equals(report.optString("blockId"))) {
                return report;
            }
        }
        return null;
    }
}
