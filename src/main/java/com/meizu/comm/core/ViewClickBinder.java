package com.meizu.comm.core;

import android.view.View;

/**
 * view点击事件绑定
 */
public class ViewClickBinder implements Runnable {

	public final View view;
	public final AdViewOwner owner;

	public ViewClickBinder(AdViewOwner owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		// Sets the click listener on whatever thread runs this task.
		view.setOnClickListener(new BinderClickListener(this));
	}
}
