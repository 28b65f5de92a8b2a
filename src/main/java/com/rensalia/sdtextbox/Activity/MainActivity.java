/*
 * Builds the whole screen in code: a content frame that takes the free height, above a bar of two
 * text tabs. Both fragments are added to the frame at start and kept. A tab click only shows one
 * and hides the other, so neither loses its views. onCreate ends by selecting the first tab. A
 * photo from the single camera scan comes back to this activity, which passes its path to
 * LocalOCRSDK.
 */
package com.rensalia.sdtextbox.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.rensalia.sdtextbox.Fragment.OcrFragment;
import com.rensalia.sdtextbox.Fragment.SettingFragment;
import com.rensalia.sdtextbox.OCR.CameraUtil;
import com.rensalia.sdtextbox.OCR.LocalOCRSDK;

/**
 * The start: the OCR tab and the Settings tab, switched by the bar at the bottom.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Index i of this array belongs to tab i, both here and in onClick.
     */
    private final Fragment[] mFragments = {new OcrFragment(this), new SettingFragment(this)};
    private final TextView[] mTabs = new TextView[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        // The fragment transactions find their container by id, so the frame needs one.
        content.setId(View.generateViewId());
        // Height 0 with weight 1 lets the frame take all the height that the tab bar leaves.
        layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout tabBar = new LinearLayout(this);
        layout.addView(tabBar);
        setContentView(layout);
        for (int i = 0; i < 2; i++) {
            // commitNow adds each fragment at once, so both are in place before onClick(mTabs[0])
            // hides the second.
            getSupportFragmentManager().beginTransaction().add(content.getId(), mFragments[i]).commitNow();
            mTabs[i] = new TextView(this);
            mTabs[i].setText(i == 0 ? "文字识别" : "设置");
            mTabs[i].setGravity(Gravity.CENTER);
            mTabs[i].setOnClickListener(this);
            // Width 0 with weight 1 gives each tab half the bar; 150 is the height in pixels.
            tabBar.addView(mTabs[i], new LinearLayout.LayoutParams(0, 150, 1));
        }
        onClick(mTabs[0]);
    }

    /**
     * Shows the clicked tab's fragment, in blue, and hides the other.
     */
    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 2; i++) {
            mTabs[i].setTextColor(mTabs[i] == v ? 0xFF1565C0 : Color.GRAY);
            // Tabs are compared by identity, so a view that is not one of mTabs hides both
            // fragments.
            if (mTabs[i] == v)
                transaction.show(mFragments[i]);
            else
                transaction.hide(mFragments[i]);
        }
        transaction.commitNow();
    }

    /**
     * The single camera scan's photo arrives here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot or another request code is ignored. The path comes from
        // CameraUtil.mPhotoPath, which takePhoto set before starting the camera.
        if (requestCode == CameraUtil.REQUEST_CAMERA && resultCode == RESULT_OK)
            LocalOCRSDK.getInstance().show(this, CameraUtil.mPhotoPath);
    }
}
