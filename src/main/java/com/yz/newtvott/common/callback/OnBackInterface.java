package com.yz.newtvott.common.callback;

public interface OnBackInterface {
    /**
     * Fragment的onBackPressed
     *
     * @return  true 表示拦截事件
     */
    boolean onBackPressed();
}
