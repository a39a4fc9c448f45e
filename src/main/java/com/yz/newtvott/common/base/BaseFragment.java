/*
 * Base for screen fragments: subclasses give the layout id and initData, and may override
 * bindListener and the hooks loadData, refreshRecyclerUi and loadMoreData, which do nothing here.
 * onCreateView inflates and binds the views and records the activity as context. onViewCreated
 * creates the HTTP helper, then calls initData and bindListener, and onDestroyView releases the
 * bindings. Back presses are passed to OnBackUtils.
 */
package com.yz.newtvott.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yz.newtvott.common.utils.HttpUtils;
import com.yz.newtvott.common.utils.LogUtils;

/**
 * Fragment的基础类
 */

public abstract class BaseFragment extends Fragment implements OnBackInterface {
    private Unbinder mUnBinder;
    public Context mContext;
    public HttpUtils mHttpUtils;

    public void loadData(){

    };
    public void refreshRecyclerUi(){

    }
    public void loadMoreData(int page){

    };

    public abstract int getLayoutId();//获取布局Id

    public abstract void initData(); //初始化

    public void bindListener() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields, since the view can be
        // destroyed while the fragment instance lives on.
        mUnBinder = ButterKnife.bind(this, view);
        this.mContext = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initData, so subclass setup can already send requests through mHttpUtils.
        mHttpUtils = new HttpUtils(getContext());
        initData();
        bindListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnBinder.unbind();
    }

    private void unbindDrawables(View view) {
        // 用来帮助我们清理图片的内容和视图的层级关系的。
        if (view.getBackground() != null) { // 如果定义了view的背景
            view.getBackground().setCallback(null); // 将通过setCallBack(cb)传递过来的View清空
        }
        if (view instanceof ViewGroup
                && !(view instanceof AdapterView)) { // 如果当前view是ViewGroup并且不是AdapterView
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { // 循环调用此方法
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews(); // 将里面包含的所有view清空
        }
    }
    /**
     * Fragment 触发返回键时使用
     */
    @Override
    public boolean onBackPressed() {
        // Hands the press to OnBackUtils with this fragment; as OnBackInterface states, true means
        // the press was handled here.
        return OnBackUtils.handleBackPress(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs the new hidden state; nothing else here reacts to the fragment being shown or
        // hidden.
        LogUtils.e("onHiddenChanged------------------" + hidden);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
