/*
 * Shows the activity_image layout through BaseActivity's startup sequence and adds no behaviour of
 * its own.
 */
package com.yz.newtvott.ui.images;

import com.yz.newtvott.R;
import com.yz.newtvott.common.base.BaseActivity;

/**
 * 广告图片，全屏显示（图片在布局里）
 */
public class ImageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    public void initData() {

    }
}
