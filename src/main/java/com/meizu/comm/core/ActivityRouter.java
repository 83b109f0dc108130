/*
 * Creates the screen-handling object named by an intent. The intent's "targetActivity" extra is
 * looked up in the shared static activityClasses map, and the registered class is built through
 * its no-argument constructor and returned as an ActivityEventListener.
 */
package com.meizu.comm.core;

import android.content.Intent;
import android.support.annotation.NonNull;

import java.util.HashMap;

public class ActivityRouter {
    public final static ActivityRouter instance = new ActivityRouter();
    public static final HashMap<String, Class<?>> activityClasses = new HashMap<>();

    public ActivityRouter() {
    }

    public static ActivityRouter getInstance() {
        return instance;
    }

    /**
     * Returns null when the extra has no registered class or construction throws; the exception is
     * only printed.
     */
    public ActivityEventListener createActivity(@NonNull Intent frontIntent) {
        String target = frontIntent.getStringExtra("targetActivity");
        Class activityClass = activityClasses.get(target);
        if (activityClass != null) {
            try {
                return (ActivityEventListener)activityClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
