/*
 * Gives every activity a fixed startup sequence. It inflates the layout from getLayoutId, binds
 * views, and sets the shared context and HTTP helper. It then applies the immersive status bar and
 * runs the subclass's initData and bindListener, in that order.
 */
package com.yz.newtvott.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.yz.newtvott.common.utils.HttpUtils;

/**
 * Activity的基础类
 */

public abstract class BaseActivity extends FragmentActivity {
    public Context mContext;
    public HttpUtils mHttpUtils;
    protected ImmersionBar mImmersionBar;

    public abstract int getLayoutId();//获取布局Id

    public abstract void initData(); //初始化

    /**
     * Empty by default, like loadData and loadMoreData; subclasses override only the hooks they
     * need.
     */
    public void bindListener() {

    }

    public void loadData() {

    }

    public void loadMoreData(int page) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since the binder looks views up in the content
        // view.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        mHttpUtils = new HttpUtils(this);
        initImmersionBar();
        // initData runs after mContext, mHttpUtils and mImmersionBar are set, so subclasses may
        // use them there. Listeners are bound only after data setup.
        initData();
        bindListener();
    }

    /**
     * 沉浸式状态栏，子类可在此基础上设置标题栏等
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }
}
