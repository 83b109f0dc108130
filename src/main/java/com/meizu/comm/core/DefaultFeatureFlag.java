/*
 * Lazily created singleton FeatureFlag, built through a holder class on the first getInstance
 * call, whose isEnabled always returns true.
 */
package com.meizu.comm.core;

public class DefaultFeatureFlag implements FeatureFlag {

    private static final class InstanceHolder {
        public static final DefaultFeatureFlag INSTANCE = new DefaultFeatureFlag();

        public static DefaultFeatureFlag getInstance() {
            return INSTANCE;
        }
    }

    public static DefaultFeatureFlag getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean isEnabled() {
        return true;
    }

}
