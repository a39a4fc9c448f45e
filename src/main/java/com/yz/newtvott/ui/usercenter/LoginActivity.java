/*
 * Login screen with phone and verification-code fields, whose send-code control runs a 60-second
 * countdown. A click posts message 1 to a handler on the main thread. Each time the handler gets
 * that message, it lowers the count, disables the control, shows the seconds left and posts itself
 * again one second later. When the count reaches zero, it re-enables the control, restores its
 * label and resets the count to 60. onDestroy drops pending messages, so the countdown stops when
 * the activity goes away.
 */
package com.yz.newtvott.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.yz.newtvott.R;
import com.yz.newtvott.common.base.BaseActivity;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.btn_sendcode)
    TextView btnGetvcode;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Seconds left in the current countdown. It is 60 between runs and is set back to 60 when a
     * run ends.
     */
    private int mRetryTime = 60;
    private Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Example: the first message takes 60 to 59 and shows 59. The 60th message, about
                // 59 seconds after the click, takes it to 0 and re-enables the control.
                mRetryTime--;
                if (mRetryTime == 0) {
                    btnGetvcode.setEnabled(true);
                    btnGetvcode.setText(R.string.get_vcode);
                    mRetryTime = 60;
                } else {
                    btnGetvcode.setEnabled(false);
                    btnGetvcode.setText(getString(R.string.retry_getcode, mRetryTime));
                    retryHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_uc_login;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Fits the toolbar below the status bar and uses dark status-bar text. init() applies the
        // chained settings.
        mImmersionBar.titleBar(findViewById(R.id.toolbar))
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnGetvcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the countdown at once. From the first handled message, the control stays
                // disabled until the count reaches zero.
                retryHandler.sendEmptyMessage(1);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed message so the handler no longer updates this activity's
        // views after it is destroyed.
        retryHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initData() {

    }
}
