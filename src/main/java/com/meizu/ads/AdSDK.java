/*
 * Public entry point that validates the init arguments, hands initialization to the
 * SessionController singleton and forwards the result to an optional callback, logging under
 * LOG_TAG. Readiness and shutdown go straight to SessionController. The multi-process switch is
 * delegated to MultiProcessFlag, where only the first setting counts.
 */
package com.meizu.ads;

import android.content.Context;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.ads.cfg.MultiProcessFlag;
import com.meizu.comm.core.AdSdk;
import com.meizu.comm.core.SdkInfo;
import com.meizu.comm.core.SessionController;

/**
 * 对外入口类，管理SDK的初始化，生命周期等
 */
public final class AdSDK {
	public static final String LOG_TAG = "mz_mob_tag";

	/**
	 * 获取SDK的版本号。
	 * 
	 * @return SDK的版本号
	 */
	public static String getSdkVersion() {
		return SdkInfo.getVersion();
	}

	/**
	 * SDK初始化。
	 * 
	 * @param appContext
	 *            应用的Application context。
	 * @param appKey
	 *            业务方在接入系统申请的APPKEY
	 * 
	 */
    @MainThread
	public static void init(Context appContext, String appKey) {
		// Passes a null callback, so with this overload results and errors are never reported back
		// to the caller; errors are still logged.
		init(appContext, appKey, null);
	}
	
	/**
	 * SDK初始化进度回调接口
	 */
	public interface InitCallback {
		/**
		 * 初始化成功是回调方法
		 */
		void onSuccess();

		/**
		 * 初始化失败是回调方法
		 * 
		 * @param errorCode
		 *            错误码
		 * @param errorMessage
		 *            错误信息
		 */
		void onError(int errorCode, String errorMessage);
	}

	/**
	 * SDK初始化。
	 * 
	 * @param appContext
	 *            应用的Application context。
	 * @param appKey
	 *            由接入系统分配的APPKEY
	 * @param initCallback
	 *            SDK初始化结果回调
	 * 
	 */
    @MainThread
	public static void init(
			final Context appContext,
			final String appKey,
			final InitCallback initCallback
	) {
		// Checks run in order: null context, empty key, key format, already initialized; the first
		// one that hits ends the call. All three argument errors report the same code 200106 and
		// differ only in the message.
		if (appContext == null) {
			Log.e(LOG_TAG, "The parameter 'appContext' can not be null!");
			if(initCallback != null) {
				initCallback.onError(200106, "The parameter 'appContext' can not be null!");
			}
		} else if(TextUtils.isEmpty(appKey)) {
			Log.e(LOG_TAG, "The parameter 'appKey' can not be empty!");
			if(initCallback != null) {
				initCallback.onError(200106, "The parameter 'appKey' can not be empty!");
			}
		} else if(!AdSdk.isValidKey(appKey)) {
			Log.e(LOG_TAG, "The format of parameter 'appKey' is invalid!");
			if(initCallback != null) {
				initCallback.onError(200106, "The format of parameter 'appKey' is invalid");
			}
		} else if(SessionController.getInstance().isInitialized()) {
			if(initCallback != null) {
				initCallback.onSuccess();
			}
		} else {
			// Wraps the caller's callback so each result is logged before it is forwarded; with a
			// null callback the logging still happens.
			SessionController.getInstance().init(appContext, appKey, new InitCallback() {
				@Override
				public void onError(int errorCode, String errorMessage) {
					Log.e(LOG_TAG, "AdSDK(SDK) initialize failed. Error message is " + errorMessage);
					if(initCallback != null) {
						initCallback.onError(errorCode, errorMessage);
					}
				}

				@Override
				public void onSuccess() {
					Log.d(LOG_TAG, "AdSDK(SDK) initialize successfully.");
					if(initCallback != null) {
						initCallback.onSuccess();
					}
				}
			});
		}
	}

	/**
	 * 检查 SDK 是否已经初始化了
	 */
	public static boolean isSdkReady() {
		return SessionController.getInstance().isInitialized();
	}

	/**
	 * 关闭SDK
	 */
	public static void onAppExit() {
		SessionController.getInstance().exit();
	}

	/**
	 * 设置SDK是否以多进程模式工作，只有第一次设置生效。
	 * 
	 * @param multiProcessSupport
	 *            true 开启多进程支持；false 禁用多进程支持。
	 */
	public static void setMultiProcessSupport(boolean multiProcessSupport) {
		// Only the first call in the process takes effect; later calls log a warning and leave the
		// flag unchanged.
		MultiProcessFlag.setMultiProcess(multiProcessSupport);
	}
}
