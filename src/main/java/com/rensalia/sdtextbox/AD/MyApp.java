/*
 * Keeps the one Application instance in a static field once onCreate runs, so getContext and
 * getInstance give null before that. It registers itself for activity lifecycle callbacks and
 * holds each created activity in a list until that activity is destroyed. exit finishes every
 * activity still in the list.
 */
package com.rensalia.sdtextbox.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application. It keeps the open activities, so that exit() can finish them all.
 */
public class MyApp extends Application implements Application.ActivityLifecycleCallbacks {

    private static MyApp mMyApp;
    private final List<Activity> mActivityList = new ArrayList<>();

    public static Context getContext() {
        return mMyApp;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        registerActivityLifecycleCallbacks(this);
    }

    public void exit() {
        // The loop walks a copy, so onActivityDestroyed removing an activity from mActivityList
        // cannot disturb it.
        for (Activity activity : new ArrayList<>(mActivityList))
            activity.finish();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityList.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
