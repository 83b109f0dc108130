/*
 * Starts a splash load for the host's manager. It builds a fresh SplashAdDispatcher from the
 * manager's config and stores it, then passes the manager's activity, container, app key, block id
 * and that dispatcher to the processor's load.
 */
package com.meizu.comm.core;

/**
 * 开屏广告加载任务
 */
public class SplashLoadTask implements Runnable {

    public final SplashHost host;

    public SplashLoadTask(SplashHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        SplashManager.setDispatcher(host.manager, new SplashAdDispatcher(SplashManager.getConfig(host.manager)));
        SplashManager.getProcessor(host.manager).load(SplashManager.getActivity(host.manager), SplashManager.getContainer(host.manager), SplashManager.getAppKey(host.manager), SplashManager.getBlockId(host.manager), SplashManager.getDispatcher(host.manager));
    }
}
