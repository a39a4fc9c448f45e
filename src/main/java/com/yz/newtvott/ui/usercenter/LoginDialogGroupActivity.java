/*
 * Hosts the QR and account login pages in a TvViewPager under a horizontal title row. Titles come
 * from mPageList, and a single loop builds a matching fragment for each title, so title, page and
 * mBaseFragments indexes line up. Focusing a title stores mPosition and posts a delayed message;
 * mHandler then moves the pager to that page and calls refreshRecyclerUi on its fragment.
 * Selecting a title tells the title adapter which one is current.
 */
package com.yz.newtvott.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.OnChildSelectedListener;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.GuideFragmentPageAdapter;
import com.yz.newtvott.adapter.UserLoginTitleGudieAdapter;
import com.yz.newtvott.adapter.listener.AsyncFocusListener;
import com.yz.newtvott.common.base.BaseActivity;
import com.yz.newtvott.common.base.BaseFragment;
import com.yz.newtvott.common.utils.CommonUtils;
import com.yz.newtvott.common.utils.LogUtils;
import com.yz.newtvott.ui.home.TvViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoginDialogGroupActivity extends BaseActivity {
    private List<String> mPageList = new ArrayList<>();
    private List<BaseFragment> mBaseFragments;
    /**
     * Used as the message code, not as a delay; the real delay is the 200 ms passed at posting
     * time.
     */
    private static int FRAGMENT_DELAYED = 100;
    /**
     * Stays at -1 until initViewpager sets it to 0 for the first page.
     */
    private int mPosition = -1;

    @BindView(R.id.title_guide)
    HorizontalGridView titleGuide;
    @BindView(R.id.tv_view_pager)
    TvViewPager tvViewPager;
    private UserLoginTitleGudieAdapter titleGuideAdapter;

    @Override
    public void initData() {
        CommonUtils.addActivity(this);
        getMenus();
    }

    private void getMenus() {
        mPageList.add("扫码登录");
        mPageList.add("账号登录");
        initViewpager();
    }

    private void initViewpager() {
        mBaseFragments = new ArrayList<>();
        GuideFragmentPageAdapter adapter = new GuideFragmentPageAdapter(getSupportFragmentManager());
        // Index 0 gets the QR page and every other index the account page; with two titles that is
        // one of each.
        for (int i = 0; i < mPageList.size(); i++) {
            BaseFragment baseFragment = null;
            if (i == 0) {
                baseFragment = LoginDialogQRFragment.newInstance();
            } else {
                baseFragment = LoginDialogAccountFragment.newInstance();
            }
            mBaseFragments.add(baseFragment);
            adapter.add(baseFragment);
        }
        // A limit of 1 keeps the neighbouring page alive, so with two pages neither is destroyed
        // when switching.
        tvViewPager.setOffscreenPageLimit(1);
        tvViewPager.setAdapter(adapter);
        titleGuideAdapter = new UserLoginTitleGudieAdapter(mPageList, this);
        titleGuideAdapter.setAsycFocusListener(new AsyncFocusListener<Integer>() {
            @Override
            public void focusPosition(Integer position) {
                LogUtils.e("position-------------" + position);
                mPosition = position;
                // Debounce page switching while focus moves across the titles
                mHandler.removeMessages(FRAGMENT_DELAYED);
                // Trace: focus moving 0, 1, 0 within 200 ms leaves only the last message, which
                // fires once with mPosition 0.
                mHandler.sendEmptyMessageDelayed(FRAGMENT_DELAYED, 200);
            }
        });
        titleGuide.setHorizontalMargin(getResources().getDimensionPixelOffset(R.dimen.w_200));
        titleGuide.setAdapter(titleGuideAdapter);
        titleGuide.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                if (titleGuideAdapter != null) {
                    titleGuideAdapter.setCurrentPosition(position);
                }

            }
        });
        // Selecting 0 and setting mPosition to 0 keeps the title row and the pager on the same
        // first page.
        titleGuide.setSelectedPosition(0);
        mPosition = 0;


    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FRAGMENT_DELAYED) {
                // The message may fire after the views were cleared, so the page switch is skipped
                // then.
                if (tvViewPager == null) {
                    return;
                }
                tvViewPager.setCurrentItem(mPosition);
                // The same index works for both the pager and mBaseFragments because both were
                // filled in one loop.
                mBaseFragments.get(mPosition).refreshRecyclerUi();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_group_layout;
    }
}
