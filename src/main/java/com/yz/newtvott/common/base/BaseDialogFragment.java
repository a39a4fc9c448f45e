/*
 * Base for dialog fragments: subclasses supply the layout, window animation, data setup and window
 * parameters, and the lifecycle methods call them in a fixed order. onCreateView sets the
 * animation, inflates and binds the views, records the activity as context and creates the HTTP
 * helper. onViewCreated then runs initData and bindListener, and onStart applies setParams every
 * time the dialog starts.
 */
package com.yz.newtvott.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yz.newtvott.common.utils.HttpUtils;

/**
 * 对话框Fragment的基础类
 */

public abstract class BaseDialogFragment extends DialogFragment {
    private Unbinder mUnBinder;
    public Context mContext;

    public HttpUtils mHttpUtils;

    public abstract int getLayoutId();//获取布局Id

    public abstract void initData(); //初始化

    public void bindListener() {

    }

    public abstract void setParams();

    public abstract int getAnimations();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(getAnimations()); //添加动画
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnBinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        mHttpUtils = new HttpUtils(mContext);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        bindListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, so setParams works on the dialog window each time the dialog
        // starts, including restarts.
        setParams();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnBinder.unbind();
    }

    public void show(FragmentManager manager) {
        // The current time in milliseconds becomes the tag, so repeated calls show dialogs under
        // different tags.
        this.show(manager, String.valueOf(System.currentTimeMillis()));
    }
}
