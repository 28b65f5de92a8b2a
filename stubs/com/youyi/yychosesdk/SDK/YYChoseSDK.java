/* Stand-in for the maker's picker SDK (no registry has it): a multi-choice dialog of the image
 * files in the device's Pictures folder. */
package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class YYChoseSDK {

    private final Context mContext;

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    /**
     * OK hands at most maxCount checked images to onResult; cancel, or none checked, onCancel.
     */
    public void chosePic(boolean showCamera, final int maxCount, final OnSelectListener listener) {
        final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final ArrayList<String> names = new ArrayList<>();
        for (String name : dir.exists() ? dir.list() : new String[0])
            if (name.matches("(?i).*\\.(png|jpe?g)"))
                names.add(name);
        Collections.sort(names);
        DialogInterface.OnClickListener onClick = (dialog, which) -> {
            ArrayList<Photo> list = new ArrayList<>();
            for (int i = 0; i < names.size() && list.size() < maxCount; i++)
                if (which == DialogInterface.BUTTON_POSITIVE && ((AlertDialog) dialog).getListView().isItemChecked(i))
                    list.add(new Photo(new File(dir, names.get(i)).getPath()));
            if (list.isEmpty())
                listener.onCancel();
            else
                listener.onResult(list, false);
        };
        new AlertDialog.Builder(mContext).setTitle("选择图片（最多" + maxCount + "张）")
                .setMultiChoiceItems(names.toArray(new String[0]), null, null)
                .setPositiveButton("确定", onClick).setNegativeButton("取消", onClick).show();
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> arrayList, boolean isOriginal);

        void onCancel();
    }
}
