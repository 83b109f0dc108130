/*
 * Fans banner load and show events out to registered listeners from one process-wide instance.
 * onBannerEvent turns an event code into a text label and passes it to dispatchEvent.
 * dispatchEvent sends codes 10 to 12 to onBannerLoad and 13 to 16 to onBannerShow, building a
 * fresh BannerEvent for each listener. Both entry methods lock the dispatcher, and every read or
 * change of the listener set in this class also locks the set itself.
 */
package com.meizu.comm.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BannerAdDispatcher {
	/**
	 * A HashSet, so adding the same listener twice keeps one entry, and the order in which
	 * listeners are notified is not defined.
	 */
	public final Set<BannerListener> listeners = new HashSet<>();
	
	/**
	 * 获取实例
	 */
	public static BannerAdDispatcher getInstance() {
		return InstanceHolder.getInstance();
	}
	
	/**
	 * 单例持有类
	 */
	private static class InstanceHolder {
		/**
		 * Created when InstanceHolder is first loaded, which happens on the first getInstance
		 * call; class loading guarantees this runs once.
		 */
		public static BannerAdDispatcher INSTANCE = new BannerAdDispatcher();
		
		public static BannerAdDispatcher getInstance() {
			return INSTANCE;
		}
	}
	
	public static class BannerEvent {
		public String placementId;
		public String adId;
		public int eventCode;
		public String message;
		
		public BannerEvent(String placementId, String adId, int eventCode, String message) {
			this.placementId = placementId;
			this.adId = adId;
			this.eventCode = eventCode;
			this.message = message;
		}
		
		/**
		 * 获取事件码
		 * @return eventCode
		 */
		public int getEventCode() {
			return eventCode;
		}
		
		/**
		 * 获取事件信息
		 * @return message
		 */
		public String getMessage() {
			return message;
		}
		
		/**
		 * 获取广告位id
		 * @return placementId
		 */
		public String getPlacementId() {
			return placementId;
		}
		
		/**
		 * 获取单个广告标识id
		 * @return adId
		 */
		public String getAdId() {
			return adId;
		}
	}
	
	public static interface BannerListener {
		void onBannerLoad(BannerEvent event);
		void onBannerShow(BannerEvent event);
	}
	
	/**
	 * 给广告分发器添加事件回调
	 * @param listener 加载与展示事件的回调接口
	 */
	public void addListener(BannerListener listener) {
		if(listener != null) {
			synchronized (listeners) {
				listeners.add(listener);
			}
		}
	}
	
	/**
	 * 广告事件触发
	 * @param placementId 广告位id
	 * @param adId 单个广告标识id
	 * @param eventCode 事件码
	 */
	public synchronized void onBannerEvent(String placementId, String adId, int eventCode) {
        String message = "";
        // Codes outside 10 to 16 keep the empty message, and dispatchEvent then drops them. For
        // example, 13 becomes DISPLAY_SUCCESSFUL and goes to onBannerShow.
        switch(eventCode) {
            case 10:
                message = "LOAD_START";
                break;
            case 11:
                message = "LOAD_SUCCESSFUL";
                break;
            case 12:
                message = "LOAD_FAILED";
                break;
            case 13:
                message = "DISPLAY_SUCCESSFUL";
                break;
            case 14:
                message = "DISPLAY_FAILED";
                break;
            case 15:
                message = "AD_CLICKED";
                break;
            case 16:
                message = "DISMISS";
        }
		dispatchEvent(placementId, adId, eventCode, message);
	}
	
	/**
	 * 广告事件分发
	 * 事件码10至12为加载事件，13至16为展示事件
	 * @param placementId 广告位id
	 * @param adId 单个广告标识id
	 * @param eventCode 事件码
	 * @param message 事件信息
	 */
	public synchronized void dispatchEvent(String placementId, String adId, int eventCode, String message) {
		switch(eventCode) {
			case 12:
			case 10:
			case 11:{
				notifyLoadEvent(placementId, adId, eventCode, message);
				break;
			}
			case 14:
			case 13:
			case 15:
			case 16:{
				notifyShowEvent(placementId, adId, eventCode, message);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 加载事件通知
	 * @param placementId 广告位id
	 * @param adId 单个广告标识id
	 * @param eventCode 事件码
	 * @param message 事件信息
	 */
	public final void notifyLoadEvent(String placementId, String adId, int eventCode, String message) {
		AdLog.print("notify banner load: " + placementId + ", " + adId + ",  " + message);
		// Only the load path replaces a null message with an empty one; notifyShowEvent passes
		// null on to listeners.
		if(message == null) {
			message = "";
		}
		// Listeners run while the set is locked and being iterated, so a callback must not add a
		// new listener or remove one, or the loop fails with ConcurrentModificationException. The
		// lock is reentrant, so such a call would not block first.
		synchronized (listeners) {
			for(BannerListener listener : listeners) {
				// Each listener gets a new event, so changes one listener makes to the public
				// fields do not reach the next.
				listener.onBannerLoad(new BannerEvent(placementId, adId, eventCode, message));
			}
		}
	}
	
	/**
	 * 删除事件回调
	 * @param listener 要删除的回调
	 */
	public void removeListener(BannerListener listener) {
		synchronized (listeners) {
			Iterator<BannerListener> iterator = listeners.iterator();
			while(iterator.hasNext()) {
				BannerListener registered = iterator.next();
				// Matches by equals. A null argument removes nothing, since addListener never
				// stores null.
				if(registered.equals(listener)) {
					iterator.remove();
				}
			}
		}
	}
	
	/**
	 * 展示事件通知
	 * @param placementId 广告位id
	 * @param adId 单个广告标志
	 * @param eventCode 事件码
	 * @param message 事件信息
	 */
	public final void notifyShowEvent(String placementId, String adId, int eventCode, String message) {
		AdLog.print("notify banner show: " + placementId + ", " + adId + ",  " + message);
		synchronized (listeners) {
			for(BannerListener listener : listeners) {
				listener.onBannerShow(new BannerEvent(placementId, adId, eventCode, message));
			}
		}
	}
}
