/*
 * Holds the account and expiry text views and the login and logout buttons for the top block of a
 * user centre list, found once by ButterKnife when the holder is built.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yz.newtvott.R;

public class UserCenterTopHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_account)
    public TextView tv_account;
    @BindView(R.id.tv_expireTime)
    public TextView tv_expireTime;
    @BindView(R.id.usercenter_login)
    public Button btn_usercenter_login;
    @BindView(R.id.usercenter_logout)
    public Button btn_usercenter_logout;
    public UserCenterTopHolder(View itemView) {
        super(itemView);
        // Binding in the constructor fills the four fields before any adapter code uses them, so
        // each rebind reuses them without new lookups.
        ButterKnife.bind(this, itemView);
    }
}
