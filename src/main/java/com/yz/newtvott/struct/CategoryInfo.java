/*
 * Plain holder for a category code and name; both are null until set, and neither is validated.
 */
package com.yz.newtvott.struct;

/**
 * 子分类：编码和名称。
 */
public class CategoryInfo {

    private String categoryCode;
    private String categoryName;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
