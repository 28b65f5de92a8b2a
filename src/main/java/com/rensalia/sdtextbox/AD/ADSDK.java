package com.rensalia.sdtextbox.AD;

import android.content.Context;

/**
 * Stand-in for the ad service (not rebuilt here): it shows no ad. HOST: the agreement pages, in assets.
 */
public class ADSDK {

    public static boolean mIsGDT = false;
    public static final String HOST = "file:///android_asset";
    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public void showAD(Context context, boolean isFull, OnADFinishListener listener) {
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isShowAD);
    }
}
