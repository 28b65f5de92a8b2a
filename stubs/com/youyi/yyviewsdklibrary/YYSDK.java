/* Stand-in for the maker's view SDK (no registry has it): its pages are plain dialogs. */
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;

public class YYSDK {

    private static final YYSDK ourInstance = new YYSDK();

    public static YYSDK getInstance() {
        return ourInstance;
    }

    public void jumpShareList(Context context) {
        show(context, "第三方信息共享清单", "本应用不与第三方共享您的个人信息。");
    }

    public void jumpShareSDK(Context context) {
        show(context, "第三方SDK列表", "Glide：加载图片\nTesseract：在本机识别图片文字");
    }

    private void show(Context context, String title, String msg) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
