/*
 * Shows the recognition home screen: two buttons start a single camera or gallery recognition
 * through LocalOCRSDK, two more open the batch camera and batch gallery flows, and a list shows
 * the saved records from OcrBeanSqlUtil. Each of the four click paths may first show an ad through
 * ADSDK when ADSDK.mIsGDT is false and a random draw hits one value. In that case the action runs
 * from the ad's finish callback; otherwise it runs at once. The list is reloaded from the database
 * in onResume, so records saved by other screens appear when the user returns. Each row can copy
 * its text, open it in OCRTextActivity, or delete it after a confirmation dialog, which updates
 * both the database and the adapter's list.
 */
package com.rensalia.sdtextbox.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.rensalia.sdtextbox.AD.ADSDK;
import com.rensalia.sdtextbox.AD.MyApp;
import com.rensalia.sdtextbox.Bean.OcrBean;
import com.rensalia.sdtextbox.Bean.OcrBeanSqlUtil;
import com.rensalia.sdtextbox.OCR.CameraListActivity;
import com.rensalia.sdtextbox.OCR.CameraUtil;
import com.rensalia.sdtextbox.OCR.LocalOCRSDK;
import com.rensalia.sdtextbox.OCR.OCRTextActivity;
import com.rensalia.sdtextbox.OCR.OcrPhotoListActivity;
import com.rensalia.sdtextbox.R;
import com.rensalia.sdtextbox.Util.ActivityUtil;
import com.rensalia.sdtextbox.Util.DataUtil;
import com.rensalia.sdtextbox.Util.LayoutDialogUtil;
import com.rensalia.sdtextbox.Util.RandomUtil;
import com.rensalia.sdtextbox.Util.StateBarUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class OcrFragment extends Fragment implements View.OnClickListener {

    private LinearLayout mIdTopRemain;
    private TitleBarView mIdTitleBar;
    /**
     * mIdEmpty and mIdListview are shown one at a time: the empty view when no record is stored,
     * and the list otherwise.
     */
    private LinearLayout mBtCamera, mBtPhoto, mListCamera, mListPhoto, mIdEmpty;
    private Intent mIntent;
    private Context mContext;
    private ListView mIdListview;

    public OcrFragment() {
    }

    /**
     * Every view, SDK and dialog call below uses mContext, which onCreateView takes from the host.
     */
    public OcrFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces whatever the constructor stored with the host activity, so a fragment made with
        // the no-argument constructor still has a context before any click or adapter code runs.
        mContext = getActivity();
        View topView = inflater.inflate(R.layout.fragment_ocr, null);

        mIdTopRemain = topView.findViewById(R.id.id_top_remain);
        mIdTitleBar = topView.findViewById(R.id.id_title_bar);
        mBtCamera = topView.findViewById(R.id.bt_camera);
        mBtPhoto = topView.findViewById(R.id.bt_photo);
        mListCamera = topView.findViewById(R.id.list_camera);
        mListPhoto = topView.findViewById(R.id.list_photo);
        mIdEmpty = topView.findViewById(R.id.id_empty);
        mIdListview = topView.findViewById(R.id.id_listview);

        mBtCamera.setOnClickListener(this);
        mBtPhoto.setOnClickListener(this);
        mListCamera.setOnClickListener(this);
        mListPhoto.setOnClickListener(this);

        StateBarUtil.setPadding(mContext, mIdTopRemain);

        return topView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on every resume rather than once in onCreateView, so deletions and
        // additions made elsewhere are reflected each time the screen comes back.
        showListView();
    }

    @Override
    public void onClick(View v) {
        // All four cases follow the same shape: if ADSDK.mIsGDT is true, the action runs directly;
        // otherwise a random draw decides whether an ad comes first.
        switch (v.getId()) {
            case R.id.bt_camera:
                if (ADSDK.mIsGDT) {
                    LocalOCRSDK.getInstance().camera(mContext);
                } else {
                    // The ad is shown only when getRandomNum(1, 8) returns 4. The camera call sits
                    // in the finish callback and ignores isShowAD, so recognition starts whether
                    // or not an ad was actually displayed.
                    if (RandomUtil.getRandomNum(1, 8) == 4) {
                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isShowAD) {
                                LocalOCRSDK.getInstance().camera(mContext);
                            }
                        });
                    } else {
                        LocalOCRSDK.getInstance().camera(mContext);
                    }
                }

                break;
            case R.id.bt_photo:
                if (ADSDK.mIsGDT) {
                    LocalOCRSDK.getInstance().photo(mContext);
                } else {
                    // Same draw and value as the camera button. Here the callback starts
                    // LocalOCRSDK's photo flow instead.
                    if (RandomUtil.getRandomNum(1, 8) == 4) {
                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isShowAD) {
                                LocalOCRSDK.getInstance().photo(mContext);
                            }
                        });
                    } else {
                        LocalOCRSDK.getInstance().photo(mContext);
                    }
                }

                break;
            case R.id.list_camera:
                if (ADSDK.mIsGDT) {
                    listCamera();
                } else {
                    // The batch entries use a different draw, getRandomNum(1, 6) compared with 3.
                    // listCamera itself still asks for permission before anything opens.
                    if (RandomUtil.getRandomNum(1, 6) == 3) {
                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isShowAD) {
                                listCamera();
                            }
                        });
                    } else {
                        listCamera();
                    }
                }

                break;
            case R.id.list_photo:
                if (ADSDK.mIsGDT) {
                    listPhoto();
                } else {
                    if (RandomUtil.getRandomNum(1, 6) == 3) {
                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isShowAD) {
                                listPhoto();
                            }
                        });
                    } else {
                        listPhoto();
                    }
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showListView() {
        // The result is used without a null check, so this relies on searchAll returning a list,
        // which is empty when nothing is stored.
        List<OcrBean> mList = OcrBeanSqlUtil.getInstance().searchAll();
        if (mList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setVisibility(View.VISIBLE);
            // A new adapter wraps the freshly loaded list on each call. Deletes in the adapter
            // therefore work on this list, not on the database copy.
            mIdListview.setAdapter(new TextAdapter(mList));
        }
    }

    private class TextAdapter extends BaseAdapter {
        /**
         * This is the same list object passed in by showListView, and row deletes remove entries
         * from it directly.
         */
        private List<OcrBean> mList;

        public TextAdapter(List<OcrBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not used: every call inflates and binds a new row, and the listeners
            // are attached again with the current position.
            View mView = View.inflate(mContext, R.layout.item_tool_history, null);
            RoundedImageView mIdImg = mView.findViewById(R.id.id_img);
            TextView mIdName = mView.findViewById(R.id.id_name);
            ImageView mBtCopy = mView.findViewById(R.id.bt_copy);
            ImageView mBtDel = mView.findViewById(R.id.bt_del);
            // Held in a final local so the three click listeners below capture the record for this
            // row.
            final OcrBean mOcrBean = mList.get(position);
            Glide.with(mContext).load(mOcrBean.getImgPath()).into(mIdImg);
            mIdName.setText(mOcrBean.getResult());
            mBtCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The application context is used for the clipboard and the ad, rather than
                    // the fragment's mContext.
                    setCopyText(MyApp.getContext(), mOcrBean.getResult());
                    ToastUtil.success("已复制剪切板");
                    // After the copy, an ad appears only when ADSDK.mIsGDT is false and
                    // getRandomNum(1, 7) returns 2. The finish callback is empty, so nothing
                    // follows it.
                    if (!ADSDK.mIsGDT)
                        if (RandomUtil.getRandomNum(1, 7) == 2)
                            ADSDK.getInstance().showAD(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isShowAD) {

                                }
                            });
                }
            });
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recognized text goes to the next screen through the static
                    // DataUtil.ocrResult field. Only the image path and the showJiao flag travel
                    // as intent extras.
                    DataUtil.ocrResult = mOcrBean.getResult();
                    Intent intent = new Intent(mContext, OCRTextActivity.class);
                    intent.putExtra("imgPath", mOcrBean.getImgPath());
                    intent.putExtra("showJiao", true);
                    startActivity(intent);
                }
            });
            mBtDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要删除该记录么？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                // Records are deleted by their image path, which serves as the key
                                // passed to delByID.
                                OcrBeanSqlUtil.getInstance().delByID(mOcrBean.getImgPath());
                                // Removes by the position captured when this row was bound.
                                // notifyDataSetChanged rebinds every row, so the remaining rows
                                // capture their new positions.
                                mList.remove(position);
                                // When the last record is removed, showListView reloads from the
                                // database and switches to the empty view instead of leaving a
                                // blank list.
                                if (mList.size() > 0)
                                    notifyDataSetChanged();
                                else
                                    showListView();
                            }
                        }
                    });
                }
            });
            return mView;
        }
    }

    /**
     * Any exception from the clipboard lookup or the set call is only printed. The caller then
     * shows its success toast regardless.
     */
    public void setCopyText(Context context, String text) {
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", text);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void listPhoto() {
        // The picker opens only after YYPerUtils reports the storage permission as granted. The
        // rationale text passed here is what the permission prompt shows.
        YYPerUtils.sdMIThree(mContext, "本地存储权限申请目的：\n" +
                "读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean isOK, String msg) {
                if (isOK) {
                    // chosePic is called with false and 10. Picked photos arrive in onResult as
                    // Photo objects whose path fields are read below.
                    YYChoseSDK.getInstance(mContext).chosePic(false, 10, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> arrayList, boolean isOriginal) {
                            // CameraUtil.mPathList is a static hand-off to OcrPhotoListActivity.
                            // It is replaced with a new list and filled before the activity
                            // starts, so earlier selections do not carry over.
                            CameraUtil.mPathList = new ArrayList<String>();
                            for (int i = 0; i < arrayList.size(); i++) {
                                CameraUtil.mPathList.add(arrayList.get(i).path);
                            }
                            ActivityUtil.skipActivity(mContext, OcrPhotoListActivity.class);
                        }

                        // Cancelling the picker leaves CameraUtil.mPathList untouched and opens
                        // nothing.
                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

    }

    private void listCamera() {
        // CameraListActivity is started only when the camera permission result is OK; a refusal
        // does nothing further.
        YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n" +
                "用于拍照获取图片、提取图片文字、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean isOK, String msg) {
                if (isOK)
                    ActivityUtil.skipActivity(mContext, CameraListActivity.class);
            }
        });

    }
}
