/*
 * Shows a QR code for TV login. initData reads the device id, model, app version and system
 * version, adds the TvLogin op code, turns the entries into a JSON object and Base64-encodes its
 * text with EncryptionUtils.encode64. CodeUtils.createImage renders that text as a 480 by 480
 * bitmap with the app icon passed as logo, which fills the bound ImageView.
 */
package com.yz.newtvott.ui.usercenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import butterknife.BindView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yz.newtvott.R;
import com.yz.newtvott.common.base.BaseFragment;
import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.EncryptionUtils;
import com.yz.newtvott.common.utils.LogUtils;
import com.yz.newtvott.ui.core.CoreConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginDialogQRFragment extends BaseFragment {
    public static LoginDialogQRFragment newInstance() {
        return new LoginDialogQRFragment();
    }

    @BindView(R.id.login_dialog_page_image)
    ImageView image;

    private String ter_no;
    private String ter_name;
    private String app_version;
    private String sys_version;

    @Override
    public void initData() {


        AppUtils appUtils = new AppUtils(getContext());
        ter_no = appUtils.getDeviceId();
        ter_name = appUtils.getSysModel();
        app_version = appUtils.getAppVersionName();
        sys_version = appUtils.getSysVersion();

        // Each map entry becomes a key of the JSON object built below.
        Map map = new HashMap();
        map.put("ter_no", ter_no);
        map.put("ter_name", ter_name);
        map.put("app_version", app_version);
        map.put("sys_version", sys_version);
        map.put("op_code", CoreConstant.OPCode.TvLogin);

        JSONObject obj = new JSONObject(map);

        // The same encoded text is computed again below for the image, so the log matches what the
        // code holds.
        LogUtils.e(EncryptionUtils.encode64(obj.toString().trim()));

        // The QR code carries the Base64-encoded device info
        Bitmap bitmap  = CodeUtils.createImage(EncryptionUtils.encode64(obj.toString().trim()), 480, 480, BitmapFactory.decodeResource(getResources(), R.mipmap.icon));
        image.setImageBitmap(bitmap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_qr_page;
    }


}
