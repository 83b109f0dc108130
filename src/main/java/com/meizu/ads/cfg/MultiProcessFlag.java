/*
 * Holds a multi-process switch in static fields that can be set once: the first setMultiProcess
 * call stores the value and sets hasBeSet, and later calls only log a warning.
 */
package com.meizu.ads.cfg;

import android.util.Log;

/**
 * SDK 进程标志
 * 
 */
final public class MultiProcessFlag {

	/**是否正处于多进程模式*/
	public static boolean supportMultiProcess = false;
	
	/**设置多进程标示guard*/
	public static boolean hasBeSet = false;
	
	public static boolean isMultiProcess() {
		return supportMultiProcess;
	}
	
	public static void setMultiProcess(boolean multiProcess) {
		if(hasBeSet == false) {
			hasBeSet = true;
			supportMultiProcess = multiProcess;
		} else {
			Log.w("mz_mob_tag", "MultiProcessFlag has already be set, reset will not take any effect.");
		}
	}
}
