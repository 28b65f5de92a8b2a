package com.rensalia.sdtextbox.Bean;

/**
 * One recognition record: the image and the text read from it.
 */
public class OcrBean {

    private String imgPath;
    private String result;

    public OcrBean(String imgPath, String result) {
        this.imgPath = imgPath;
        this.result = result;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getResult() {
        return result;
    }
}
