package com.rensalia.sdtextbox.Util;

/**
 * Hands the recognised text to OCRTextActivity.
 */
public class DataUtil {

    public static String ocrResult;
}
