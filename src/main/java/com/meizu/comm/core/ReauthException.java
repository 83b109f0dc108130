/*
 * Exception built from a network response. Once its public intent is set, getMessage returns a
 * re-enter-credentials text instead of the parent's message.
 */
package com.meizu.comm.core;

import android.content.Intent;

/**
 * 异常，返回的错误为权限时返回的异常消息
 */
public class ReauthException extends AdException {

	/** action */
	public Intent intent;

	public ReauthException(final NetworkResponse response) {
		super(response);
	}

	@Override
	public String getMessage() {
		return (intent != null) ? "User needs to (re)enter credentials." : super.getMessage();
	}
}
