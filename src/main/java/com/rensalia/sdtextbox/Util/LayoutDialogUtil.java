/*
 * Shows a two-button confirmation dialog and reports the chosen button to a listener.
 */
package com.rensalia.sdtextbox.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LayoutDialogUtil {

    /**
     * Cancel reports false, sure true; back or a touch outside, where allowed, reports nothing.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable,
            boolean touchOutside, String cancelText, String sureText, final OnResultClickListener listener) {
        // One listener serves both buttons; which equals BUTTON_POSITIVE only for the sure button,
        // so every other button reports false.
        DialogInterface.OnClickListener onClick = (dialog, which) -> listener.result(which == DialogInterface.BUTTON_POSITIVE);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setNegativeButton(cancelText, onClick).setPositiveButton(sureText, onClick).create();
        // The builder has no setting for a touch outside, so it is set on the created dialog.
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.show();
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }
}
