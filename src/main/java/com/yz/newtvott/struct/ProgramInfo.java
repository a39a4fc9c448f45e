/*
 * Describes one row item as either a title entry or a video entry, and builds that item from
 * HomePageInfo.HomeListInfo entries. The one-argument constructor makes a title. The other two
 * constructors make video items, holding either a single img or a list of imgs. The three static
 * transform methods copy name, actionargs and actionurl alike, and differ only in which entries of
 * the source imglist they pick.
 */
package com.yz.newtvott.struct;

import android.text.TextUtils;

import com.yz.newtvott.common.entity.TYPE;

import java.util.ArrayList;
import java.util.List;

public class ProgramInfo {

    private int type; //1：标题栏    2：图片栏
    private String name;
    private String img;
    private String actionargs;
    private List<String> imgs;
    private String actionurl;

    /**
     * Leaves every field at its default, with type 0 and null strings, for setters or a parser to
     * fill.
     */
    public ProgramInfo() {

    }

    public ProgramInfo(String name) {
        this.type = TYPE.Home.TITLE;
        this.name = name;
    }

    public ProgramInfo(String name, String img, String actionargs, String actionurl) {
        this.type = TYPE.Home.VIDEO;
        this.name = name;
        this.img = img;
        this.actionargs = actionargs;
        this.actionurl = actionurl;
    }

    public ProgramInfo(String name, List<String> imgs, String actionargs, String actionurl) {
        this.type = TYPE.Home.VIDEO;
        this.name = name;
        this.imgs = imgs;
        this.actionargs = actionargs;
        this.actionurl = actionurl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getActionargs() {
        return actionargs;
    }

    public void setActionargs(String actionargs) {
        this.actionargs = actionargs;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getActionurl() {
        return actionurl;
    }

    public void setActionurl(String actionurl) {
        this.actionurl = actionurl;
    }

    /**
     * Takes the first image only. A null or empty imglist gives an empty img string, not null.
     * Example: a list of three images yields the img of entry 0.
     */
    public static ProgramInfo transform(HomePageInfo.HomeListInfo info) {
        List<ImgInfo> imglist = info.getImglist();
        String img = "";
        if ((imglist == null ? 0 : imglist.size()) > 0) img = imglist.get(0).getImg();
        return new ProgramInfo(info.getName(), img, info.getActionargs(), info.getActionurl());
    }

    /**
     * Collects the images at index 1 and 2, in that order, and skips any that are null or empty;
     * entry 0 is never used. Example: a list of size 2 whose entry 1 has an img gives a
     * one-element list. A null imglist gives an empty list, not null.
     */
    public static ProgramInfo transform2(HomePageInfo.HomeListInfo info) {
        List<ImgInfo> imglist = info.getImglist();
        List<String> imgs = new ArrayList<>();
        int size = imglist == null ? 0 : imglist.size();
        if (size > 1 && !TextUtils.isEmpty(imglist.get(1).getImg())) imgs.add(imglist.get(1).getImg());
        if (size > 2 && !TextUtils.isEmpty(imglist.get(2).getImg())) imgs.add(imglist.get(2).getImg());
        return new ProgramInfo(info.getName(), imgs, info.getActionargs(), info.getActionurl());
    }

    /**
     * Prefers the second image and falls back to the first. With size 2 and a non-empty entry 1,
     * the result is entry 1's img. If entry 1's img is empty, entry 0's img stays. A null or empty
     * list gives an empty string.
     */
    public static ProgramInfo transform3(HomePageInfo.HomeListInfo info) {
        List<ImgInfo> imglist = info.getImglist();
        int size = imglist == null ? 0 : imglist.size();
        String img = "";
        if (size > 0) img = imglist.get(0).getImg();
        if (size > 1 && !TextUtils.isEmpty(imglist.get(1).getImg())) img = imglist.get(1).getImg();
        return new ProgramInfo(info.getName(), img, info.getActionargs(), info.getActionurl());
    }

}
