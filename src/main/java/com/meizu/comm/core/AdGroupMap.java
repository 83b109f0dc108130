/*
 * Builds, from an ad configuration, one ad item per platform name and, for each block id, the
 * names that block lists. The constructor walks each block's primary list and then its backup
 * list. Any name not yet in adsByName is created through the factory for the config's type.
 * Created items whose isAvailable returns true are stored and flagged primary or backup, while
 * skipped names are recorded per block. Items are shared by name across blocks, so flags from
 * several blocks collect on one instance.
 */
package com.meizu.comm.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdGroupMap<T extends AdItem> {

    /**
     * Block id to every name the block lists, primary or backup, including names that were
     * skipped.
     */
    public Map<String, Set<String>> groupNames;
    public Map<String, T> adsByName;
    /**
     * A block gets an entry here only once one of its names is skipped.
     */
    public Map<String, Set<String>> unavailableNamesByBlock;

    public AdGroupMap(AdConfig config) {
        this.groupNames = new HashMap<>();
        this.adsByName = new HashMap<>();
        this.unavailableNamesByBlock = new HashMap<>();
        for (BlockConfig cfg : config.getBlocks()) {
            Set<String> names = new HashSet<>();
            groupNames.put(cfg.getBlockId(), names);
            List<PlatformConfig> primaries = cfg.getPlatforms();
            if (primaries != null && primaries.size() > 0) {
                for (PlatformConfig p : primaries) {
                    names.add(p.getName());
                    // A known name reuses its item, so "x" as primary in block A and backup in
                    // block B yields one item with both flags set.
                    T item = adsByName.get(p.getName());
                    if (item == null) {
                        item = (T) PlatformFactory.getFactory(config.getType()).create(p);
                        if (item != null && item.isAvailable()) {
                            if (item instanceof BaseBannerAd) {
                                ((BaseBannerAd) item).setExtra(p.getExtra());
                            }
                            item.setPrimary(true);
                            adsByName.put(p.getName(), item);
                        } else {
                            Set<String> unavailableNames = unavailableNamesByBlock.get(cfg.getBlockId());
                            if (unavailableNames == null) {
                                unavailableNames = new HashSet<>();
                                unavailableNamesByBlock.put(cfg.getBlockId(), unavailableNames);
                            }
                            // In this loop a null from the factory creates the block's set but
                            // leaves the name out; the backup loop records the name either way.
                            if (item != null) {
                                unavailableNames.add(p.getName());
                            }
                        }
                    } else {
                        item.setPrimary(true);
                    }
                }
            }
            List<PlatformConfig> backups = cfg.getBackupPlatforms();
            if (backups != null && backups.size() > 0) {
                for (PlatformConfig f : backups) {
                    names.add(f.getName());
                    T item = adsByName.get(f.getName());
                    if (item == null) {
                        item = (T) PlatformFactory.getFactory(config.getType()).create(f);
                        if (item != null && item.isAvailable()) {
                            item.setBackup(true);
                            adsByName.put(f.getName(), item);
                        } else {
                            Set<String> unavailableNames = unavailableNamesByBlock.get(cfg.getBlockId());
                            if (unavailableNames == null) {
                                unavailableNames = new HashSet<>();
                                unavailableNamesByBlock.put(cfg.getBlockId(), unavailableNames);
                            }
                            unavailableNames.add(f.getName());
                        }
                    } else {
                        item.setBackup(true);
                    }
                }
            }
        }
    }

    public List<T> getItems() {
        return new ArrayList<>(adsByName.values());
    }

    public Map<String, Set<String>> getGroups() {
        // Returns the field itself, so callers share this map and can change it.
        return groupNames;
    }

}
