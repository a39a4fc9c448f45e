/*
 * Models home screen content as a tree: the page holds rows, each row holds cards, and each card
 * holds its images and its action. Every list is null until set, so readers must check before
 * iterating.
 */
package com.yz.newtvott.struct;

import java.util.List;

/**
 * 首页的一页：名称和若干行(weblist)，每行有标题(showname)和卡片(cards)。
 */
public class HomePageInfo {

    private String name;
    private List<HomeListItem> weblist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HomeListItem> getWeblist() {
        return weblist;
    }

    public void setWeblist(List<HomeListItem> weblist) {
        this.weblist = weblist;
    }

    /**
     * 一行卡片。
     */
    public static class HomeListItem {

        /**
         * Row heading text; null until set.
         */
        private String showname;
        /**
         * Cards of this row, kept in the order of the list that was set.
         */
        private List<HomeListInfo> cards;

        public String getShowname() {
            return showname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }

        public List<HomeListInfo> getCards() {
            return cards;
        }

        public void setCards(List<HomeListInfo> cards) {
            this.cards = cards;
        }
    }

    /**
     * 一张卡片：actionurl决定打开的页面，actionargs是它的查询参数。
     */
    public static class HomeListInfo {

        private String name;
        /**
         * Both action fields are plain strings, and nothing here parses actionargs, so splitting
         * it is left to whoever reads the card.
         */
        private String actionurl;
        private String actionargs;
        /**
         * ImgInfo is used without an import, so it belongs to this same package.
         */
        private List<ImgInfo> imglist;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActionurl() {
            return actionurl;
        }

        public void setActionurl(String actionurl) {
            this.actionurl = actionurl;
        }

        public String getActionargs() {
            return actionargs;
        }

        public void setActionargs(String actionargs) {
            this.actionargs = actionargs;
        }

        public List<ImgInfo> getImglist() {
            return imglist;
        }

        public void setImglist(List<ImgInfo> imglist) {
            this.imglist = imglist;
        }
    }
}
