/*
 * Builds platform configs from a fixed JSON response and checks the model around them. This covers
 * the factory that turns a config into a platform object by name, the split of a block's sources
 * into prior and normal lists, the group map and block table built for a config type, and the
 * per-id cache of platforms. Reward and Native are minimal always-available platforms that the
 * factories build for every name, so only the model's own logic is exercised. tearDown empties the
 * static factory registry so factories registered here stay out of other tests.
 */
package com.meizu.comm.core;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class PlatformModelTest {
    /** Block 1: Toutiao (index 2) and Sigmob (index 1) prior, GDT normal. */
    static final String JSON = "{\"ret\":0,\"data\":{\"configId\":7,\"adBlocks\":[{\"posId\":\"1\",\"adSources\":["
            + "{\"platformId\":\"66\",\"tpAppKey\":\"k66\",\"tpPosId\":\"p66\",\"index\":2},"
            + "{\"platformId\":\"70\",\"tpAppKey\":\"k70\",\"tpPosId\":\"p70\",\"index\":1},"
            + "{\"platformId\":\"65\",\"tpAppKey\":\"k65\",\"tpPosId\":\"p65\",\"weight\":100}]}]}}";

    /**
     * Minimal type 3 platform with empty preload and show, always available.
     */
    public static class Reward extends AdPlatform {
        @Override
        public void preload(Activity activity, String appKey, String thirdBlockId, String appSecret, AdListener listener) {
        }

        @Override
        public void show(Activity activity, String alias, String ourBlockId) {
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    /**
     * Minimal type 4 express native platform, always available.
     */
    public static class Native extends ExpressNativeAdPlatform<Object> {
        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public String getSdkVersion() {
            return "1";
        }
    }

    /**
     * Parses the shared JSON and builds a new AdConfig on each call, so the identity checks below
     * can compare configs parsed twice.
     */
    static AdConfig config(int type) {
        return new AdConfig(type, ConfigResponse.fromJson(JSON).getAppConfig());
    }

    /**
     * Maps all three platform names in the JSON to the given class, so the factory can build any
     * of them.
     */
    static PlatformFactory<Object> factory(Class<?> platformClass) {
        PlatformFactory<Object> factory = new AdRegistry();
        for (String name : new String[]{"Toutiao", "Sigmob", "GDT"}) {
            factory.classNames.put(name, platformClass.getName());
        }
        return factory;
    }

    @After
    public void tearDown() {
        PlatformFactory.factories.clear();
    }

    @Test
    public void factoryMakesPlatformByNameOncePerKey() {
        PlatformFactory<Object> factory = factory(Reward.class);
        // Without a class for the normal platform's name, create returns null for it below.
        factory.classNames.remove("GDT");
        BlockConfig block = config(3).getBlock("1");
        PlatformConfig toutiao = block.getPriorPlatforms().get(0);

        Reward made = (Reward) factory.create(toutiao);
        // The made platform keeps the exact config object it was created from.
        assertSame(toutiao, made.getConfig());
        // A config parsed again for the same platform gets the same instance back, so the factory
        // reuses platforms by a key taken from the config, not by config identity.
        assertSame(made, factory.create(config(3).getBlock("1").getPriorPlatforms().get(0)));
        // The other prior platform of the block gets its own instance.
        assertNotSame(made, factory.create(block.getPriorPlatforms().get(1)));
        assertNull(factory.create(block.getNormalPlatforms().get(0)));
    }

    @Test
    public void blocksSplitIntoPriorAndNormalPlatforms() {
        BlockConfig block = config(3).getBlock("1");
        List<PlatformConfig> priors = new ArrayList<>(block.getPriorPlatforms());
        // The comparator orders priors by index, so index 1 comes before index 2.
        Collections.sort(priors, new AdSlotComparator());
        assertEquals("Sigmob", priors.get(0).getName());
        assertEquals("Toutiao", priors.get(1).getName());
        assertEquals("GDT", block.getNormalPlatforms().get(0).getName());

        // Registering under type 3 lets AdGroupMap build platforms for the type 3 config.
        PlatformFactory.factories.put(3, factory(Reward.class));
        AdGroupMap<AdPlatform> groups = new AdGroupMap<>(config(3));
        assertEquals(new HashSet<>(List.of("Toutiao", "Sigmob", "GDT")), groups.getGroups().get("1"));
        for (AdPlatform platform : groups.getItems()) {
            // Each platform's priority flag mirrors its config's prior flag, and backup is the
            // opposite.
            assertEquals(platform.getConfig().isPrior(), platform.isPriority());
            assertEquals(!platform.getConfig().isPrior(), platform.backup);
        }

        PlatformFactory.factories.put(4, factory(Native.class));
        // For type 4, BlockPlatformTable lists all three platforms of block 1, with prior and
        // normal flags set from the config.
        List<ExpressNativeAdPlatform> platforms = new BlockPlatformTable(config(4)).getPlatforms("1");
        assertEquals(3, platforms.size());
        for (ExpressNativeAdPlatform platform : platforms) {
            assertEquals(platform.getConfig().isPrior(), platform.prior);
            assertEquals(!platform.getConfig().isPrior(), platform.normal);
        }
    }

    @Test
    public void cacheKeepsThePlatformMadeFirst() {
        BlockPlatformCache<AdItem> cache = new BlockPlatformCache<>();
        List<AdItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            AdItem item = new AdItem() {
                public String getId() {
                    return "GDT";
                }

                public boolean isAvailable() {
                    return true;
                }

                public void setPrimary(boolean primary) {
                }

                public void setBackup(boolean backup) {
                }
            };
            items.add(item);
            // Two items with the same id are put under different blocks.
            cache.put("block" + i, item);
        }
        // Lookup by id returns the first item, and block1 also holds that first item rather than
        // its own, so the cache keeps one platform per id.
        assertSame(items.get(0), cache.getPlatform("GDT"));
        assertEquals(Collections.singleton(items.get(0)), cache.getPlatforms("block1"));
    }
}
