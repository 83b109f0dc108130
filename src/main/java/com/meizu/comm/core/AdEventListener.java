package com.meizu.comm.core;

/**
 * Callbacks keyed by ad id for load, failure, click, close, show and tick events.
 */
public interface AdEventListener {

	/**
	 * 广告加载
	 * @param adId 广告标志
	 */
	void onAdLoaded(final String adId);

	/**
	 * 缓存失败
	 * @param adId 广告标志
	 * @param errorCode 错误码
	 */
	void onAdFailed(final String adId, final int errorCode);

	/**
	 * 缓存失败回调
	 * @param adId 广告标志
	 * @param errorCode 错误码
	 * @param message 错误信息
	 */
	void onAdFailedWithMessage(final String adId, final int errorCode, final String message);

	/**
	 * ad click
	 * @param adId 广告标志
	 */
	void onAdClicked(final String adId);
	
	/**
	 * close ad
	 * @param adId 广告标志
	 */
	void onAdClosed(final String adId);
	
	/**
	 * 广告显示
	 * @param adId 广告标志
	 */
	void onAdShown(final String adId);
	
	/**
	 * ad tick count
	 * @param millisUntilFinished 数量
	 */
	void onTick(final long millisUntilFinished);
}
