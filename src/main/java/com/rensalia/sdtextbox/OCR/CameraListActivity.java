/*
 * Lets the user take several photos in a row for a batch scan. Each press of the take button
 * starts the camera through CameraUtil. Each successful result appends CameraUtil.mPhotoPath to
 * mList and updates the count on the button. Done with at least one photo puts the list in
 * CameraUtil.mPathList, opens OcrPhotoListActivity and closes this screen; with none it does
 * nothing.
 */
package com.rensalia.sdtextbox.OCR;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rensalia.sdtextbox.Util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Batch camera: photos one after another; done hands them to OcrPhotoListActivity.
 */
public class CameraListActivity extends Activity implements View.OnClickListener {

    private final List<String> mList = new ArrayList<String>();
    private Button mBtTake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mBtTake = new Button(this);
        Button done = new Button(this);
        done.setText("完成");
        layout.addView(mBtTake);
        layout.addView(done);
        mBtTake.setOnClickListener(this);
        done.setOnClickListener(this);
        // showNum needs mBtTake, so it runs after the button exists; it writes the starting count,
        // 0.
        showNum();
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtTake) {
            CameraUtil.takePhoto(this);
        } else if (mList.size() > 0) {
            // The list is handed over as it is, not copied; this screen finishes right after, so
            // nothing adds to it later.
            CameraUtil.mPathList = mList;
            ActivityUtil.skipActivity(this, OcrPhotoListActivity.class);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CameraUtil.REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The path is read now because the next takePhoto replaces mPhotoPath. A cancelled
            // shot adds nothing.
            mList.add(CameraUtil.mPhotoPath);
            showNum();
        }
    }

    private void showNum() {
        mBtTake.setText("拍照（已拍" + mList.size() + "张）");
    }
}
