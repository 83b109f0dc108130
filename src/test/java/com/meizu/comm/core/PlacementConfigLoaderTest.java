/*
 * Checks the placement config loader's server and cache paths. A first type 3 load fetches from
 * the server, and a repeat is served from ConfigCache with no new request. An unknown placement,
 * or an unreachable server with nothing cached, gives null quickly. When the server is down, a
 * type 2 load for one placement falls back to the config cached for that type under another
 * placement.
 */
package com.meizu.comm.core;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlacementConfigLoaderTest {

    @Before
    public void setUp() throws Exception {
        ServerTests.start();
        // An empty cache makes the first load in each test go to the server.
        ConfigCache.getInstance().values.clear();
    }

    @After
    public void tearDown() {
        AdNetworkClient.getInstance().serverUrl = null;
    }

    @Test
    public void loadsFromServerThenFromCache() throws Exception {
        // The count is taken before the load so the check measures only the requests this test
        // causes.
        long requests = ServerTests.requests("/config", "100000678");
        AdConfig config = ServerTests.offMain(() -> PlacementConfigLoader.loadConfigOfType3("100000678"));
        assertEquals(3, config.getType());
        // The type 3 config splits the block's platforms into prior and normal lists.
        assertEquals("Toutiao", config.getBlock("100000678").getPriorPlatforms().get(0).getName());
        assertEquals("GDT", config.getBlock("100000678").getNormalPlatforms().get(0).getName());
        assertEquals(requests + 1, ServerTests.requests("/config", "100000678"));

        assertEquals(3, ServerTests.offMain(() -> PlacementConfigLoader.loadConfigOfType3("100000678")).getType());
        // An unchanged count after the second load shows it came from the cache.
        assertEquals(requests + 1, ServerTests.requests("/config", "100000678"));
    }

    @Test
    public void unknownPlacementOrServerDownGivesNull() throws Exception {
        assertNull(ServerTests.offMain(() -> PlacementConfigLoader.loadConfigOfType5("100000999")));

        AdNetworkClient.getInstance().serverUrl = ServerTests.deadUrl();
        long start = System.currentTimeMillis();
        assertNull(ServerTests.offMain(() -> PlacementConfigLoader.loadConfigOfType2("100000679")));
        // Under two seconds, so a dead server fails fast instead of waiting on a long timeout.
        assertTrue(System.currentTimeMillis() - start < 2000);
    }

    @Test
    public void serverDownFallsBackToTheTypesCachedConfig() throws Exception {
        // This load, made while the server is up, caches a type 2 config for placement 100000679.
        ServerTests.offMain(() -> PlacementConfigLoader.loadConfigOfType2("100000679"));
        AdNetworkClient.getInstance().serverUrl = ServerTests.deadUrl();
        AdConfig config = ServerTests.offMain(() -> PlacementConfigLoader.loadConfigOfType2("100000673"));
        // The cached config is returned as it is, so its block is 100000679 and not the placement
        // that was asked for.
        assertEquals("100000679", config.getBlocks().get(0).getBlockId());
    }
}
