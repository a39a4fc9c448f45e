/*
 * Builds the home header as a vertical list of exactly two rows: a top bar whose user-center view
 * forwards clicks, and a horizontally scrolling grid of section tabs. The tab grid gets a fresh
 * HomeTitleGuideAdapter built over this adapter's own page list. Selection in the grid updates
 * that adapter's current index, and tab focus is relayed as an index to the FocusCallback. Both
 * callbacks are read when events fire, so they may be set after binding.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.open.leanback.widget.OnChildSelectedListener;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.MainTopItemHolder;
import com.yz.newtvott.adapter.holder.MainTopItemHolder2;
import com.yz.newtvott.adapter.listener.AsyncFocusListener;
import com.yz.newtvott.common.callback.FocusCallback;
import com.yz.newtvott.common.callback.OnClickListener;
import com.yz.newtvott.struct.HomePageInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeVerGridAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with the caller's list, which is then shared by
     * reference with the tab adapter.
     */
    private List<HomePageInfo> list = new ArrayList<>();
    private Context context;

    private static final int VIEW_TYPE_ZERO = 0;
    private static final int VIEW_TYPE_ONE = 1;

    public FocusCallback mFocusCallback;
    public OnClickListener mOnClickListener;

    public HomeVerGridAdapter(Context context, List<HomePageInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder =  null;

        // View type 0 inflates the top bar; every other view type falls to the default and
        // inflates the tab row.
        switch(viewType){
            case VIEW_TYPE_ZERO:
                View view1 = View.inflate(parent.getContext(),R.layout.activity_main_top,null);
                viewHolder= new MainTopItemHolder(view1);
                break;
            default:
                View view2 = View.inflate(parent.getContext(),R.layout.activity_main_top2,null);
                viewHolder= new MainTopItemHolder2(view2);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the view type rather than the position. Since getItemCount is 2 and
        // getItemViewType maps position 0 to type 0, this binds the top bar first and then the
        // tabs.
        int viewType = holder.getItemViewType();
        switch(viewType){
            case VIEW_TYPE_ZERO:
                MainTopItemHolder myHolder = (MainTopItemHolder) holder;
                myHolder.usercenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mOnClickListener!=null){
                            mOnClickListener.OnClick();
                        }
                    }
                });

                break;
            case VIEW_TYPE_ONE:
                MainTopItemHolder2 titleHolder = (MainTopItemHolder2) holder;
                // A new tab adapter is created on each bind of this row, so its selected index
                // starts again at 0 whenever the row is rebound.
                final HomeTitleGuideAdapter titleGuideAdapter = new HomeTitleGuideAdapter(list, context);

                titleHolder.gridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
                titleHolder.gridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(true, true);

                titleHolder.gridView.setAdapter(titleGuideAdapter);
                titleHolder.gridView.setHorizontalMargin(context.getResources().getDimensionPixelOffset(R.dimen.w_5));

                // Grid selection feeds the tab adapter's current index, which decides which tab
                // shows the underline.
                titleHolder.gridView.setOnChildSelectedListener(new OnChildSelectedListener() {
                    @Override
                    public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                        if (titleGuideAdapter != null) {
                            titleGuideAdapter.setCurrentPosition(position);
                        }
                    }
                });

                // Tab focus indexes come from the view tags set in the tab adapter and are passed
                // on unchanged.
                titleGuideAdapter.setAsycFocusListener(new AsyncFocusListener<Integer>() {
                    @Override
                    public void focusPosition(Integer index) {
                        if (mFocusCallback != null) {
                            mFocusCallback.focusPosition(index);
                        }
                    }
                });
                break;
        }

    }

    public void setmFocusCallback(FocusCallback callback) {

        mFocusCallback = callback;

    }

    public void setmOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the page list's length; the list size sets only the number of
        // tabs.
        return 2;
    }

    @Override
    public int getItemViewType(int position){
        if(position==0){
            return VIEW_TYPE_ZERO;
        }else {

            return VIEW_TYPE_ONE;

        }

    }
}
