/*
 * Shows the settings screen. It displays the app version and opens the service agreement and
 * privacy pages in WebViewActivity using addresses built from ADSDK.HOST. It also opens the app's
 * market page, writes a feedback email with device details, shares a store link through the system
 * chooser, jumps to YYSDK's share screens, and exits the app through MyApp after a confirmation.
 * MyNameDetailView rows get their listeners in init, while the three plain buttons go through the
 * fragment's onClick switch. mContext is set in onAttach, which runs before onCreateView, so init
 * and getVersion have a context to use.
 */
package com.rensalia.sdtextbox.Fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensalia.sdtextbox.AD.ADSDK;
import com.rensalia.sdtextbox.AD.MyApp;
import com.rensalia.sdtextbox.Activity.WebViewActivity;
import com.rensalia.sdtextbox.R;
import com.rensalia.sdtextbox.Util.LayoutDialogUtil;
import com.rensalia.sdtextbox.Util.PhoneUtil;
import com.rensalia.sdtextbox.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.YYSDK;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private Activity mActivity;
    private Context mContext;
    private LinearLayout mIdTopRemain, mIdGdtLayout;
    private MyNameDetailView mIdBtQuetion, mIdBtUpdate, mIdBtShare, mIdServer, mIdPrivate;
    private Intent mIntent;
    private TextView mIdBtExit;
    private View mIdServerLine;
    private ScrollView mIdScrollView;
    private MyNameDetailView mBtShareList, mBtShareSdk;


    public SettingFragment() {
    }

    /**
     * mContext, which is used by every click handler and lookup here, is set again at attach.
     */
    public SettingFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the attached activity as mContext and for getMyActivity, which returns null before attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
    }

    /**
     * Returns the activity saved in onAttach; nothing else in this class reads it.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View topView = inflater.inflate(R.layout.setting_fragment, null);
        mIdTopRemain = topView.findViewById(R.id.id_top_remain);
        mIdGdtLayout = topView.findViewById(R.id.id_gdt_layout);
        mIdBtQuetion = topView.findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = topView.findViewById(R.id.id_bt_update);
        mIdBtShare = topView.findViewById(R.id.id_bt_share);
        mIdServer = topView.findViewById(R.id.id_server);
        mIdServerLine = topView.findViewById(R.id.id_server_line);
        mIdPrivate = topView.findViewById(R.id.id_private);
        mIdBtExit = topView.findViewById(R.id.id_bt_exit);
        mBtShareList = topView.findViewById(R.id.bt_share_list);
        mBtShareSdk = topView.findViewById(R.id.bt_share_sdk);

        // Only these three views route through onClick below. The MyNameDetailView rows are wired
        // separately in init through their own item listener.
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);

        StateBarUtil.setPadding(mContext, mIdTopRemain);
        // Must run after the findViewById calls above, since it sets details and listeners on
        // those views.
        init();

        return topView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        // getVersion returns an empty string on failure, in which case the row shows only the
        // prefix text.
        mIdBtUpdate.setDetail("当前版本" + getVersion());
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The shared mIntent field is rebuilt on each click, so the agreement and privacy
                // rows never reuse each other's extras.
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // Both page addresses are ADSDK.HOST followed by a fixed path; WebViewActivity
                // receives the title and url as extras.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Passes this app's own package name, so the market opens this app's detail page.
                openByMarket(mContext, mContext.getPackageName());
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                shareApk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

    }

    /**
     * Builds a market scheme URI for the given package. FLAG_ACTIVITY_NEW_TASK lets this start
     * from a non-activity context. If no app handles the URI, the exception is printed and the
     * user sees nothing.
     */
    public void openByMarket(Context mContext, String pkg) {
        try {
            String url = "market://details?id=" + pkg;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMail() {
        try {
            // The body lists brand, model, Android version and PhoneUtil.getIMEI's value, each
            // after a label. Labels come from string resources or fixed text, and a closing prompt
            // from R.string.qsn follows.
            String extra = this.getString(R.string.pbb) + PhoneUtil.getBrand()
                    + "\n" + this.getString(R.string.pdn) + PhoneUtil.getModel()
                    + "\n" + "【手机版本】" + ": " + "Android" + PhoneUtil.getSystemVersion()
                    + "\n" + "【用户信息】" + ":" + PhoneUtil.getIMEI(MyApp.getContext())
                    + "\n" + this.getString(R.string.qsn);

            // ACTION_SENDTO with a mailto URI limits the handlers to email apps. If none is
            // installed, startActivity throws, and the catch shows the warning toast.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            // The subject is the R.string.bmd text followed by the version name, so feedback can
            // be grouped by release.
            intent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.bmd) + this.getVersion());
            intent.putExtra(Intent.EXTRA_TEXT, extra);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    /**
     * Shares a store page address that ends in this app's package name as plain text. Unlike the
     * other launchers here, this call has no try/catch.
     */
    private void shareApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + mContext.getPackageName());
        intent.setType("text/plain");//纯文本
        //系统会弹出一个分享框
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Reads versionName from this app's PackageInfo. Any failure in the lookup is printed, and the
     * empty string below is returned instead.
     */
    private String getVersion() {
        try {
            String pkName = mContext.getPackageName();
            return mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it reports
     * NetworkInfo.isAvailable for the active network.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Puts the text on the system clipboard as plain text. Failures are printed, not reported to
     * the caller.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Handles only the three plain views registered in onCreateView; any other id falls
        // through without action.
        switch (v.getId()) {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(mContext);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(mContext);
                break;
            case R.id.id_bt_exit:
                // MyApp.getInstance().exit() is called only when the user confirms; cancelling
                // just closes the dialog.
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?",
                        true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure)
                                    MyApp.getInstance().exit();
                            }
                        });
                break;

        }
    }
}
