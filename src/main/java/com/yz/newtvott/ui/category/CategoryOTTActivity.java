/*
 * Shows one category's sub-categories as a vertical title list beside a pager that holds one
 * CategoryOTTFragment per sub-category. initData reads the parent code and the starting code from
 * the intent, and getCategories fetches the sub-category list. The success callback builds the
 * pages and the title list, and keeps mBaseFragments in the same order as the pager. Focus moves
 * in the title list change pages through mHandler. mPosition is shared by the callback, the
 * handler and the back-key handling as the page to show or reselect.
 */
package com.yz.newtvott.ui.category;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.open.leanback.widget.OnChildSelectedListener;
import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.CategoryTitleGuideAdapter;
import com.yz.newtvott.adapter.GuideFragmentPageAdapter;
import com.yz.newtvott.adapter.listener.AsyncFocusListener;
import com.yz.newtvott.common.base.BaseActivity;
import com.yz.newtvott.common.base.BaseFragment;
import com.yz.newtvott.common.callback.HttpOttCallback;
import com.yz.newtvott.common.entity.OttConstant;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.dialog.LoadingDialog;
import com.yz.newtvott.struct.CategoryInfo;
import com.yz.newtvott.struct.CommonOttResp;
import com.yz.newtvott.ui.home.TvViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryOTTActivity extends BaseActivity {
        @BindView(R.id.tv_view_pager)
        TvViewPager tvViewPager;
        @BindView(R.id.title_category)
        VerticalGridView titleGuide;
        private Context mContext;

        private String categoryFCode = "";
        private String categoryCode = "";
        private List<CategoryInfo> categoryList = new ArrayList<>();
        private List<BaseFragment> mBaseFragments;

        /**
         * Used as the Message what code for the delayed page switch, not as a delay; the delay
         * itself is the 200 ms passed below.
         */
        private static int FRAGMENT_DELAYED = 100;
        /**
         * Index of the page to show. It stays -1 until a sub-category's code equals categoryCode,
         * and each title focus change away from the current page overwrites it.
         */
        private int mPosition = -1;

        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only the latest pending switch gets here, because each new focus change removes
                // the earlier message before posting its own. The newly shown page is also
                // scrolled back to its top.
                if (msg.what == FRAGMENT_DELAYED) {
                    tvViewPager.setCurrentItem(mPosition);
                    mBaseFragments.get(mPosition).refreshRecyclerUi();
                }
            }
        };

        @Override
        public void initData() {
            // Both extras are read straight from getExtras(). categoryFCode is the parent code
            // sent to the server, and categoryCode picks the page to open on.
            categoryFCode = getIntent().getExtras().getString("CATEGOREFCODE");
            categoryCode = getIntent().getExtras().getString("CATEGORECODE");
            mContext = this;
            getCategories();
        }

        private void getCategories() {
            // Reset on each call so its indexes match the adapter built from this response.
            mBaseFragments = new ArrayList<>();
            LoadingDialog.createDialog(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("categoryCode", categoryFCode);
            params.put("packageCode", "1");
            params.put("categoryType", "1");
            // packageCode and categoryType are fixed at 1. The loading dialog opened above is
            // dismissed in both callbacks.
            mHttpUtils.get(new OttConstant(mContext).getCategoryUrl, params, new HttpOttCallback() {
                @Override
                public void onSuccess(CommonOttResp object) {
                    LoadingDialog.dismissDialog();
                    categoryList = JsonUtils.parseArray(object.getResultData(), CategoryInfo.class);
                    GuideFragmentPageAdapter mFragmentPageAdapter = new GuideFragmentPageAdapter(getSupportFragmentManager());
                    // Each fragment goes into mBaseFragments and the pager adapter in list order,
                    // so index i means the same sub-category in the title list, the pager and
                    // mBaseFragments. If two entries share categoryCode, the later one sets
                    // mPosition.
                    for (int i=0; i<categoryList.size(); i++) {
                        CategoryOTTFragment fragment = CategoryOTTFragment.newInstance(categoryList.get(i).getCategoryCode());
                        mBaseFragments.add(fragment);
                        mFragmentPageAdapter.add(fragment);

                        if (categoryList.get(i).getCategoryCode().equals(categoryCode)) {
                            mPosition = i;
                        }
                    }
                    // Keeps one page on each side of the current one alive.
                    tvViewPager.setOffscreenPageLimit(1);
                    tvViewPager.setAdapter(mFragmentPageAdapter);

                    CategoryTitleGuideAdapter titleGuideAdapter = new CategoryTitleGuideAdapter(categoryList, mContext);
                    titleGuideAdapter.setAsycFocusListener(new AsyncFocusListener<Integer> () {
                        @Override
                        public void focusPosition(Integer position) {
                            int currentItem = tvViewPager.getCurrentItem();
                            // Refocusing the title of the page already shown only scrolls that
                            // page to its top. Example: focus moves from title 0 through 1 to 2
                            // within 200 ms; each move replaces the pending message, so the pager
                            // switches only once, to page 2.
                            if (position == currentItem) {
                                mBaseFragments.get(currentItem).refreshRecyclerUi();
                            } else {
                                // switch pages after a short delay so fast focus moves don't thrash the pager
                                mPosition = position;
                                mHandler.removeMessages(FRAGMENT_DELAYED);
                                mHandler.sendEmptyMessageDelayed(FRAGMENT_DELAYED, 200);
                            }

                        }

                    });
                    // Lets focus leave the title list past its first and last items and sideways,
                    // so D-pad moves can reach the page grid.
                    titleGuide.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
                    titleGuide.getBaseGridViewLayoutManager().setFocusOutSideAllowed(true, true);
                    titleGuide.setVerticalMargin(getResources().getDimensionPixelOffset(R.dimen.h_20));
                    titleGuide.setAdapter(titleGuideAdapter);
                    // Highlights the title of the starting page.
                    titleGuide.setSelectedPosition(mPosition);
                    titleGuide.setOnChildSelectedListener(new OnChildSelectedListener() {
                        @Override
                        public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                            if (titleGuideAdapter != null) {
                                // Keeps the adapter's selected position in step with the grid's
                                // selection.
                                titleGuideAdapter.setCurrentPosition(position);
                            }
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    LoadingDialog.dismissDialog();
                    ToastUtils.showShort(mContext, msg);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_category_ott_page;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            int keyCode = event.getKeyCode();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // back first returns focus to the title list, then closes the page
                        View focusView = titleGuide.getFocusedChild();
                        // A null focused child means focus is outside the title list. The current
                        // page's title is reselected before focus is requested, so focus lands on
                        // that title.
                        if (focusView == null) {
                            titleGuide.setSelectedPosition(mPosition);
                            titleGuide.requestFocusFromTouch();
                        } else {
                            finish();
                        }
                        // Returning here skips super.dispatchKeyEvent, so the back key-down never
                        // reaches the default handling; the key-up still falls through to super
                        // below.
                        return false;
                }

            } else if(event.getAction() == KeyEvent.ACTION_UP){
                // This branch changes nothing, and every key-up goes on to super.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        break;
                    default:
                        break;
                }
            }
            return super.dispatchKeyEvent(event);
        }
}
