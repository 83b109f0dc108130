/*
 * Drives one interactive ad unit. initialize reads the context, unit id and optional placement id
 * from a parameter map. load fetches unit settings and runs an InteractiveLoader, and show starts
 * InteractiveShowActivity. The controller registers itself as the status listener of both the
 * loader and the show activity, records the chosen campaign and loadState, and forwards each event
 * to the app's InteractiveAdsListener. initialize must succeed before load will proceed, and show
 * passes a campaign only once one has been loaded.
 */
package com.mintegral.msdk.interactiveads.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.controller.SDKController;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.storage.preference.PreferenceHelper;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.base.utils.StringUtil;
import com.mintegral.msdk.interactiveads.activity.InteractiveShowActivity;
import com.mintegral.msdk.interactiveads.common.InteractiveState;
import com.mintegral.msdk.interactiveads.listener.InteractiveStatusListener;
import com.mintegral.msdk.interactiveads.listener.LoadMoreCallback;
import com.mintegral.msdk.interactiveads.loader.InteractiveDataCache;
import com.mintegral.msdk.interactiveads.loader.InteractiveLoader;
import com.mintegral.msdk.interactiveads.out.InteractiveAdsListener;
import com.mintegral.msdk.interactiveads.report.InteractiveReport;
import com.mintegral.msdk.interactiveads.view.MTGEntrancePictureView;
import com.mintegral.msdk.setting.SettingManager;
import com.mintegral.msdk.setting.SettingRequester;
import com.mintegral.msdk.setting.UnitSetting;
import com.mintegral.msdk.videocommon.download.CampaignDownloadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 互动广告的控制类
 */
public final class InteractiveController implements InteractiveStatusListener {
	// 调用展示时置为 true
	public static boolean showRequested = false;

	// 状态 0是初始  1是素材加载成功  -1是展示失败
	public int loadState = 0;
	
	/**
	 * May be null; every callback checks it first, so events arriving while it is unset are
	 * dropped without error.
	 */
	public InteractiveAdsListener listener;
	public String tag = "InteractiveController";
	public CampaignEx campaign;
	
	public Context context;
	
	public boolean initialized = false; // 标识init是否ok

	public ViewGroup container;

	public MTGEntrancePictureView entranceView; // 入口view

	public String imageUrl; // 入口展示图片的url

	public String unitId; // unitid 是代码位id
	
	public UnitSetting unitSetting;

	public InteractiveLoader loader;

	public static String lastUnitId;
	// 每个unit对应的整数值
	public static Map<String, Integer> unitIntValues = new HashMap<String, Integer>();

	/**
	 * Bound to the main looper. what 2 is a load failure, 4 a show failure, 6 a click and 7 a
	 * close; a missing or non-String obj falls back to a generic message.
	 */
	public Handler handler;
	public String placementId;
	
	
	/**
	 * Handler creation is wrapped in try; if it throws, handler stays null and postLoadFailure
	 * then drops its messages silently.
	 */
	public InteractiveController() {
		try {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public final void handleMessage(Message msg) {
					if (msg != null) {
						switch (msg.what) {

						// A load failure here is also sent to InteractiveReport, while the show
						// failure in case 4 is only forwarded to the listener.
						case 2: // loadFail
							if (listener != null) {
								String message = "";
								if (msg.obj != null && msg.obj instanceof String) {
									message = (String) msg.obj;
								}
								if (TextUtils.isEmpty(message)) {
									message = "can't show because unknow error";
								}
								InteractiveReport.reportLoadFail(context, message, unitId, null);
								listener.onInteractiveLoadFail(message);
								LogUtil.debug(tag, "handler 数据load失败:" + message);
							}
							break;

						case 4: // showFail
							if (listener != null) {
								String message = "";
								if (msg.obj != null && msg.obj instanceof String) {
									message = (String) msg.obj;
								}
								if (TextUtils.isEmpty(message)) {
									message = "can't show because unknow error";
								}
								listener.onInteractiveShowFail(message);
								LogUtil.debug(tag, "handler 数据show失败:" + message);
							}
							break;

						case 6: // adClick
							if (listener != null) {
								listener.onInteractiveAdClick();
							}
							break;

						case 7: // adClosed
							if (listener != null) {
								listener.onInteractiveClosed();
							}
							break;

						default:
							break;
						}
					}
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void setContainer(ViewGroup container) {
		this.container = container;
	}
	
	/**
	 * Posts a pooled Message with what 2 rather than calling the listener directly, so the app
	 * hears the failure later on the main thread even when load runs there.
	 */
	private void postLoadFailure(String message) {
		try {
			if (handler != null) {
				Message msg = Message.obtain();
				msg.obj = message;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rendering runs whenever container and imageUrl are non-null, whatever initialize returned;
	 * an exception while rendering turns the result false even after a successful initialize.
	 */
	public final boolean initAndRender(Context context, Map<String, Object> params, ViewGroup container, String imageUrl) {
		initialized = initialize(context, params);
		if (container != null && imageUrl != null) {
			try {
				this.container = container;
				this.imageUrl = imageUrl;
				refreshEntranceView();
			} catch (Exception e) {
				e.printStackTrace();
				initialized = false;
			}
		}
		return initialized;
	}
	
	/**
	 * Clears initialized first so every early return reports failure. For example, {"unit_id": ""}
	 * is accepted and returns true, but load later rejects the empty id with "unitid is null".
	 */
	public final boolean initialize(Context context, Map<String, Object> params) {
		try {
			this.initialized = false;
			if (params==null) {
				LogUtil.error(tag, "init error params==null");
				return this.initialized;
			}
			
			if (context ==null) {
				LogUtil.error(tag, "init context ==null");
				return this.initialized;
			}
			
			if (params.containsKey("unit_id") && params.get("unit_id") instanceof String) {
				unitId = (String) params.get("unit_id");
				if (!TextUtils.isEmpty(unitId)) {
					// An empty unit id passes this branch but is never stored; the preference then
					// keeps the previous value.
					PreferenceHelper.getInstance().putString("interactive_unitid", unitId);
				}
			} else {
				LogUtil.error(tag, "init error,make sure you have unitid");
				return this.initialized;
			}
			
			if (params.containsKey(MIntegralConstans.PLACEMENT_ID) && params.get(MIntegralConstans.PLACEMENT_ID) != null) {
				// The cast throws for a non-String placement value; the catch below then leaves
				// initialized false.
				placementId = (String) params.get(MIntegralConstans.PLACEMENT_ID);
			}
			
			this.context = context;
			this.initialized = true;
			// The download manager and init report are reached only after every check above has
			// passed.
			CampaignDownloadManager.getInstance().init();
			InteractiveReport.reportInit(context, unitId);
		} catch (Exception e) {
			e.printStackTrace();
			this.initialized = false;
		}
		return this.initialized;
	}
	
	/**
	 * Needs context, container and imageUrl all set. The entrance view is built once and reused,
	 * and building it registers this controller as the show activity's static status listener.
	 */
	public final void refreshEntranceView() {
		if (this.context == null) {
			LogUtil.debug(tag, "refreshEntranceView error mContext == null");
			return;
		}
		if (this.container == null) {
			LogUtil.debug(tag, "refreshEntranceView error container == null");
			return;
		}
		if (this.imageUrl == null) {
			LogUtil.debug(tag, "refreshEntranceView error imageUrl == null");
			return;
		}
		
		if (entranceView == null && this.context != null) {
			entranceView = new MTGEntrancePictureView(this.context, null);
			InteractiveShowActivity.interactiveStatusListener = this;
		}
		entranceView.setUnitId(unitId);
		entranceView.refreshUI(this.context, this.imageUrl, this.campaign);
		// Clears the container so it holds only the entrance view after each refresh.
		this.container.removeAllViews();
		this.container.addView(entranceView);
	}
	
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	/**
	 * showRequested becomes true even when the call ends in the already-showing toast.
	 */
	public final void show() {
		showRequested = true;
		if (!InteractiveState.isShowing) {
			if (campaign != null) {
				Intent intent = new Intent(context, InteractiveShowActivity.class);
				// NEW_TASK is required because the stored context may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("campaign", this.campaign);
				intent.putExtra("unitId", unitId);
				intent.putExtra(MIntegralConstans.PLACEMENT_ID, placementId);
				// The activity's listener is static, so whichever controller launched last
				// receives its callbacks.
				InteractiveShowActivity.interactiveStatusListener = this;
				context.startActivity(intent);
			} else {
				// Without a loaded campaign only the unit and placement ids travel to the
				// activity.
				Intent intent = new Intent(context, InteractiveShowActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("unitId", unitId);
				intent.putExtra(MIntegralConstans.PLACEMENT_ID, placementId);
				InteractiveShowActivity.interactiveStatusListener = this;
				context.startActivity(intent);
			}
		} else {
			Toast.makeText(context, "current page is showing", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Checks run in order context, unit id, initialized; the first to fail posts its message and
	 * stops the load.
	 */
	public final void load() {
		try {
			if (context == null) {
				postLoadFailure("context is null");
				LogUtil.debug(tag, "load context is null");
				return;
			}
			if (TextUtils.isEmpty(unitId)) {
				postLoadFailure("unitid is null");
				LogUtil.debug(tag, "load unitid is null");
				return;
			}

			if (!initialized) {
				postLoadFailure("init error");
				LogUtil.debug(tag, "load init error");
				return;
			}
			
			try {
            	// Errors from the settings request are swallowed so the load continues with stored
            	// or default settings.
            	SettingRequester requester = new SettingRequester();
            	requester.request(context, SDKController.getInstance().getAppId(), SDKController.getInstance().getAppKey(),unitId);
            } catch (Exception e) {
            	e.printStackTrace();
            }
            
            //获取setting
            try {
            	unitSetting = SettingManager.getInstance().getUnitSetting(SDKController.getInstance().getAppId(), unitId);
            	if (unitSetting == null) {
    				// With no stored setting for this app and unit, a default setting for the unit
    				// is used.
    				unitSetting = UnitSetting.getDefault(unitId);
    				LogUtil.debug(tag, "获取默认的unitsetting");
    			}
            } catch (Exception e) {
            	e.printStackTrace();
            }

			try {
				// The loader is reused only while its unit id matches; after initialize switches
				// units, a fresh loader is built.
				if (loader == null || !unitId.equals(loader.getUnitId())) {
					loader = new InteractiveLoader(context, unitId, placementId);
				}
				// The listener is set again on every load so a reused loader still reports back to
				// this controller.
				loader.setListener(this);
				loader.load();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			postLoadFailure("can't show because unknow error");
		}
	}

	/**
	 * Returns "" rather than null when there is no campaign or request id.
	 */
	public final String getRequestId() {
		if (this.campaign != null && this.campaign.getRequestId() != null) {
			return this.campaign.getRequestId();
		}
		return "";
	}

	/**
	 * Returns 0 when the id is empty, absent, or mapped to null. The map is static, so all
	 * controllers share it by unit id.
	 */
	public static int getUnitValue(String unitId) {
		try {
			if (StringUtil.isNotEmpty(unitId) && unitIntValues != null && unitIntValues.containsKey(unitId)) {
				Integer value = unitIntValues.get(unitId);
				if (value != null) {
					return value.intValue();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static void putUnitValue(String unitId, int num) {
		try {
			if (unitIntValues != null && StringUtil.isNotEmpty(unitId)) {
				unitIntValues.put(unitId, num);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void loadMore(int num, JSONArray array, LoadMoreCallback callback) {
		InteractiveDataCache.getInstance(context).jsonArray = array;
		InteractiveDataCache.getInstance(context).setLoadMore(true);
		unitIntValues.put(unitId, 0);
		if (loader == null) {
			loader = new InteractiveLoader(context, unitId, placementId);
		}
		loader.setListener(this);
		loader.loadMore("loadmore", callback);
	}

	@Override
	public final void onMaterialLoaded(CampaignEx campaignEx) {
		// loadState 1 marks material as ready; -1 is set only by onShowFail.
		this.campaign = campaignEx;
		loadState = 1;
		if (listener != null) {
			listener.onInterActiveMaterialLoadSuccess();
		}
	}

	@Override
	public final void onCampaignTag(int tag) {
		LogUtil.info("InteractiveController", "InteractiveController ZIP campaignTag.equals" + tag);
	}

	@Override
	public final void onCampaignsLoaded(List<CampaignEx> campaigns) {
		// Only the first campaign is used. It is stored before its ia url is checked, so show
		// would pass it on even after a "data is null" failure.
		if (campaigns != null && campaigns.size() > 0) {
			CampaignEx campaignEx = campaigns.get(0);

			this.campaign = campaignEx;

			if (TextUtils.isEmpty(campaignEx.getKeyIaUrl())) {
				if (listener != null) {
					listener.onInteractiveLoadFail("data is null");
					InteractiveReport.reportLoadFail(context, "data is null", unitId, campaignEx);
				}
			} else {
				// The icon refresh and the campaign report happen only when a container was set;
				// the success callback below fires either way.
				if (container != null) {					
					String imageUrl = campaignEx.getKeyIaIcon();
					if (this.context == null) {
						LogUtil.debug(tag, "refreshEntranceView error mContext == null");
					} else if (imageUrl == null) {
						LogUtil.debug(tag, "refreshEntranceView error imageUrl == null");
					} else {
						this.imageUrl = imageUrl;
						// entranceView exists only after refreshEntranceView has run, so without
						// an earlier render the icon is not updated but the load still succeeds.
						if (this.entranceView != null) {
							this.entranceView.setUnitId(unitId);
							this.entranceView.refreshUI(this.context, imageUrl, campaignEx);
						} else {
							LogUtil.debug(tag, "refreshEntranceView failed entrancePictureView == null");
						}
					}
					InteractiveReport.reportCampaign(context, campaignEx, 1, 4, unitId);
				}
				
				if (listener != null) {
					// Passes the campaign's getKeyIaRst value to the app on success.
					listener.onInteractivelLoadSuccess(campaignEx.getKeyIaRst());
				}
			}

		} else {
			if (listener != null) {
				listener.onInteractiveLoadFail("data is null");
				InteractiveReport.reportLoadFail(context, "data is null", unitId, null);
			}
		}
	}

	@Override
	public final void onLoadFail(String reason) {
		if (listener != null) {
			listener.onInteractiveLoadFail(reason);
		}
	}

	@Override
	public final void onShowFail(String reason) {
		// Marks the controller as failed to show before notifying the app.
		loadState = -1;
		if (listener != null) {
			listener.onInteractiveShowFail(reason);
		}
	}
	
	@Override
	public final void onShowSuccess() {
		if (listener != null) {
			listener.onInteractiveShowSuccess();
		}
	}

	@Override
	public final void onClosed() {
		if (listener != null) {
			listener.onInteractiveClosed();
		}
	}

	@Override
	public final void onAdClick() {
		if (listener != null) {
			listener.onInteractiveAdClick();
		}
	}

	@Override
	public final void onPlayingComplete(boolean rewardinfo) {
		if (listener != null) {
			listener.onInteractivePlayingComplete(rewardinfo);
		}
	}
}
