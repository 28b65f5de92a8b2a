/*
 * Moves a view's content below the status bar by reading the platform dimension status_bar_height.
 */
package com.rensalia.sdtextbox.Util;

import android.content.Context;
import android.view.View;

public class StateBarUtil {

    /**
     * Sets the view's top padding to the status bar height.
     */
    public static void setPadding(Context context, View view) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when no such resource exists, and then the top padding becomes 0.
        int height = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
