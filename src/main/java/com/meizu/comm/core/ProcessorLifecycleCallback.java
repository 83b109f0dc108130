package com.meizu.comm.core;

/**
 * Lifecycle events of the activity a processor loads for: when it is destroyed, the processor
 * drops its request so no answer goes to a dead activity.
 */
public class ProcessorLifecycleCallback implements LifecycleManager.LifecycleCallback {
    public final ExpressNativeAdProcessor owner;

    public ProcessorLifecycleCallback(ExpressNativeAdProcessor owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(LifecycleManager.LifecycleEvent event) {
        AdLog.d(owner.tag, "Lifecycle event: " + event);
        // Other events are only logged. Destroy clears the processor's request, so a late answer
        // has no activity to reach.
        if (event == LifecycleManager.LifecycleEvent.ON_DESTROY) {
            owner.setRequest(null);
        }
    }
}
