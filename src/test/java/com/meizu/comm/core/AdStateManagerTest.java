/*
 * Tests that a closed app or a blocked type-2 block stops PlacementConfigLoader before it asks the
 * server, by counting the server's /config requests for block 100000679.
 */
package com.meizu.comm.core;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AdStateManagerTest {

    @Before
    public void setUp() throws Exception {
        ServerTests.start();
    }

    @After
    public void tearDown() {
        // Resetting after each test keeps the closed or blocked state out of other tests.
        AdStateManager.getInstance().reset(2, "100000679");
    }

    @Test
    public void closedAppOrBlockedBlockStopsConfigLoad() throws Exception {
        long requests = ServerTests.requests("/config", "100000679");
        AdStateManager.getInstance().closeApp();
        // The load runs off the main thread and returns null while the app is closed.
        assertNull(ServerTests.offMain(() -> PlacementConfigLoader.loadConfigOfType2("100000679")));
        AdStateManager.getInstance().reset(2, "100000679");
        AdStateManager.getInstance().markBlockBlocked(2);
        assertNull(ServerTests.offMain(() -> PlacementConfigLoader.loadConfigOfType2("100000679")));
        // Equal counts show that neither refused load reached the server.
        assertEquals(requests, ServerTests.requests("/config", "100000679"));
    }
}
