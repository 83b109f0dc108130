package com.meizu.ads.cfg;

import android.app.Activity;

public final class ApkDownloadConfirmHelper {

	/**
	 * 是否使用自定义下载确认 Dialog。
	 */
	public static boolean USE_CUSTOM_DIALOG = false;
	
	/**
	 * 配合 {@link #USE_CUSTOM_DIALOG} 使用，展示自定义下载确认 Dialog 的处理类。
	 */
	public static DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = null;

	/**
	 * 设置使用自定义 Dialog
	 */
	public static void setUseCustomDialog() {
		// This overload turns the custom dialog on without setting a listener.
		USE_CUSTOM_DIALOG = true;
	}
	
	/**
	 * 设置自定义下载确认的处理类
	 * @param listener 不为空时同时开启自定义 Dialog
	 */
	public static void setUseCustomDialog(DownloadConfirmListener listener) {
		// A null listener leaves USE_CUSTOM_DIALOG as it was, so an earlier true is kept.
		if (null != listener)
			USE_CUSTOM_DIALOG = true;
		// The listener is always replaced, even by null.
		DOWNLOAD_CONFIRM_LISTENER = listener;
	}

	//Inner interface
	public interface DownloadConfirmListener {
		/**
		 * 监听下载确认事件
		 * @param activity activity
		 * @param interactionType 交互类型
		 * @param url 下载地址
		 * @param callback 回调，开发者处理逻辑后，调用此回调继续执行后续操作
		 */
		void onDownloadConfirm(Activity activity, int interactionType, String url, DownloadConfirmCallBack callback);
	}

	/**
	 * The confirm handler must call one of these methods so the download flow can continue.
	 */
	public interface DownloadConfirmCallBack {
		/**
		 * 确认下载
		 */
		void onConfirm();

		/**
		 * 取消下载
		 */
		void onCancel();
	}
}
