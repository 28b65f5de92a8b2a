/*
 * Runs a single scan. camera and photo first ask for a permission through YYPerUtils. Then one
 * image comes either from the camera, through the activity's result, or from the picker. show
 * reads the image with recognize, saves a record, puts the text in DataUtil.ocrResult and opens
 * OCRTextActivity with the image path. The batch screen calls recognize as well.
 */
package com.rensalia.sdtextbox.OCR;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rensalia.sdtextbox.Bean.OcrBean;
import com.rensalia.sdtextbox.Bean.OcrBeanSqlUtil;
import com.rensalia.sdtextbox.Util.DataUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.TesseractException;

import java.io.File;
import java.util.ArrayList;

/**
 * Single scans: a photo from the camera or the gallery is read, saved and shown.
 */
public class LocalOCRSDK {

    private static final LocalOCRSDK ourInstance = new LocalOCRSDK();

    public static LocalOCRSDK getInstance() {
        return ourInstance;
    }

    /**
     * The photo comes to the activity's onActivityResult, which hands it to show().
     */
    public void camera(final Context context) {
        YYPerUtils.cameraThree(context, "相机权限申请目的：\n用于拍照识别文字", (isOK, msg) -> {
            // The cast fails unless the context is an Activity.
            if (isOK)
                CameraUtil.takePhoto((Activity) context);
        });
    }

    public void photo(final Context context) {
        YYPerUtils.sdMIThree(context, "本地存储权限申请目的：\n读取本地图片识别文字", (isOK, msg) -> {
            if (isOK)
                YYChoseSDK.getInstance(context).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                    @Override
                    public void onResult(ArrayList<Photo> arrayList, boolean isOriginal) {
                        // Only the first photo of the result is read.
                        show(context, arrayList.get(0).path);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        });
    }

    public void show(Context context, String imgPath) {
        // Recognition runs in this call, on the caller's thread, before the record is saved or the
        // screen opens.
        String result = recognize(imgPath);
        OcrBeanSqlUtil.getInstance().add(new OcrBean(imgPath, result));
        // OCRTextActivity takes the text from this static field, not from the intent.
        DataUtil.ocrResult = result;
        Intent intent = new Intent(context, OCRTextActivity.class);
        intent.putExtra("imgPath", imgPath);
        // With showJiao true, OCRTextActivity shows the image above the text.
        intent.putExtra("showJiao", true);
        context.startActivity(intent);
    }

    /**
     * Chinese and English, with Debian's tessdata; "" if Tesseract fails.
     */
    public String recognize(String imgPath) {
        Tesseract tesseract = new Tesseract();
        tesseract.setDatapath("/usr/share/tesseract-ocr/5/tessdata");
        // The plus sign joins two language packs that Tesseract uses together.
        tesseract.setLanguage("chi_sim+eng");
        try {
            // trim strips the whitespace and line breaks around the text, so a page with no text
            // gives an empty string.
            return tesseract.doOCR(new File(imgPath)).trim();
        } catch (TesseractException e) {
            e.printStackTrace();
            return "";
        }
    }
}
