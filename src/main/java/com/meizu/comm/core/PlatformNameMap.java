/*
 * Static lookup from numeric platform codes, held as strings, to platform names.
 */
package com.meizu.comm.core;

import java.util.HashMap;
import java.util.Map;

public final class PlatformNameMap {
    public static final Map<String, String> PLATFORM_NAMES;

    static {
        PLATFORM_NAMES = new HashMap<>();
        // Key "0" is put four times and each put replaces the last, so the map holds
        // "JooMob_Video" for it; JooMob, QYS and NGame are not kept under any key.
        PLATFORM_NAMES.put("0", "JooMob");
        PLATFORM_NAMES.put("66", "Toutiao");
        PLATFORM_NAMES.put("79", "Kuaishou_Video");
        PLATFORM_NAMES.put("74", "Uniplay");
        PLATFORM_NAMES.put("68", "Mintegral");
        PLATFORM_NAMES.put("0", "QYS");
        PLATFORM_NAMES.put("71", "Mintegral_Video");
        PLATFORM_NAMES.put("73", "Toutiao_Video");
        PLATFORM_NAMES.put("76", "GDT_Video");
        PLATFORM_NAMES.put("0", "NGame");
        PLATFORM_NAMES.put("0", "JooMob_Video");
        PLATFORM_NAMES.put("69", "Baidu");
        PLATFORM_NAMES.put("70", "Sigmob");
        PLATFORM_NAMES.put("65", "GDT");
        PLATFORM_NAMES.put("72", "Toutiao_Native");
        PLATFORM_NAMES.put("78", "Kuaishou");
    }
}
