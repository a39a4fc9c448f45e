/*
 * A full-screen dialog that binds a card to the current account using a card number and a
 * password. bindListener validates both fields when the bind button is pressed, and bindMCard
 * posts them together with the account id. A successful response marks the account as bound and
 * not expired, calls the optional listener with 1 and closes the dialog. On failure the dialog
 * stays open with the error shown, so the user can correct the input and retry.
 */
package com.yz.newtvott.ui.usercenter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.yz.newtvott.R;
import com.yz.newtvott.common.base.BaseDialogFragment;
import com.yz.newtvott.common.callback.HttpJOCallback;
import com.yz.newtvott.common.callback.OnDialogClickListener;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.utils.EncryptionUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.common.view.NumberLetterEditText;
import com.yz.newtvott.dialog.LoadingDialog;
import com.yz.newtvott.struct.CommonJOResp;

import java.util.HashMap;
import java.util.Map;


public class BindMCardFragment extends BaseDialogFragment {

    @BindView(R.id.et_cardNO)
    NumberLetterEditText etCardNO;

    @BindView(R.id.et_psw)
    EditText etPsw;

    @BindView(R.id.btn_bind)
    Button btnBind;

    /**
     * Created in initData. It supplies the account id that is sent and stores the bound state
     * after success.
     */
    private AccountManager mActManager;
    
    /**
     * Optional and set through setDialogListener; when it is null, the success path just skips the
     * callback.
     */
    private OnDialogClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_uc_bind_mcard;
    }

    @Override
    public void initData() {
        mActManager = new AccountManager(mContext);
    }

    @Override
    public void setParams() {
        Window window = getDialog().getWindow();
        // A transparent window background plus MATCH_PARENT width and height leaves the whole
        // screen to the dialog's own layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public int getAnimations() {
        return R.style.rightDialog;
    }

    @Override
    public void bindListener() {
        super.bindListener();
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed before the check, so text of only spaces counts as empty. The
                // card number is checked first, and the first empty field stops the bind.
                if (TextUtils.isEmpty(etCardNO.getText().toString().trim())) {
                    ToastUtils.showEmpty(mContext, R.string.cardNO);
                    return;
                }
                if (TextUtils.isEmpty(etPsw.getText().toString().trim())) {
                    ToastUtils.showEmpty(mContext, R.string.password);
                    return;
                }
                bindMCard();
            }
        });
    }

    private void bindMCard() {
        // Shown before the request and dismissed in both callbacks.
        LoadingDialog.createDialog(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("account_id", String.valueOf(mActManager.getAccountId()));
        params.put("serial_no", etCardNO.getText().toString().trim());
        // The request carries the trimmed password after EncryptionUtils.md5, not the text as
        // typed.
        params.put("password", EncryptionUtils.md5(etPsw.getText().toString().trim()));
        mHttpUtils.post("http://api.ott.example/api/5c6a79832052e", params, new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp data) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, R.string.bind_success);
                // Local account flags change only after the server accepts the bind.
                mActManager.setIsExpired(false);
                mActManager.setIsBind(true);
                if (listener != null) {
                    listener.onCallback(1);
                }
                dismiss();
            }

            @Override
            public void onError(String result) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, result);
            }
        });
    }

    public void setDialogListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
