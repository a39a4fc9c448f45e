/*
 * Runs a keyword search from an on-screen TV keyboard and shows the matching programs in a
 * four-column grid. Key presses from SkbContainer edit input_tv. Each edit that leaves non-blank
 * text sets searchString and calls getData, which resets pageNum to 1 and replaces the grid
 * contents. The grid's load-more callback calls getMoreData for the following page and appends it.
 * Both callbacks compare the keyword they sent with the current searchString and drop answers for
 * an older keyword; hardware keys go to the keyboard first.
 */
package com.yz.newtvott.ui.search;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.open.androidtvwidget.keyboard.SkbContainer;
import com.open.androidtvwidget.keyboard.SoftKey;
import com.open.androidtvwidget.keyboard.SoftKeyBoardListener;
import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.CategoryGridItemAdapter;
import com.yz.newtvott.common.base.BaseActivity;
import com.yz.newtvott.common.callback.HttpOttCallback;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.entity.OttConstant;
import com.yz.newtvott.common.utils.HttpUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.LogUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.dialog.LoadingDialog;
import com.yz.newtvott.struct.CommonOttResp;
import com.yz.newtvott.struct.SpecialBean;
import com.yz.newtvott.ui.detail.DetailOTTActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOTTActivity extends BaseActivity {
    @BindView(R.id.input_tv)
    TextView input_tv;
    @BindView(R.id.skbContainer)
    SkbContainer skbContainer;
    @BindView(R.id.vertical_grid_view)
    VerticalGridView verticalGridView;

    /**
     * Key that was selected when the keyboard last lost focus, restored when focus comes back;
     * null means selection starts again from the default key.
     */
    private SoftKey mOldSoftKey;
    private CategoryGridItemAdapter adapter;
    private Drawable drawable;
    private List<SpecialBean.ProgramInfo> list=new ArrayList<>();
    /**
     * Last page shown for the current keyword; getData resets it to 1, and only a successful
     * getMoreData for the same keyword moves it on.
     */
    private int pageNum=1;
    private int pageSize=12;

    private String searchString="w";

    @Override
    public void initData() {
        skbContainer.setSkbLayout(R.xml.skb_all_key);
        skbContainer.setFocusable(true);
        skbContainer.setFocusableInTouchMode(true);
        setSkbContainerMove();
        adapter=new CategoryGridItemAdapter(this,"category");
        verticalGridView.setAdapter(adapter);
        verticalGridView.setNumColumns(4);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true,true);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(true,true);
        verticalGridView.setVerticalMargin(getResources().getDimensionPixelOffset(R.dimen.h_20));
        verticalGridView.setHorizontalMargin(getResources().getDimensionPixelOffset(R.dimen.w_30));
        drawable = getResources().getDrawable(R.drawable.search_search);
        // setCompoundDrawables draws nothing unless bounds are set, so they are set here once,
        // from the icon's own minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    @Override
    public void bindListener() {
        //按键点击处理
        skbContainer.setOnSoftKeyBoardListener(new SoftKeyBoardListener() {
            @Override
            public void onCommitText(SoftKey softKey) {
                int keyCode = softKey.getKeyCode();
                // Key code 0 marks a key that types its label.
                if (keyCode == 0) {
                    // 一般的字符;
                    if (!TextUtils.isEmpty(softKey.getKeyLabel())) {
                        CharSequence text = input_tv.getText();
                        // Setting the text fires the TextWatcher below, which starts a search for
                        // the new text.
                        input_tv.setText(text + softKey.getKeyLabel());
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // 点击删除键;
                    String str = input_tv.getText().toString();
                    // On an empty field, delete only shows the hint; otherwise the last character
                    // is dropped, so "abc" becomes "ab", which again triggers a search.
                    if(TextUtils.isEmpty(str)) input_tv.setHint(R.string.search_hint);
                    else{
                        str=str.substring(0, str.length() - 1);
                        input_tv.setText(str);
                    }
                }else if(keyCode == 250){
                    // 切换到T9键盘
                    setSkbContainerMove();
                    // setSkbContainerMove, called just before, clears the remembered key, so focus
                    // does not try to return to a key of the old layout.
                    skbContainer.setSkbLayout(R.xml.skb_t9_keys);
                }else if(keyCode == 260) {
                    // 切换到全键盘
                    setSkbContainerMove();
                    skbContainer.setSkbLayout(R.xml.skb_all_key);
                }
            }

            @Override
            public void onBack(SoftKey softKey) {
                finish();  //返回事件
            }

            @Override
            public void onDelete(SoftKey softKey) {
                //删除事件;
                String str = input_tv.getText().toString();
                // Same trimming as the delete key in onCommitText, but an empty field is left as
                // it is, with no hint reset.
                if (!TextUtils.isEmpty(str)) {
                    str = str.substring(0, str.length()-1);
                    input_tv.setText(str);
                }
            }
        });
        // 键盘是否有焦点处理;
        skbContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                LogUtils.e("hasFocus",""+hasFocus);
                if (hasFocus) {
                    if (mOldSoftKey != null) {
                        skbContainer.setKeySelected(mOldSoftKey);
                    } else {
                        // With no key saved, selection starts from the keyboard's default position
                        // 0, 0.
                        skbContainer.setDefualtSelectKey(0, 0);
                    }
                } else {
                    // On losing focus, the selected key is saved and the highlight removed, so the
                    // keyboard shows a selected key only while it has focus.
                    mOldSoftKey = skbContainer.getSelectKey();
                    skbContainer.setKeySelected(null);
                }
            }
        });
        input_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so only typing clears the
                // search icon; deleting leaves it off.
                if(count!=0){              //输入时清除大图标
                    input_tv.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces counts as empty and shows the hint and icon
                // again instead of searching.
                searchString=s.toString().trim();
                if(TextUtils.isEmpty(searchString)){   //删除所有字后
                    input_tv.setHint(R.string.search_hint);
                    input_tv.setCompoundDrawables(drawable, null, null, null);
                }else {
                    // Every non-blank change starts a new first-page search, and several can be in
                    // flight at once; this is why the callbacks check the keyword.
                    getData();
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... items) {
                // The adapter passes the clicked program first.
                SpecialBean.ProgramInfo bean=(SpecialBean.ProgramInfo)items[0];
                Bundle bundle = new Bundle();
                bundle.putString("Title", bean.getProgramName());
                bundle.putString("cpCode",bean.getCpCode());
                bundle.putString("programCode",bean.getProgramCode());
                JumpUtils.toSpecActivity(mContext, DetailOTTActivity.class, bundle);
                // The search screen is finished, so it is no longer on the back stack behind the
                // detail screen.
                finish();
            }
        });
        verticalGridView.setOnLoadMoreListener(new VerticalGridView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageNum at 1, page 2 is requested, and pageNum becomes 2 only when
                // that answer comes back for the same keyword.
                int nextPage=pageNum+1;
                LogUtils.e("more",""+nextPage);
                getMoreData(nextPage);
            }
        });
        verticalGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {  //滚动事件
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    public void getData(){  //关键词分页搜索
        pageNum=1;
        // Shown only for first-page searches; both callbacks dismiss it before anything else,
        // including for a stale answer that is then dropped.
        LoadingDialog.createDialog(mContext);
        Map<String,String> map=new HashMap<>();
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        map.put("keyword",searchString);
        HttpUtils.get(new OttConstant(mContext).searchProgramUrl, map, new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp response) {
                LoadingDialog.dismissDialog();
                // An answer for an older keyword is dropped.
                if (!map.get("keyword").equals(searchString)) return;
                SpecialBean bean = JsonUtils.parseObject(response.getResultData(), SpecialBean.class);
                // Replaces the list, so a new keyword never shows results left over from the
                // previous one.
                list=bean.getProgramList();
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, error);
            }
        });
    }

    public void getMoreData(int page){
        Map<String,String> map=new HashMap<>();
        map.put("keyword",searchString);
        map.put("pageSize",String.valueOf(pageSize));
        map.put("pageNum",String.valueOf(page));
        HttpUtils.get(new OttConstant(mContext).searchProgramUrl, map, new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp response) {
                // An answer for a keyword that is no longer in the box is dropped without moving
                // pageNum, but the grid's load-more state is still ended.
                if (!map.get("keyword").equals(searchString)) {
                    verticalGridView.endMoreRefreshComplete();
                    return;
                }
                // Advanced only for an answer that matches the current keyword.
                pageNum++;
                SpecialBean bean = JsonUtils.parseObject(response.getResultData(), SpecialBean.class);
                List<SpecialBean.ProgramInfo> moreList=bean.getProgramList();
                adapter.appendData(moreList);
                verticalGridView.endMoreRefreshComplete();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(mContext, error);
                verticalGridView.endMoreRefreshComplete();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_ott_page;
    }

    private void setSkbContainerOther(){
        mOldSoftKey = null; // 强制获取初始化焦点;
        skbContainer.setMoveSoftKey(false);
        skbContainer.setSoftKeySelectPadding(0);
        skbContainer.setSelectSofkKeyFront(false);
    }

    private void setSkbContainerMove(){
        // Dropping the saved key makes the next focus gain start from the default key, which
        // matters after the layout changes.
        mOldSoftKey = null; // 强制获取初始化焦点;
        skbContainer.setMoveSoftKey(false);
        // Padding of the moving selection frame: w_18 on the left and right, and h_18 on the top
        // and bottom.
        RectF rectf = new RectF((int) getResources().getDimension(R.dimen.w_18), //设置移动的外框图片边距;
                (int) getResources().getDimension(R.dimen.h_18), (int) getResources().getDimension(R.dimen.w_18),
                (int) getResources().getDimension(R.dimen.h_18));
        skbContainer.setSoftKeySelectPadding(rectf);
        skbContainer.setMoveDuration(200);   //设置移动的时长;
        skbContainer.setSelectSofkKeyFront(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  //三个按键事件
        // The keyboard sees each key press first, and a key it handles is not passed on; other
        // keys get the normal activity handling.
        if (skbContainer.onSoftKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (skbContainer.onSoftKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Back is handled here at dispatch, before the keyboard's onKeyDown sees it: the
                // activity finishes and false is returned without passing the event on.
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
