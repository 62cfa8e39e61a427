/*
 * Read-only image and link pair. It has no setters, so the fields stay null unless set by
 * reflection.
 */
package com.example.jituo.wxkzt.bean;

public class TuijianBean {
    private String big_image;
    private String url;

    public String getBig_image() {
        return big_image;
    }

    public String getUrl() {
        return url;
    }
}
