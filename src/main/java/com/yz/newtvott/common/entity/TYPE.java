/*
 * Groups constants by area: home item kinds, local versus network main types, and navigation
 * targets.
 */
package com.yz.newtvott.common.entity;

public interface TYPE {

    interface Home {
        int TITLE = 1;
        int VIDEO = 2;
    }

    interface MainType {
        int Local = 1;
        int Net = 2;
    }

    interface Action {
        /**
         * Each Action value is a fully qualified class name held as a plain string, so renaming a
         * target class does not update it.
         */
        String Details = "com.vavi.ott.ui.detail.DetailsActivity";
        String Ad = "com.vavi.ott.ui.serch.Ad";
        String Second = "com.vavi.ott.ui.list.SecondActivity";
        String Specials = "com.vavi.ott.ui.listspecial.ListSpecialActivity";
        String Search = "com.vavi.ott.ui.serch.SearchActivity";
        String Bug = "com.vavi.ott.ui.Buy.BuyH5Activity";
        String Collection = "com.vavi.ott.ui.collection.MyCollectionActivity";
        String History = "com.vavi.ott.ui.history.MyHistoryActivity";
    }

}
