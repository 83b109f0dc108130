/*
 * Parses the ad configuration JSON into a tree of serializable beans: the response holds a return
 * code, a message and an AppConfig, which holds BlockConfig entries, each holding TpBlockConfig
 * entries. Each level reads nested objects and arrays as strings and parses them again with its
 * own fromJson. A parse error at any level gives null for that level instead of an exception.
 * Platform names come from SessionController first and from the static id table second.
 */
package com.meizu.comm.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigResponse implements Serializable {

	/**
	 * Changing this value stops previously serialized instances from deserializing into this
	 * class.
	 */
	public static final long serialVersionUID = 5766914966020797526L;
	/**
	 * Static fallback table from platform id to name. It is mutable, and getPlatformNames returns
	 * this same map, not a copy.
	 */
	public static final Map<String,String> platformNames = new HashMap<>();
	static {
		// Keys are platform ids as strings, matching the platformId text read from JSON.
		platformNames.put("65", "GDT");
		platformNames.put("66", "Toutiao");
		platformNames.put("68", "Mintegral");
		platformNames.put("69", "Baidu");
		platformNames.put("70", "Sigmob");
		platformNames.put("71", "Mintegral_Video");
		platformNames.put("72", "Toutiao_Native");
		platformNames.put("73", "Toutiao_Video");
		platformNames.put("76", "GDT_Video");
		platformNames.put("78", "Kuaishou");
		platformNames.put("79", "Kuaishou_Video");
		platformNames.put("80", "GDT_Express");
		platformNames.put("81", "Unity");
		platformNames.put("82", "Toutiao_Express");
	}
	
	/**
	 * RETURN CODE
	 */
	public int returnCode;
	
	/**
	 * MESSAGE
	 */
	public String message;
	
	/**
	 * CONFIG
	 */
	public AppConfig appConfig;
	
	/**
	 * json解析
	 */
	public static ConfigResponse fromJson(String json) {
		ConfigResponse configResponse = null;
		try {
			// Only invalid top-level JSON returns null; a missing ret or msg becomes 0 or the
			// empty string.
			JSONObject jsonObject = new JSONObject(json);
			configResponse = new ConfigResponse();
			configResponse.returnCode = jsonObject.optInt("ret");
			configResponse.message = jsonObject.optString("msg");
			// An absent data key gives the empty string and a JSON null gives the text null;
			// AppConfig.fromJson turns both into a null appConfig.
			configResponse.appConfig = AppConfig.fromJson(jsonObject.optString("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return configResponse;
	}

    /**
     * 获取平台id和平台名称的键值对
     */
	static public Map getPlatformNames(){
		return platformNames;
	}
	
	/**
	 * 获取AppConfig
	 */
	public AppConfig getAppConfig(){
		return appConfig;
	}
	
	/**
	 * 获取message
	 */
	public String getMessage(){
		return message;
	}
	
	/**
	 * 获取returnCode
	 */
	public int getReturnCode(){
		return returnCode;
	}

	
	/**
	 * AppConfig
	 */
	static public class AppConfig implements Serializable {
		//序列化ID
		public static final long serialVersionUID = 571374229352975398L;

		/**
		 * Configuration ID
		 */
		public int configId;
		/**
		 * App包名
		 */
		public String bundle;
		/**
		 * 广告位BLOCK
		 */
		public List<BlockConfig> adBlocks;

		/**
		 * json解析
		 */
		static public AppConfig fromJson(String json) {
			AppConfig bean = null;
			try {
				// The equals check catches the text null, which optString returns for a JSON null
				// value.
				if (StringUtils.isEmpty(json) || json.equals("null"))
					return null;
				JSONObject jsonObject = new JSONObject(json);
				bean = new AppConfig();
				bean.configId = jsonObject.optInt("configId");
				bean.bundle = jsonObject.optString("bundle");
				List<BlockConfig> blocks = new ArrayList<>();
				// If adBlocks is absent, optString gives the empty string, JSONArray throws, and
				// the whole AppConfig becomes null instead of getting an empty list.
				JSONArray jsonArray = new JSONArray(jsonObject.optString("adBlocks"));
				for (int i = 0, n = jsonArray.length(); i < n; i++)
					blocks.add(BlockConfig.fromJson(jsonArray.getString(i)));
				bean.adBlocks = blocks;
			} catch (JSONException e) {
				e.printStackTrace();
				bean = null;
			}
			return bean;
		}
		
		/**
		 * 获取广告位列表
		 * @return List<BlockConfig>
		 */
		public List<BlockConfig> getAdBlocks() {
			return adBlocks;
		}

		/**
		 * 获取bundle的值
		 * @return String
		 */
		public String getBundle() {
			return bundle;
		}

		/**
		 * 获取ConfigId的值
		 * @return int 
		 */
		public int getConfigId() {
			return configId;
		}

	}

	/**
	 * 单个广告位的信息
	 */
	static public class BlockConfig implements Serializable {
		//序列化ID
		public static final long serialVersionUID = -7785214790935093507L;
		/**
		 * PosId
		 */
		public String posId;
		/**
		 * Ad Type
		 */
		public int adType;
		public List<TpBlockConfig> adSources;

		static public BlockConfig fromJson(String json) {
			BlockConfig bean = null;
			try {
				if (StringUtils.isEmpty(json) || json.equals("null"))
					return null;
				JSONObject jsonObject = new JSONObject(json);
				bean = new BlockConfig();
				bean.posId = jsonObject.optString("posId");
				bean.adType = jsonObject.optInt("adType");
				List<TpBlockConfig> adSources = new ArrayList<>();
				// An absent adSources key makes this whole block null, which the parent list then
				// stores as a null entry.
				JSONArray jsonArray = new JSONArray(jsonObject.optString("adSources"));
				for (int i = 0, n = jsonArray.length(); i < n; i++)
					adSources.add(TpBlockConfig.fromJson(jsonArray.getString(i)));
				bean.adSources = adSources;
			} catch (JSONException e) {
				e.printStackTrace();
				bean = null;
			}
			return bean;
		}

		/**
		 * 获取adSources的值
		 * @return List<TPBlockConfig>
		 */
		public List<TpBlockConfig> getAdSources() {
			return adSources;
		}

		/**
		 * 获取posID的值
		 * @return String
		 */
		public String getPosId() {
			return posId;
		}

		@Override
		public String toString() {
			return "BlockConfig{" +
					"posId='" + posId + '\'' +
					", adSources=" + adSources +
					'}';
		}
	}

	/**
	 * 获取第三方平台的详细信息
	 */
	static public class TpBlockConfig implements Serializable {
		//序列化ID
		public static final long serialVersionUID = 2827338860586728204L;
		/**
		 * 平台名称
		 */
		public String platformName;
		/**
		 * 平台id
		 */
		public String platformId;
		/**
		 * 第三方的key
		 */
		public String tpAppKey;
		/**
		 * 第三方的appSecret
		 */
		public String tpAppSecret;
		/**
		 * 第三方的Id
		 */
		public String tpPosId;
		/**
		 * 顺序
		 */
		public int index;
		/**
		 * 权重
		 */
		public int weight;
		/**
		 * 展示上限
		 */
		public int showLimit;
		/**
		 * 广告的类型
		 */
		public String unitType;
		/**
		 * 扩展字段
		 */
		public String extras;
		
		/**
		 * json解析
		 */
		static public TpBlockConfig fromJson(String json) {
			try {
				if (StringUtils.isEmpty(json) || json.equals("null"))
					return null;
				JSONObject jsonObject = new JSONObject(json);
				TpBlockConfig tpBlock = new TpBlockConfig();
				tpBlock.platformId = jsonObject.optString("platformId");
				// Name lookup order is SessionController's name for the id, then the static table,
				// then null. For example, id 65 with no session name becomes GDT. Parsing
				// therefore calls the SessionController singleton.
				String platformName = SessionController.getInstance().getPlatformName(tpBlock.platformId);
				if (StringUtils.isEmpty(platformName)) {
					tpBlock.platformName = platformNames.get(tpBlock.platformId);
				} else {
					tpBlock.platformName = platformName;
				}
				tpBlock.tpAppKey = jsonObject.optString("tpAppKey");
				tpBlock.tpAppSecret = jsonObject.optString("tpAppSecret");
				tpBlock.tpPosId = jsonObject.optString("tpPosId");
				// Missing numeric fields default to 0 through optInt.
				tpBlock.index = jsonObject.optInt("index");
				tpBlock.weight = jsonObject.optInt("weight");
				tpBlock.showLimit = jsonObject.optInt("showLimit");
				tpBlock.unitType = jsonObject.optString("unitType");
				tpBlock.extras = jsonObject.optString("extras");
				return tpBlock;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached only after a JSONException, so malformed text gives null, just like empty or
			// null input.
			return null;
		}
		
		/**
		 * 获取扩展字段的值
		 * @return String
		 */
		public String getExtras(){
			return extras;
		}

		/**
		 * 获取顺序的值
		 * @return int
		 */
		public int getIndex() {
			return index;
		}

		/**
		 * 获取平台id的值
		 * @return String
		 */
		public String getPlatformId() {
			return platformId;
		}

		/**
		 * 获取PLatformName的值
		 * @return String
		 */
		public String getPlatformName() {
			return platformName;
		}

		/**
		 * 获取ShowLimit的值
		 * @return int 
		 */
		public int getShowLimit() {
			return showLimit;
		}

		/**
		 * 获取TpAppKey的值
		 * @return String
		 */
		public String getTpAppKey() {
			return tpAppKey;
		}

		/**
		 * 获取Tpappsecret的值
		 * @return String
		 */
		public String getTpAppSecret() {
			return tpAppSecret;
		}

		/**
		 * 获取第三方ID的值
		 */
		public String getTpPosId() {
			return tpPosId;
		}

		/**
		 * 获取unitType的值
		 * @return String
		 */
		public String getUnitType() {
			return unitType;
		}

		/**
		 * 获取权重的值
		 * @return int
		 */
		public int getWeight() {
			return weight;
		}

		@Override
		public String toString() {
			return "TPBlockConfig{" + "platformName='" + platformName + '\'' + ", platformId='" + platformId
					+ '\'' + ", tpAppKey='" + tpAppKey + '\'' + ", tpAppSecret='" + tpAppSecret + '\''
					+ ", tpPosId='" + tpPosId + '\'' + ", index=" + index + ", weight=" + weight + ", showLimit="
					+ showLimit + ", unitType='" + unitType + '\'' + ", extras='" + extras + '\'' + '}';
		}
	}
}
