package com.meizu.comm.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConfigResponseTest {

    @Test
    public void blockThatFailsToParseIsLeftOut() {
        List<ConfigResponse.BlockConfig> blocks = ConfigResponse.fromJson(
                "{\"ret\":0,\"data\":{\"adBlocks\":[{\"posId\":\"1\"},{\"posId\":\"2\",\"adSources\":[]}]}}")
                .getAppConfig().getAdBlocks();
        assertEquals(1, blocks.size());
        assertEquals("2", blocks.get(0).getPosId());
    }
}
