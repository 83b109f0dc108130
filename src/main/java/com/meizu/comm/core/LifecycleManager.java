/*
 * Process-wide singleton that receives activity lifecycle and component callbacks and routes them
 * to ad code. Activities sit in weak-reference lists for visible, splash, video and banner
 * activities. The first resume into an empty visible list signals foreground to the
 * AppStateObserver set, and the list emptying on stop signals background. Per-activity
 * ListenerRegistration entries forward chosen events, splash-listed activities forward resume,
 * pause, stop and destroy to SplashManager, and video-listed ones drive the registry from
 * PlatformFactory. reset clears the collections and drops the singleton so the next getInstance
 * builds a fresh one.
 */
package com.meizu.comm.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LifecycleManager implements Application.ActivityLifecycleCallbacks,
        ComponentCallbacks {

    public static final String TAG = LogConstants.LOG_PREFIX + "LifecycleManager";

    /**
     * 应用程序是否处于前台标志
     */
    public volatile boolean foreground = false;

    /**
     * 当前正在显示的Activity
     */
    public ArrayList<WeakReference<Activity>> visibleActivities = new ArrayList<>();

    /**
     * 注册的视频播放Activity
     */
    public ArrayList<WeakReference<Activity>> videoActivities;

    /**
     * 正在运行的闪屏广告的Activity对象
     */
    public ArrayList<WeakReference<Activity>> splashActivities;

    public ArrayList<WeakReference<Activity>> pendingActivities;

    /**
     * 应用前后台状态监听接口的实例
     */
    public HashSet<AppStateObserver> lifecycleObservers = new HashSet<>();

    /**
     * Created lazily by registerLifecycleListener, so every callback checks it for null first.
     * Keys are the Activity objects themselves, and an entry leaves the map in
     * onActivityDestroyed.
     */
    public Map<Activity, ListenerRegistration> listenerMap;

    /**
     * 生命周期监听器的定义
     */
    public interface LifecycleCallback {
        void onEvent(LifecycleEvent event);
    }

    /**
     * 要监听的生命周期事件
     */
    public enum LifecycleEvent {
        /**
         * Only these six are forwarded; saving instance state has no event, and that callback does
         * nothing.
         */
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }

    /**
     * Pairs the events an activity's listener asked for with the listener. Callbacks fire the
     * listener only for events in this set, and a null set means no event fires.
     */
    class ListenerRegistration {
        public Set<LifecycleEvent> events;
        public LifecycleCallback listener;

        public ListenerRegistration(Set<LifecycleEvent> events, LifecycleCallback listener) {
            this.events = events;
            this.listener = listener;
        }
    }

    /**
     * Banner tags per activity, filled by registerBannerActivity and dropped in
     * onActivityDestroyed; the map holds its Activity key strongly until then.
     */
    public Map<Activity, Set<String>> activityTags = new HashMap<>();

    public static volatile LifecycleManager instance = null;
    /**
     * Double-checked lazy creation; the field is volatile, so a thread that sees the instance also
     * sees it fully constructed.
     */
    public static LifecycleManager getInstance()
    {
        if (instance == null)
        {
            synchronized (LifecycleManager.class)
            {
                if (instance == null)
                {
                    instance = new LifecycleManager();
                }
            }
        }
        return instance;
    }
    public ArrayList<WeakReference<Activity>> bannerActivities;

    /**
     * 注册处于闪屏广告过程中的Activity
     * @param activity 当前正显示闪屏广告页面的Activity
     */
    public void registerSplashActivity(Activity activity){
        if(null != activity) {
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices reject only
            // finishing activities. A rejected or null activity is logged and not stored.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity.isDestroyed() || activity.isFinishing()))
                    || ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isFinishing()))) {
                AdLog.e(TAG, "Failed to register splash activity, activity is destroyed or finishing.");
            } else {
                // The list is created on first use; after that, containsActivity both blocks
                // duplicates and prunes cleared references.
                if (null == splashActivities) {
                    splashActivities = new ArrayList<WeakReference<Activity>>();
                    splashActivities.add(new WeakReference<>(activity));
                } else {
                    if (containsActivity(splashActivities, activity)) {
                        AdLog.d(TAG, "Activity already exist.");
                    } else {
                        splashActivities.add(new WeakReference<>(activity));
                    }
                }
            }
        } else {
            AdLog.e(TAG, "Failed to register splash activity, activity is null.");
        }
    }

    /**
     * 注册显示横幅广告的Activity，并记录其标签
     * @param activity 当前正显示广告页面的Activity
     */
    public void registerBannerActivity(Activity activity, String tag){
        if(null != activity) {
            // Same rejection rules and lazily created list as registerSplashActivity.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity.isDestroyed() || activity.isFinishing()))
                    || ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isFinishing()))) {
                AdLog.e(TAG, "Failed to register banner activity, activity is destroyed or finishing.");
            } else {
                if (null == bannerActivities) {
                    bannerActivities = new ArrayList<WeakReference<Activity>>();
                    bannerActivities.add(new WeakReference<>(activity));
                } else {
                    if (containsActivity(bannerActivities, activity)) {
                        AdLog.d(TAG, "Activity already exist.");
                    } else {
                        bannerActivities.add(new WeakReference<>(activity));
                    }
                }
                // The tag is recorded even when the activity was already listed, so several
                // banners in one activity collect their tags in one set, and a repeated tag is
                // kept once.
                Set<String> tags = activityTags.get(activity);
                if(null == tags) {
                    tags = new HashSet<>();
                    activityTags.put(activity, tags);
                }
                tags.add(tag);
            }
        } else {
            AdLog.e(TAG, "Failed to register banner activity, activity is null.");
        }
    }

    /**
     * 注册视频播放activity
     *
     * @param activity 当前正显示视频播放页面的Activity
     */
    public void registerVideoActivity(Activity activity){
        if(null != activity) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity.isDestroyed() || activity.isFinishing()))
                    || ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isFinishing()))) {
                AdLog.e(TAG, "Failed to register video play activity, activity is destroyed or finishing.");
            } else {
                if (null == videoActivities) {
                    videoActivities = new ArrayList<WeakReference<Activity>>();
                    videoActivities.add(new WeakReference<>(activity));
                } else {
                    if (containsActivity(videoActivities, activity)) {
                        AdLog.d(TAG, "Activity already exist.");
                    } else {
                        videoActivities.add(new WeakReference<>(activity));
                    }
                }
            }
        } else {
            AdLog.e(TAG, "Failed to register video play activity, activity is null.");
        }
    }

    /**
     * Removes every entry that refers to act, plus any cleared reference, through the iterator so
     * the list can change while it is walked. A null list or activity does nothing. Example: [A,
     * cleared, B] with act A leaves [B].
     */
    public static void removeActivity(ArrayList<WeakReference<Activity>> list,
                                      Activity act) {
        if (list == null || act == null) return;

        Iterator<WeakReference<Activity>> it = list.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> ref = it.next();
            Activity current = ref.get();
            if (ref.get() == null || current.equals(act)) {
                it.remove();
            }
        }

    }

    /**
     * Prunes the cleared references it passes and returns at the first match, so entries after the
     * match are not checked. Example: [cleared, A, cleared] with act A removes the first entry,
     * returns true and leaves [A, cleared]. A lookup can therefore shrink the caller's list.
     */
    public static boolean containsActivity(List<WeakReference<Activity>> list,
                                           Activity act) {
        if (list == null || act == null) return false;

        Iterator<WeakReference<Activity>> it = list.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> ref = it.next();
            Activity current = ref.get();
            if (ref.get() == null) {
                it.remove();
            } else if (current.equals(act)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 注册生命周期事件监听器
     * @param activity Activity
     * @param listener 监听器
     */
    public void registerLifecycleListener(Activity activity, Set<LifecycleEvent> events, LifecycleCallback listener){
        if(listenerMap == null) {
            listenerMap = new HashMap<>();
        }

        // One registration per activity: a second call for the same activity replaces the earlier
        // events and listener. ON_CREATE is seen only if this runs before onActivityCreated for
        // that activity.
        listenerMap.put(activity, new ListenerRegistration(events, listener));
    }
    /**
     * 注册应用前后台状态监听器
     * @param observer 监听器
     */
    public void addObserver(AppStateObserver observer){
        if(null != observer) {
            lifecycleObservers.add(observer);
        }
    }

    /**
     * 取消注册应用前后台状态监听器
     * @param observer 监听器
     */
    public void removeObserver(AppStateObserver observer){
        if(null != observer) {
            lifecycleObservers.remove(observer);
        }
    }

    /**
     * 设置应用程序是否处于前台的标志
     * @param foreground true || false
     */
    public void setForeground(boolean foreground){
        this.foreground = foreground;
    }

    /**
     * 返回当前应用程序是否处于前台运行状态的标志
     * @return true || false
     */
    public boolean getForeground(){
        return foreground;
    }

    /**
     * 通知应用程序已经进入前台运行状态
     */
    public final synchronized void notifyForeground(){
        // Synchronized with notifyBackground and reset, so reset can't clear the set while these
        // walk it. An observer must not add or remove observers from its callback, because the
        // HashSet iterator would then throw ConcurrentModificationException.
        Iterator<AppStateObserver> it = lifecycleObservers.iterator();
        while(it.hasNext()){
            it.next().onForeground();
        }
    }

    /**
     * 通知应用程序已经进入后台运行状态
     */
    public final synchronized void notifyBackground() {
        for (AppStateObserver observer : lifecycleObservers) {
            observer.onBackground();
        }
    }

    /**
     * 清理本类产生泄漏隐患的成员变量
     */
    public synchronized void reset(){
        lifecycleObservers.clear();
        visibleActivities.clear();
        if(null != splashActivities)   splashActivities.clear();
        if(null != pendingActivities)  pendingActivities.clear();
        if(null != videoActivities)  videoActivities.clear();
        if(null != listenerMap)        listenerMap.clear();
        if(null != bannerActivities)   bannerActivities.clear();
        // Dropping the singleton makes the next getInstance build a new manager. Anyone still
        // holding this object keeps an instance with empty collections.
        instance = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        // Only ON_CREATE is forwarded here, and only when this activity's registration asked for
        // it.
        if(listenerMap != null && listenerMap.containsKey(activity)){
            ListenerRegistration registration = listenerMap.get(activity);
            if(registration != null && registration.events != null
                    && registration.events.contains(LifecycleEvent.ON_CREATE)){
                registration.listener.onEvent(LifecycleEvent.ON_CREATE);
            }
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(listenerMap != null && listenerMap.containsKey(activity)){
            // remove rather than get, so the registration leaves the map whatever its event set,
            // and ON_DESTROY is delivered at most once.
            ListenerRegistration registration = listenerMap.remove(activity);
            if(registration != null && registration.events != null
                    && registration.events.contains(LifecycleEvent.ON_DESTROY)){
                registration.listener.onEvent(LifecycleEvent.ON_DESTROY);
            }
        }

        // Destroying any video-listed activity destroys every ad in the registry, not just this
        // activity's. The activity itself stays listed until its weak reference is cleared and
        // pruned.
        if(containsActivity(videoActivities, activity)){
            AdLifecycleRegistry registry = (AdLifecycleRegistry) PlatformFactory.getFactory(3);
            registry.destroyAll();
        }

        if(containsActivity(splashActivities, activity)) {
            SplashManager.getInstance().onActivityDestroyed();
        }
        // Tags are removed here whether or not the activity was ever registered as a banner
        // activity.
        activityTags.remove(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }



    @Override
    public void onLowMemory() {
        // Only logs; nothing is freed here.
        AdLog.e(TAG, "The application memory is in crisis, you need to do something for free it.");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(listenerMap != null && listenerMap.containsKey(activity)){
            ListenerRegistration registration = listenerMap.get(activity);
            if(registration != null && registration.events != null
                    && registration.events.contains(LifecycleEvent.ON_STOP)){
                registration.listener.onEvent(LifecycleEvent.ON_STOP);
            }
        }
        // Removal happens after the ON_STOP listener runs. Android resumes the next activity
        // before it stops the previous one, so switching activities keeps the list non-empty.
        // Example: A resumed [A], B resumed [A,B], A stopped [B], B stopped [] and only then
        // notifyBackground.
        removeActivity(visibleActivities, activity);
        if(visibleActivities.size() == 0){
            AdLog.d(TAG, "The application is coming into the background.");
            notifyBackground();
        }

        if(containsActivity(splashActivities, activity)) {
            SplashManager.getInstance().onActivityStopped();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start forwards only ON_START. Visibility is tracked from resume, so an activity that
        // starts but never resumes is not counted as visible.
        if(listenerMap != null && listenerMap.containsKey(activity)){
            ListenerRegistration registration = listenerMap.get(activity);
            if(registration != null && registration.events != null
                    && registration.events.contains(LifecycleEvent.ON_START)){
                registration.listener.onEvent(LifecycleEvent.ON_START);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(listenerMap != null && listenerMap.containsKey(activity)){
            ListenerRegistration registration = listenerMap.get(activity);
            if(registration != null && registration.events != null
                    && registration.events.contains(LifecycleEvent.ON_RESUME)){
                registration.listener.onEvent(LifecycleEvent.ON_RESUME);
            }
        }

        // The emptiness check must come before this activity is added; in the other order the list
        // would never be empty here and foreground would never be signalled.
        if(visibleActivities.size() == 0){
            AdLog.d(TAG, "The application is coming to the foreground.");
            notifyForeground();
        }

        // Repeated resumes of one activity keep a single entry.
        if(!containsActivity(visibleActivities, activity)){
            visibleActivities.add(new WeakReference<Activity>(activity));
        }

        if(containsActivity(splashActivities, activity)) {
            SplashManager.getInstance().onActivityResumed();
        }

        if (containsActivity(videoActivities, activity)) {
            // Resuming a video-listed activity resumes every ad in the registry; onActivityPaused
            // mirrors this with pauseAll.
            AdLifecycleRegistry registry = (AdLifecycleRegistry) PlatformFactory.getFactory(3);
            registry.resumeAll();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pause leaves visibleActivities untouched; an activity counts as visible until
        // onActivityStopped.
        if(listenerMap != null && listenerMap.containsKey(activity)){
            ListenerRegistration registration = listenerMap.get(activity);
            if(registration != null && registration.events != null
                    && registration.events.contains(LifecycleEvent.ON_PAUSE)){
                registration.listener.onEvent(LifecycleEvent.ON_PAUSE);
            }
        }

        if (containsActivity(videoActivities, activity)) {
            AdLifecycleRegistry registry = (AdLifecycleRegistry) PlatformFactory.getFactory(3);
            registry.pauseAll();
        }

        if (containsActivity(splashActivities, activity)) {
            SplashManager.getInstance().onActivityPaused();
        }

    }



}
