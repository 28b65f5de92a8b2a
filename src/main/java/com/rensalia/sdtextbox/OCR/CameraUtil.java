/*
 * Starts the system camera with a new empty file in the app's files folder as its target. It keeps
 * static paths shared by the capturing activity and the screens that read the photos.
 */
package com.rensalia.sdtextbox.OCR;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraUtil {

    public static final int REQUEST_CAMERA = 100;
    /** The paths that a batch hands to OcrPhotoListActivity. */
    public static List<String> mPathList = new ArrayList<String>();
    /**
     * Holds only the latest photo's path; each takePhoto overwrites it.
     */
    public static String mPhotoPath;

    /**
     * The camera app writes a photo to mPhotoPath; the activity's onActivityResult gets REQUEST_CAMERA.
     */
    public static void takePhoto(Activity activity) {
        try {
            // createTempFile picks a new unique name with prefix ocr and suffix .jpg, so earlier
            // photos are kept.
            File file = File.createTempFile("ocr", ".jpg", activity.getFilesDir());
            mPhotoPath = file.getPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a content URI from the FileProvider whose authority is the
            // package name plus .fileprovider.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException e) {
            // If the file cannot be created, the camera is not started and mPhotoPath keeps its
            // old value.
            e.printStackTrace();
        }
    }
}
