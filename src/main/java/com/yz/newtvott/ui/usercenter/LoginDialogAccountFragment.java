/*
 * Runs the phone-and-code login page. The send-code button checks the phone number and posts it;
 * on success, retryHandler counts mRetryTime down from 60 while the phone field and button stay
 * locked. The login button checks phone and code, posts them with device details, copies the
 * returned account fields into AccountManager and may save a new OTT server address. Unbound
 * accounts pass through the bind-card step first. The page then leaves either by opening
 * MainActivity in Net mode when the server changed, or by clearing the countdown and finishing the
 * host activity.
 */
package com.yz.newtvott.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.yz.newtvott.MainActivity;
import com.yz.newtvott.R;
import com.yz.newtvott.common.base.BaseFragment;
import com.yz.newtvott.common.callback.HttpJOCallback;
import com.yz.newtvott.common.callback.OnDialogClickListener;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.entity.OttDataManager;
import com.yz.newtvott.common.entity.TYPE;
import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.CommonUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.LogUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.dialog.LoadingDialog;
import com.yz.newtvott.struct.AccountInfo;
import com.yz.newtvott.struct.CommonJOResp;
import com.yz.newtvott.ui.core.CoreModule;

import java.util.HashMap;
import java.util.Map;

public class LoginDialogAccountFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_sendcode)
    Button btnGetCode;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Helpers created in initData and used only by login; the click listeners depend on them being
     * set first.
     */
    private AppUtils mAppUtils;
    private CoreModule mCoreModule;
    private AccountManager mActManager;
    private OttDataManager mOttManager;

    public static LoginDialogAccountFragment newInstance() {
        return new LoginDialogAccountFragment();
    }

    /**
     * Seconds left before another code may be requested; it is set back to 60 when the countdown
     * ends and in onDestroyView, so the next countdown starts in full.
     */
    private int mRetryTime = 60;
    // Counts down the resend interval once per second, locking the inputs until it ends
    private Handler retryHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace: the first tick lowers 60 to 59 and shows 59; each later tick comes
                    // one second apart, so the value reaches 0 on the 60th tick, about 59 seconds
                    // after the code was sent.
                    mRetryTime--;
                    // At zero the inputs unlock and no further message is posted, which ends the
                    // loop.
                    if (mRetryTime == 0) {
                        etPhone.setEnabled(true);
                        btnGetCode.setEnabled(true);
                        btnGetCode.setText(R.string.btn_sendcode);
                        mRetryTime = 60;
                    } else {
                        etPhone.setEnabled(false);
                        btnGetCode.setEnabled(false);
                        // The resend label is formatted with the seconds left, for example 42.
                        btnGetCode.setText(getString(R.string.retry_getcode, mRetryTime));
                        retryHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public void initData() {
        mAppUtils = new AppUtils(mContext);
        mActManager = new AccountManager(mContext);
        mOttManager = new OttDataManager(mContext);
        mCoreModule = new CoreModule(mContext);
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners check in the same order: empty phone, then phone format, then
                // (for login) empty code; each failure shows a toast and returns without a
                // request.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.showEmpty(mContext, R.string.phone_number);
                    return;
                }
                if (!CommonUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                    ToastUtils.showEmpty(mContext, R.string.please_input_correct_phone);
                    return;
                }

                sendVcode();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtils.showEmpty(mContext, R.string.phone_number);
                    return;
                }
                if (!CommonUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
                    ToastUtils.showEmpty(mContext, R.string.please_input_correct_phone);
                    return;
                }
                // Only presence is checked here; whether the code is right is left to the server's
                // reply.
                if (TextUtils.isEmpty(etVcode.getText().toString().trim())) {
                    ToastUtils.showEmpty(mContext, R.string.phone_vcode);
                    return;
                }

                login();
            }
        });
    }

    /**
     * The loading dialog opens before the request and is dismissed on both success and error, so
     * it never stays up after a reply.
     */
    private void sendVcode() {
        LoadingDialog.createDialog(mContext);

        Map<String, String> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString().trim());
        mHttpUtils.post("http://api.ottservice.example/api/5c1c9de10db34", params, new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp response) {
                LoadingDialog.dismissDialog();
                // Sent without delay so the button shows 59 at once; later ticks are posted by the
                // handler itself.
                retryHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(String errorMessage) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, errorMessage);
            }
        });
    }

    /**
     * Kept as a field because the bind-card callback runs later and must see the value worked out
     * in onSuccess.
     */
    private boolean isChangeOtt;
    private void login() {
        LoadingDialog.createDialog(mContext);

        // The mobile number and code go with the device id, model, app version and system version;
        // ter_type is always "tv".
        Map<String, String> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString().trim());
        params.put("verify", etVcode.getText().toString().trim());
        params.put("ter_no", mAppUtils.getDeviceId());
        params.put("ter_type", "tv");
        params.put("ter_name", mAppUtils.getSysModel());
        params.put("app_version", mAppUtils.getAppVersionName());
        params.put("sys_version", mAppUtils.getSysVersion());
        mHttpUtils.post("http://api.ottservice.example/api/5c66815814da1", params, new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp response) {
                LoadingDialog.dismissDialog();

                LogUtils.e(response.getData());
                // The data field of the response is parsed into AccountInfo before any of it is
                // stored.
                AccountInfo actInfo = JsonUtils.parseObject(response.getData(), AccountInfo.class);
                mActManager.setMobile(actInfo.getMobile());
                mActManager.setTerId(actInfo.getTer_id());
                mActManager.setAccountId(actInfo.getAccount_id());
                // The flags are stored as booleans: a value of 1 means true, and any other number
                // means false.
                mActManager.setIsBind(actInfo.getIs_bind() == 1);
                mActManager.setIsExpired(actInfo.getOverdue() == 1);
                // The new address is saved only when mOttManager.isChange reports a different
                // getSteam_ip value, and that same result decides later how the page exits.
                isChangeOtt = mOttManager.isChange(actInfo.getSteam_ip());
                if (isChangeOtt) mOttManager.setOttServer(actInfo.getSteam_ip());

                // An unbound account leaves only from the bind-card callback; a bound one shows a
                // success toast and leaves at once.
                if (!mActManager.isBind()) {
                    mCoreModule.toBindCard(getChildFragmentManager(), new OnDialogClickListener(){
                        @Override
                        public void onCallback(Object... data) {
                            if (isChangeOtt) {
                                JumpUtils.toSpecActivity(mContext, MainActivity.class,"Type",TYPE.MainType.Net);
                            } else {
                                // Pending countdown ticks are removed before finishing, so no tick
                                // touches the views after the activity closes.
                                retryHandler.removeCallbacksAndMessages(null);
                                getActivity().finish();
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort(mContext,R.string.login_success);
                    if (isChangeOtt) {
                        JumpUtils.toSpecActivity(mContext, MainActivity.class,"Type",TYPE.MainType.Net);
                    } else {
                        retryHandler.removeCallbacksAndMessages(null);
                        getActivity().finish();
                    }
                }

            }

            @Override
            public void onError(String errorMessage) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, errorMessage);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown and resets the seconds so a recreated view does not keep ticking
        // from an old value.
        retryHandler.removeCallbacksAndMessages(null);
        mRetryTime = 60;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_account_page;
    }}
