/*
 * Defers installing a SplashViewClickListener built from the owner on the view until run is
 * called; each run sets a new listener.
 */
package com.meizu.comm.core;

import android.view.View;

/**
 * view点击事件绑定
 */
public class ViewClickBinder implements Runnable {

	public final View view;
	public final SplashAdController owner;

	public ViewClickBinder(SplashAdController owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		view.setOnClickListener(new SplashViewClickListener(owner));
	}
}
