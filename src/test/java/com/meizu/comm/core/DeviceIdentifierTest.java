/*
 * Checks how the device identifier makes and keeps a uuid. After the app initializer has set up
 * its cache directory, getUuid writes the value to a file named uuid there and returns that stored
 * value on later calls. Deleting the file makes the next call derive a new uuid from the secure
 * android id setting.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentifierTest {

    @Test
    public void uuidIsSavedUnderCacheDirAndReused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Initialization comes first because the uuid file path is built from
        // AppInitializer.cacheDirPath, which the test reads right after.
        AppInitializer.initialize(context);
        String uuid = DeviceIdentifier.getInstance().getUuid(context);
        File file = new File(AppInitializer.cacheDirPath, "uuid");
        assertEquals(uuid, new String(Files.readAllBytes(file.toPath())));
        // A second call while the file exists must give the same value, so the value is read back
        // rather than made again.
        assertEquals(uuid, DeviceIdentifier.getInstance().getUuid(context));
    }

    /** A new uuid is made from a real android id each time alike; the known-bad id gets random ones. */
    @Test
    public void newUuidKeepsARealAndroidIdAndNotTheKnownBadOne() {
        Context context = RuntimeEnvironment.getApplication();
        AppInitializer.initialize(context);
        File file = new File(AppInitializer.cacheDirPath, "uuid");
        String[] uuids = new String[4];
        for (int i = 0; i < uuids.length; i++) {
            // Rounds 0 and 1 set the same ordinary id and rounds 2 and 3 set the id the code
            // treats as bad. Deleting the file before each call makes every round produce a new
            // uuid instead of reading the saved one.
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, i < 2 ? "1a2b3c4d5e6f7a8b" : "9774d56d682e549c");
            file.delete();
            uuids[i] = DeviceIdentifier.getInstance().getUuid(context);
        }
        // Equal uuids from one ordinary id show that the id determines the value. Different uuids
        // for the bad id show that it is not used.
        assertEquals(uuids[0], uuids[1]);
        assertNotEquals(uuids[2], uuids[3]);
    }
}
