/*
 * Pairs an image, held as Base64 text, with an ext string. Because the class is Serializable, both
 * fields are kept when the object is serialized.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class BillImageBean implements Serializable {
    private String imgBase64Str;
    private String ext;


    public String getImgBase64Str() {
        return imgBase64Str;
    }

    public void setImgBase64Str(String imgBase64Str) {
        this.imgBase64Str = imgBase64Str;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
