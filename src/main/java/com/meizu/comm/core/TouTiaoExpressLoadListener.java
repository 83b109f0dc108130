/*
 * Turns a third-party express ad load result into adapter state plus one LoadEvent for the
 * callback. A failure, or an empty or null list, sets state 5 and sends event type 2 with an
 * AdErrorInfo. A non-empty list sets state 3, reports 04, sets state 4, wraps each ad and stores
 * the list before sending event type 1 with the adapter.
 */
package com.meizu.comm.core;

import android.annotation.SuppressLint;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meizu.ads.nativead2.ExpressNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条信息流广告加载完成监听器
 */
public class TouTiaoExpressLoadListener implements TTAdNative.NativeExpressAdListener {

	public final ToutiaoExpressNativeAdAdapter adapter;
	public final LoadEventListener callback;

	public TouTiaoExpressLoadListener(ToutiaoExpressNativeAdAdapter adapter, LoadEventListener callback) {
		this.adapter = adapter;
		this.callback = callback;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onError(final int code, final String message) {
		AdLog.log(ToutiaoExpressNativeAdAdapter.getLogTag(), String.format("[TouTiao] load express native ad failed, %d:%s", code, message));
		adapter.setState(5);
		if (callback != null) {
			// The platform code and message are packed into the text, and the event carries 100101
			// instead. For example, code 40001 with message timeout gives ErrorCode=40001,
			// ErrorMessage=timeout.
			LoadEvent event = new LoadEvent(2, new AdErrorInfo(100101, String.format("ErrorCode=%s, ErrorMessage=%s", code, message)));
			callback.onEvent(event);
		}
	}

	@Override
	public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
		// A null list is handled like an empty one, as a failure with 100105.
		if (list != null && list.size() > 0) {
			adapter.setState(3);
			adapter.reportEvent("04");
			adapter.setState(4);
			List<ExpressNativeAd> expressAds = new ArrayList<ExpressNativeAd>(list.size());
			for (TTNativeExpressAd expressAd : list) {
				// adapter is passed twice, in two roles of the wrapper.
				expressAds.add(new ToutiaoExpressNativeAd(adapter, expressAd, adapter));
			}

			// The ads are stored before the success event so the listener can read them from
			// adapter.
			adapter.setLoadedAds(expressAds);
			if (callback != null) {
				callback.onEvent(new LoadEvent(1, adapter));
			}
		} else {
			AdLog.log(ToutiaoExpressNativeAdAdapter.getLogTag(), "[TouTiao] load express native ad success, but ad instance list is empty");
			adapter.setState(5);

			if (callback != null) {
				LoadEvent event = new LoadEvent(2, new AdErrorInfo(100105, "Third-party ad platform load ad success, but ad data list is empty."));
				callback.onEvent(event);
			}
		}
	}
}
