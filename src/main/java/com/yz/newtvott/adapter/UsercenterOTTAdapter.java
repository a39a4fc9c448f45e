/*
 * Builds a two-row user centre screen: row 0 is an account header, and row 1 holds a six-column
 * grid of watch history backed by a nested UserCenterItemOTTAdapert. The header reads the
 * AccountInfo set through setTopInfo and reports login or logout presses as the strings "login"
 * and "logout" through the OnClickListener. The grid row builds a new inner adapter on each bind,
 * hands it the history list set through setData, and relays its item clicks to the outer
 * OnItemClickListener. The setters only store values, so the rows reflect them on the next bind.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.UserCenterItemHolder;
import com.yz.newtvott.adapter.holder.UserCenterTopHolder;
import com.yz.newtvott.common.callback.OnClickListener;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.utils.DateTimeUtils;
import com.yz.newtvott.struct.AccountInfo;
import com.yz.newtvott.struct.WatchHistoryInfo;

import java.util.List;

public class UsercenterOTTAdapter extends RecyclerView.Adapter {
    private Context context;
    public UsercenterOTTAdapter(Context context){
        this.context=context;
        mActManager = new AccountManager(context);
    }
    /**
     * View type 0 marks the header row and 1 the history grid row. getItemViewType maps position 0
     * to the first and every other position to the second.
     */
    private static final int VIEW_TYPE_ONE = 0;
    private static final int VIEW_TYPE_TWO = 1;
    private AccountInfo topinfo;
    private List<WatchHistoryInfo> list;
    public OnItemClickListener mClickListener;
    public OnClickListener mOnClickListener;
    private AccountManager mActManager;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any view type other than 0 gets the grid item layout and holder.
        RecyclerView.ViewHolder holder = null;
        if (i == VIEW_TYPE_ONE) {
            View view = View.inflate(viewGroup.getContext(), R.layout.usercenter_top_layout, null);
            holder = new UserCenterTopHolder(view);
        } else {
            View view = View.inflate(viewGroup.getContext(), R.layout.usercenter_item_layout, null);
            holder = new UserCenterItemHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int viewtype = viewHolder.getItemViewType();
        switch (viewtype) {
            case VIEW_TYPE_ONE:
                UserCenterTopHolder holder = (UserCenterTopHolder) viewHolder;
                // A non-null topinfo shows the account, expiry and logout button. A null topinfo
                // shows the login button and the not-logged-in text.
                if (topinfo!=null){
                    // An is_bind of 1 shows the formatted expiry date; any other value shows the
                    // expired text.
                    if (topinfo.getIs_bind() == 1){
                        // The expiry field is multiplied by 1000, seconds to milliseconds, before
                        // being formatted as yyyy/MM/dd. For example, 86400 becomes 86,400,000 ms.
                        String expireTime = DateTimeUtils.longToString(topinfo.getExpire_time()*1000L, "yyyy/MM/dd");
                        holder.tv_expireTime.setVisibility(View.VISIBLE);
                        holder.tv_expireTime.setText(context.getString(R.string.expire_time, expireTime));
                    }else{
                        holder.tv_expireTime.setVisibility(View.VISIBLE);
                        holder.tv_expireTime.setText(R.string.expire_time_out);
                    }

                    String mobile=topinfo.getMobile();
                    holder.tv_account.setText(context.getString(R.string.expire_account,mobile));

                    // INVISIBLE keeps the hidden button's space, so the header keeps the same
                    // layout in both the logged-in and logged-out states.
                    holder.btn_usercenter_login.setVisibility(View.INVISIBLE);
                    holder.btn_usercenter_logout.setVisibility(View.VISIBLE);
                    holder.btn_usercenter_logout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnClickListener!=null){
                                mOnClickListener.OnClick("logout");
                            }
                        }
                    });
                }else {
                    holder.tv_expireTime.setVisibility(View.INVISIBLE);
                    holder.tv_account.setText(R.string.not_logged_in);
                    holder.btn_usercenter_login.setVisibility(View.VISIBLE);
                    holder.btn_usercenter_logout.setVisibility(View.INVISIBLE);
                    holder.btn_usercenter_login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnClickListener!=null){
                                mOnClickListener.OnClick("login");
                            }
                        }
                    });
                }


                break;
            case VIEW_TYPE_TWO:
                UserCenterItemHolder holder2 = (UserCenterItemHolder) viewHolder;
                // A new inner adapter is created on every bind of this row, so its data and click
                // relay are set up again each time.
                UserCenterItemOTTAdapert slideAdapter = new UserCenterItemOTTAdapert(context);
                holder2.cardGridView.setNumColumns(6);
                holder2.cardGridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true,true);
                holder2.cardGridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false,false);
                holder2.cardGridView.setHorizontalMargin(context.getResources().getDimensionPixelOffset(R.dimen.w_30));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder2.cardGridView.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.h_465);
                layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.w_1920);
                // Lists of six or more are cut to their first six entries, and the cut view
                // replaces the field, so later binds and the inner adapter see at most six items.
                // With six items, the inner adapter turns index 5 into its "more" tile.
                if(list!=null&&list.size()>=6){
                    list=list.subList(0,6);
                }
                slideAdapter.setData(list);
                holder2.cardGridView.setLayoutParams(layoutParams);
                holder2.cardGridView.setAdapter(slideAdapter);
                slideAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object... args) {
                        // The inner adapter sends the WatchHistoryInfo first and the Integer
                        // position second, so these casts match its call.
                        WatchHistoryInfo info= (WatchHistoryInfo) args[0];
                        int position=(Integer)args[1];
                        if(mClickListener!=null){
                            mClickListener.onItemClick(info,position);
                        }
                    }
                });
                break;
        }
    }

    public void setTopInfo(AccountInfo accountInfo){
        topinfo=accountInfo;
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mClickListener = listener;
    }
    public void setmOnClickListener(OnClickListener listener){
        this.mOnClickListener = listener;
    }
    public void setData(List<WatchHistoryInfo> list){
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // There are always two rows, whatever the history list holds; a null or empty list still
        // yields the grid row, which then shows no cells.
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_ONE;
        } else {
            return VIEW_TYPE_TWO;
        }
    }
}
