package com.rensalia.sdtextbox.OCR;

import com.rensalia.sdtextbox.Bean.OcrBean;
import com.rensalia.sdtextbox.Bean.OcrBeanSqlUtil;

/**
 * Batch result: every image of CameraUtil.mPathList is read, saved and listed with its text.
 */
public class OcrPhotoListActivity extends OCRTextActivity {

    @Override
    protected void showResults() {
        for (String path : CameraUtil.mPathList) {
            String result = LocalOCRSDK.getInstance().recognize(path);
            OcrBeanSqlUtil.getInstance().add(new OcrBean(path, result));
            show(path, result);
        }
    }
}
