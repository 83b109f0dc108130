package com.meizu.comm.core;

/**
 * Reads a platform id from the config, e.g. "65" or "76", as its base platform name: "GDT" for
 * both ("GDT" and "GDT_Video").
 */
public class PlatformIdParser {
    public final String platformId;

    public PlatformIdParser(String platformId) {
        this.platformId = platformId;
    }

    /**
     * The name (as ConfigResponse names the id) without its variant suffix; an id with no known
     * name is taken as the name itself.
     */
    public String getBaseId() {
        // A name from the session comes before one from ConfigResponse.
        String name = SessionController.getInstance().getPlatformName(platformId);
        if (StringUtils.isEmpty(name)) {
            name = ConfigResponse.platformNames.get(platformId);
        }
        if (StringUtils.isEmpty(name)) {
            name = platformId;
        }
        int variant = name.indexOf('_');
        // For example, "GDT_Video" gives "GDT". A name starting with '_' is kept whole.
        return variant > 0 ? name.substring(0, variant) : name;
    }
}
