/*
 * Chooses a banner at random, weighted by per-banner weights loaded from Normal-priority config
 * items. updateBanners fills the weight map, keyed by the id built from platform, client id and
 * third-party block id. selectBanner builds a fresh WeightedRandom from the candidates that have a
 * positive weight.
 */
package com.meizu.comm.core;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class NormalBannerStrategy implements BannerStrategy.Strategy {

    /**
     * Implements a weighted random select {@link com.meizu.comm.core.NormalBannerStrategy#selectBanner(Set)}
     */
    public class WeightedRandom<E> {
        /**
         * Keys are running totals of the weights, so each entry owns the interval between the
         * previous key and its own.
         */
        public final NavigableMap<Double, E> weightMap = new TreeMap<Double, E>();
        public double totalWeight = 0d;
        public final Random random;

        public WeightedRandom() {
            this(new Random());
        }

        public WeightedRandom(Random random) {
            this.random = random;
        }

        /**
         * ignore the zero or negative value
         * @param e weighted key
         * @param weight weight value
         * @return {@link com.meizu.comm.core.NormalBannerStrategy.WeightedRandom}
         */
        public WeightedRandom<E> add(E e, double weight) {
            // Because only positive weights are added, keys strictly increase and no entry
            // overwrites another.
            if (weight <= 0) return this;
            totalWeight += weight;
            weightMap.put(totalWeight, e);
            return this;
        }

        public E next() {
            // Example: weights A=1 and B=3 give keys 1.0 and 4.0, and value lies in [0, 4).
            // higherEntry picks the first key above value, so 0.5 gives A while 1.0 or 2.7 give B,
            // a 25/75 split. With nothing added, null is returned.
            double value = random.nextDouble() * totalWeight;
            return !weightMap.isEmpty() ? weightMap.higherEntry(value).getValue() : null;
        }
    }

    public static final String TAG = LogConstants.LOG_PREFIX + "NormalBannerStrategy";
    public Map<String, Double> weights = new HashMap<>();

    @Override
    public BaseBannerAd selectBanner(Set<BaseBannerAd> ads) {
        WeightedRandom<BaseBannerAd> random = new WeightedRandom<>();
        for (BaseBannerAd ad : ads) {
            Double weight = weights.get(ad.getId());
            if (weight == null || weight <= 0d) {
                AdLog.warn(TAG, "Error prob : " + ad.getId() + ", " + weight);
                continue;
            }
            random.add(ad, weight);
        }
        return random.next();
    }

    public final String buildKey(String platform, String clientId, String thirdBlockId) {
        return BaseBannerAd.buildId(platform, clientId, thirdBlockId);
    }

    @Override
    public void updateBanners(Set<BannerItem> items) {
        for (BannerItem item : items) {
            if (item.getPriorityType() != LoadPriority.Normal) {
                AdLog.warn(TAG, "Config's type is not Normal");
                continue;
            }
            final String platform = item.getPlatform();
            final String thirdBlockId = item.getThirdBlockId();
            // Items with probability -1 are skipped. Otherwise the item's weight, not its
            // probability, is stored.
            if (item.getProbability() != -1) {
                weights.put(buildKey(platform, item.getClientId(), thirdBlockId), item.getWeight());
            }
        }
    }

}
