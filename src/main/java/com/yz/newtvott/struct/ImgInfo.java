/*
 * Pairs two image strings. ProgramInfo reads img, and WelcomeAppActivity downloads tv_img as its
 * preload picture.
 */
package com.yz.newtvott.struct;

public class ImgInfo {

    private String img;
    private String tv_img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTv_img() {
        return tv_img;
    }

    public void setTv_img(String tv_img) {
        this.tv_img = tv_img;
    }
}
