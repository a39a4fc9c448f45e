/*
 * Wraps a home response in two levels. pages holds a PageItem, whose pageitem list carries the
 * HomePageInfo entries. Either level stays null if never set.
 */
package com.yz.newtvott.struct;

import java.util.List;

public class HomeResp {

    private PageItem pages;

    public PageItem getPages() {
        return pages;
    }

    public void setPages(PageItem pages) {
        this.pages = pages;
    }

    public static class PageItem {

        private List<HomePageInfo> pageitem;

        public List<HomePageInfo> getPageitem() {
            return pageitem;
        }

        public void setPageitem(List<HomePageInfo> pageitem) {
            this.pageitem = pageitem;
        }
    }

}
