/*
 * Provides a persisted device UUID and static device descriptors. getUuid reads the id from a uuid
 * file in AppInitializer.cacheDirPath. When that file is absent or empty, it derives a new id from
 * the Android id and build fields and writes it back, so later reads return the stored value.
 * Build fields and SDK version keys are captured once, in a static block, when the class loads.
 */
package com.meizu.comm.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

/**
 * UUID生成维护工具
 */
public final class DeviceIdentifier {

    /**单例*/
    private static final class InstanceHolder {
        public static final DeviceIdentifier INSTANCE = new DeviceIdentifier();
    }

    /**
     * Filled once by the static block below; nothing in this class updates them later.
     */
    public static String brand;
    public static String model;
    public static String osVersion;
    public static String platform;
    public static String sdkVersionHash;
    public static String sdkVersionHashAlt;

    public static String cacheDir;

    static {
        brand = android.os.Build.BRAND;
        model = android.os.Build.MODEL;
        platform = "1";
        osVersion = android.os.Build.VERSION.RELEASE;
        sdkVersionHash = CacheKeyBuilder.build(SdkInfo.getVersion());
        // This differs from sdkVersionHash only if getVersion returns null, because concatenation
        // turns null into the text null.
        sdkVersionHashAlt = CacheKeyBuilder.build("" + SdkInfo.getVersion());
    }

    /**
     * 构造函数
     */
    public DeviceIdentifier() {
    }

    public static String getDeviceSignature() {
        // Joins brand, product, model and CPU ABI with slashes, ending with a slash. For example,
        // brand B, product P, model M and ABI x86 give B/P/M/x86/.
        return Build.BRAND + "/" + Build.PRODUCT + "/" + Build.MODEL + "/" + Build.CPU_ABI + "/";
    }

    /**
     * 获取设备的唯一标识
     * @param context
     *            运行环境
     * @return String
     */
    public static String getDeviceId(final Context context) {
        String androidId = DeviceInfo.getAndroidId(context);
        // An empty id or this known-bad constant is replaced by three random hex ints, so the
        // result differs between calls.
        if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
            final Random random = new Random();
            androidId = Integer.toHexString(random.nextInt()) +
                    Integer.toHexString(random.nextInt()) +
                    Integer.toHexString(random.nextInt());
        }
        String deviceId = androidId + "-" + getDeviceSignature();
        // nameUUIDFromBytes hashes with MD5 into a version 3 UUID, so a real Android id on the
        // same build always gives the same result. The random fallback does not, so the copy
        // stored by getUuid is what keeps the id stable.
        return UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * 保存UUID到本地缓存文件
     * @param uuid 要保存的UUID
     */
    public static void saveUuid(String uuid) {
        // AppInitializer.cacheDirPath must be set first; a null path makes this File constructor
        // throw, and the throw happens outside the try block.
        File cacheFolder = new File(AppInitializer.cacheDirPath);
        if (!cacheFolder.exists()) {
            if (!cacheFolder.mkdirs()) {
                AdLog.error(LogConstants.SDK_TAG,"Save UUID failed, create cache folder file error.");
                return;
            }
        }

        File uuidFile = new File(cacheFolder, "uuid");
        FileOutputStream outputStream = null;
        try {
            if (!uuidFile.exists()) {
                if (!uuidFile.createNewFile()) {
                    AdLog.error(LogConstants.SDK_TAG,"Save UUID failed, create cache file error.");
                    return;
                }
            }

            // Opening the stream truncates the file, so an older id is fully replaced.
            outputStream = new FileOutputStream(uuidFile);
            // getBytes uses the default charset; the UUID text is ASCII, so it matches the
            // decoding in readUuid.
            outputStream.write(uuid.getBytes());
            outputStream.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取DeviceIdentifier对象
     */
    public static DeviceIdentifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 读取UUID
     * @return UUID字符串
     */
    public static String readUuid() {
        File uuidFile = new File(AppInitializer.cacheDirPath, "uuid");
        if (uuidFile.exists()) {
            // A single read into 128 bytes; a 36-character UUID fits, and longer content is cut
            // off.
            byte[] buffer = new byte[128];
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(uuidFile);
                int length = inputStream.read(buffer);
                // An empty file returns null, so getUuid generates and saves a new id.
                if (length > 0) {
                    return new String(buffer, 0, length);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Also reached after read errors, which only print a stack trace.
        return null;
    }

    /**
     * 获取当前设备的UUID，若未创建则生成并保存
     * @return 返回当前设备UUID
     */
    public String getUuid(Context context) {
        // Reads before generating, so an id written earlier is reused.
        String uuid = readUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = getDeviceId(context);
            saveUuid(uuid);
        }
        return uuid;
    }
}
