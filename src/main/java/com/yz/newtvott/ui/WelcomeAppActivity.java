/*
 * Runs the splash screen. After initData builds the account and OTT managers, it checks the
 * storage write permission. Only once that is granted does it start the token requests and the
 * home-content request. The home request decides when to leave: on success or error it passes the
 * elapsed time to gotoMain, which holds the splash until two seconds have passed, then opens
 * MainActivity and finishes. The access-token callback then fetches the logo image and refreshes
 * the account status, and nothing waits for these before gotoMain. A denied permission ends in
 * either a settings dialog or a closing alert.
 */
package com.yz.newtvott.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.yz.newtvott.MainActivity;
import com.yz.newtvott.R;
import com.yz.newtvott.common.base.BaseFullActivity;
import com.yz.newtvott.common.callback.HttpCallback;
import com.yz.newtvott.common.callback.HttpJOCallback;
import com.yz.newtvott.common.callback.HttpOttCallback;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.entity.AcsTnManager;
import com.yz.newtvott.common.entity.OttConstant;
import com.yz.newtvott.common.entity.OttDataManager;
import com.yz.newtvott.common.entity.RCodes;
import com.yz.newtvott.common.entity.TYPE;
import com.yz.newtvott.common.utils.FileUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.LoadImgUtils;
import com.yz.newtvott.struct.AccessTokenInfo;
import com.yz.newtvott.struct.AccountInfo;
import com.yz.newtvott.struct.CommonJOResp;
import com.yz.newtvott.struct.CommonOttResp;
import com.yz.newtvott.struct.ImgInfo;
import com.yz.newtvott.struct.OttTokenInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeAppActivity extends BaseFullActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.ll_preload)
    RelativeLayout llPreload;
    @BindView(R.id.pbar)
    ProgressBar pbar;
    @BindView(R.id.iv_preload)
    ImageView ivPreload;

    /**
     * Created in initData and used by getHomeContent and isAccountExpired, so askPermissions must
     * not run before initData.
     */
    private AccountManager mActManager;
    /**
     * Receives the OTT user token. getHomeContent also clears its stored server for a logged-out
     * user.
     */
    private OttDataManager mOttManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_page;
    }

    @Override
    public void initData() {
        mActManager = new AccountManager(mContext);
        mOttManager = new OttDataManager(mContext);

        // Must follow the manager setup above, because a granted permission leads straight into
        // getHomeContent, which reads mActManager.
        askPermissions();
    }

    /**
     * EasyPermissions calls this method again once RequestStorage is granted, and onActivityResult
     * also calls it. Both routes restart the same loading path.
     */
    @AfterPermissionGranted(RCodes.RequestStorage)
    private void askPermissions() {
        // The loads start only with the permission granted. Otherwise the prompt is shown with a
        // rationale string, and the flow waits for the grant or for onPermissionsDenied.
        if (EasyPermissions.hasPermissions(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            getToken();
            getHomeContent();
        } else {
            EasyPermissions.requestPermissions(this, mContext.getString(R.string.permissions_require_4enter), RCodes.RequestStorage, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * Fires two separate requests with no order between them. Errors from either are ignored and
     * leave any stored token as it was.
     */
    private void getToken() {
        mHttpUtils.getOttToken(new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp bean) {
                // Parses resultData into OttTokenInfo and stores only its user token.
                OttTokenInfo result = JsonUtils.parseObject(bean.getResultData(), OttTokenInfo.class);
                mOttManager.setToken(result.getUserToken());
            }

            @Override
            public void onError(String error) {

            }
        });

        mHttpUtils.getAccessToken(new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp bean) {
                AccessTokenInfo result = JsonUtils.parseObject(bean.getData(), AccessTokenInfo.class);
                // The token and its expiry are stored before the two follow-up calls, so
                // getLogoImg and isAccountExpired start only after the save.
                new AcsTnManager(mContext).setAccessToken(result.getAccess_token());
                new AcsTnManager(mContext).setExpiredTime();
                getLogoImg();
                isAccountExpired();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void getLogoImg() {
        Map<String, String> params = new HashMap<>();
        // Asks for the preload image record. The params map is empty, so no query values are sent.
        mHttpUtils.get("http://api.ott.example/api/5c331333313bc", params, new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp bean) {
                ImgInfo img = JsonUtils.parseObject(bean.getData(), ImgInfo.class);
                // The cached file name comes from the tv_img URL. An unchanged URL reuses the file
                // under the download path, while a new URL leads to a fresh download.
                String path = FileUtils.getDownloadPath(mContext);
                String name = FileUtils.getFileNameFromUrl(img.getTv_img());
                File imgFile = new File(path + name);
                if (imgFile.exists()) {
                    // With a cached file, waits one second before swapping the splash for the
                    // preload image. The post goes through llPreload, so it runs on the main
                    // thread.
                    llPreload.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadImgUtils.loadImage(imgFile.getPath(), mContext, ivPreload);
                            ivSplash.setVisibility(View.GONE);
                            llPreload.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                } else {
                    // Without a cached file, downloads it to the same path and name so the next
                    // launch finds it. This branch loads ivPreload but leaves the visibility of
                    // ivSplash and llPreload as it is.
                    mHttpUtils.download(img.getTv_img(), new FileCallback(path, name) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            LoadImgUtils.loadImage(response.body().getPath(), mContext, ivPreload);
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void getHomeContent() {
        // For a logged-out user, the stored OTT server is cleared before the home request.
        if (!mActManager.isLogin()) {
            mOttManager.clearOttServer();
        }
        pbar.setVisibility(View.VISIBLE);
        // Taken before the request so gotoMain can subtract the network time from the two-second
        // splash.
        final long startTime = System.currentTimeMillis();
        mHttpUtils.get(new OttConstant(mContext).getHomeUrl, new HttpCallback() {
            @Override
            public void onSuccess(String bean) {
                pbar.setVisibility(View.INVISIBLE);
                // Only a body that is a JSON object replaces the home cache. Any other body is
                // dropped, but navigation still goes ahead.
                if (JsonUtils.IsJSONObject(bean)) {
                    new OttDataManager(mContext).setHomeCache(bean);
                }
                long useTime = System.currentTimeMillis() - startTime;
                gotoMain(useTime);
            }

            @Override
            public void onError(String error) {
                pbar.setVisibility(View.INVISIBLE);
                long useTime = System.currentTimeMillis() - startTime;
                // A failed request still leaves the splash, so the main screen opens without fresh
                // home data.
                gotoMain(useTime);
            }
        });
    }

    private void isAccountExpired() {
        if (mActManager.isLogin()) {
            Map<String, String> query = new HashMap<>();
            query.put("account_id", String.valueOf(mActManager.getAccountId()));
            mHttpUtils.get("http://api.ott.example/api/5c3d848915211", query, new HttpJOCallback() {
                @Override
                public void onSuccess(CommonJOResp bean) {
                    // When data is a JSON object, the bind and expiry flags are updated, with 1
                    // meaning true. Any other data clears the stored account through
                    // AccountManager.
                    if (JsonUtils.IsJSONObject(bean.getData())) {
                        AccountInfo info = JsonUtils.parseObject(bean.getData(), AccountInfo.class);
                        mActManager.setIsBind(info.getIs_bind() == 1);
                        mActManager.setIsExpired(info.getOverdue() == 1);
                    } else {
                        mActManager.clear();
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }

    }

    // Keeps the splash visible for at least two seconds in total
    private void gotoMain(long useTime) {
        // Example: a request taking 700 ms gives a waitTime of 1300, so a 1300 ms animation runs
        // before leaving. A request taking 2500 ms gives -500, so the screen leaves at once.
        long waitTime = 2000 - useTime;
        if (waitTime > 0) {
            // An alpha going from 1 to 1 changes nothing on screen. It serves only as a timer
            // whose end triggers the jump.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
            alphaAnimation.setDuration(waitTime);
            ivSplash.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Opens MainActivity with Type set to TYPE.MainType.Local, then finishes so
                    // that Back does not return to the splash.
                    JumpUtils.toSpecActivity(mContext, MainActivity.class, "Type", TYPE.MainType.Local);
                    finish();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            JumpUtils.toSpecActivity(mContext, MainActivity.class, "Type", TYPE.MainType.Local);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the @AfterPermissionGranted method on a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings dialog: loads once the permission is granted, else closes as the
        // plain denial does.
        if (requestCode == RCodes.RequestStorage) {
            if (EasyPermissions.hasPermissions(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                askPermissions();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == RCodes.RequestStorage) {
            // A permanent denial opens the app settings dialog with RequestStorage as its code, so
            // its return lands in onActivityResult. A plain denial shows a non-cancelable alert
            // whose button closes the splash.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle(R.string.require_permissions_title)
                        .setThemeResId(R.style.MyDialogStyle)
                        .setRationale(R.string.permissions_ask_again)
                        .setPositiveButton(R.string.button_confirm)
                        .setNegativeButton(R.string.button_cancel)
                        .setRequestCode(RCodes.RequestStorage)
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.permissions_denied)
                        .setCancelable(false)
                        .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        }
    }
}
