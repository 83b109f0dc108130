package com.meizu.comm.core;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentifierTest {

    @Test
    public void uuidIsSavedUnderCacheDirAndReused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppInitializer.initialize(context);
        String uuid = DeviceIdentifier.getInstance().getUuid(context);
        File file = new File(AppInitializer.cacheDirPath, "uuid");
        assertEquals(uuid, new String(Files.readAllBytes(file.toPath())));
        assertEquals(uuid, DeviceIdentifier.getInstance().getUuid(context));
    }
}
