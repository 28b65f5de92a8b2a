/*
 * Shows recognition results as a scrolling column of images and selectable texts. onCreate builds
 * the column and then calls showResults, which a subclass can override. Here showResults shows one
 * result: the text from DataUtil.ocrResult, and the image only when the intent's showJiao flag is
 * true. show appends one image and text pair and can be called many times.
 */
package com.rensalia.sdtextbox.OCR;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensalia.sdtextbox.Util.DataUtil;

/**
 * Shows DataUtil.ocrResult and, when showJiao is set, the image at imgPath above it.
 */
public class OCRTextActivity extends Activity {

    private LinearLayout mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayout = new LinearLayout(this);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(mLayout);
        setContentView(scrollView);
        // showResults runs last because show adds to mLayout.
        showResults();
    }

    protected void showResults() {
        show(getIntent().getBooleanExtra("showJiao", false) ? getIntent().getStringExtra("imgPath") : null, DataUtil.ocrResult);
    }

    /**
     * Adds the image, if there is one, and the text below it.
     */
    protected void show(String imgPath, String result) {
        if (imgPath != null) {
            ImageView img = new ImageView(this);
            img.setAdjustViewBounds(true);
            // Glide loads the image asynchronously, so the ImageView can stay empty for a while
            // after it is added.
            Glide.with(this).load(imgPath).into(img);
            mLayout.addView(img);
        }
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // A selectable text lets the user copy part of it.
        text.setTextIsSelectable(true);
        text.setText(result);
        mLayout.addView(text);
    }
}
