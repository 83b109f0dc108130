package com.meizu.comm.core;

public class AdSlotLoadTask implements Runnable {
    public final RewardVideoAdAgency manager;
    public final String key;

    public AdSlotLoadTask(RewardVideoAdAgency manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        BlockLoadRequest request;
        // Lookups and moves between the pending and failed maps happen under the agency lock, so
        // concurrent loads of one key share a single request.
        synchronized (RewardVideoAdAgency.getLock(this.manager)) {
            //获取当前正在被请求的对象
            request = RewardVideoAdAgency.getPendingLoads(this.manager).get(this.key);
            if (request == null) {
                //获得已失败的对象
                request = RewardVideoAdAgency.getFailedLoads(this.manager).get(this.key);
                if (request != null) {
                    // A failed request is reused with the current listener, then moved back to
                    // pending.
                    request.setListener(RewardVideoAdAgency.getListeners(this.manager).get(this.key));
                    RewardVideoAdAgency.getFailedLoads(this.manager).remove(this.key);
                } else {
                    request = new BlockLoadRequest<>(this.key, RewardVideoAdAgency.getListeners(this.manager).get(this.key));
                }
                RewardVideoAdAgency.getPendingLoads(this.manager).put(this.key, request);
            }
            request.markRequested();
            // Any earlier timeout is cancelled before a new 60-second one is posted, so each key
            // has only one live timeout.
            if (request.timeoutTask != null) {
                RewardVideoAdAgency.getMainHandler(this.manager).removeCallbacks(request.timeoutTask);
            }
            request.timeoutTask = this.manager.new TimeoutTask(this.key);
            RewardVideoAdAgency.getMainHandler(this.manager).postDelayed(request.timeoutTask, 60000);
        }
        // Preload or config fetch runs outside the lock. Before init, the config callback preloads
        // the key later.
        if (RewardVideoAdAgency.getInitialized(this.manager).get()) {
            RewardVideoAdAgency.preloadBlockFor(this.manager, this.key);
        } else {
            RewardVideoAdAgency.requestConfig(this.manager, this.key);
        }

    }
}
