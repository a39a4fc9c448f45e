/*
 * Sends HTTP requests through OkGo and reports results to the app's callback interfaces, turning
 * response bodies into typed response objects with JsonUtils. There are three kinds of request: a
 * plain get that hands back the raw body, OTT calls that carry an Authorization header from
 * OttDataManager, and datacenter calls that carry an access-token header from AcsTnManager. The
 * public datacenter get and post methods first check whether the stored access token has expired.
 * If it has, they fetch and store a new one through getAccessToken before sending the real
 * request. Network failures are always reported as the request_error string.
 */
package com.yz.newtvott.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.yz.newtvott.R;
import com.yz.newtvott.common.callback.HttpCallback;
import com.yz.newtvott.common.callback.HttpJACallback;
import com.yz.newtvott.common.callback.HttpJOCallback;
import com.yz.newtvott.common.callback.HttpOttCallback;
import com.yz.newtvott.common.entity.AcsTnManager;
import com.yz.newtvott.common.entity.OttConstant;
import com.yz.newtvott.common.entity.OttDataManager;
import com.yz.newtvott.struct.AccessTokenInfo;
import com.yz.newtvott.struct.CommonJAResp;
import com.yz.newtvott.struct.CommonJOResp;
import com.yz.newtvott.struct.CommonOttResp;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * okgo获取网络数据工具类
 */

public class HttpUtils {
    /**
     * This field is static, so every instance shares it, and only the constructor sets it. The
     * static get therefore needs an HttpUtils to have been constructed first, and the latest
     * constructor call decides which Context all instances use.
     */
    private static Context mContext;

    public HttpUtils(Context context) {
        mContext = context;
    }

    /**
     * Passes the raw response body to the callback without parsing or checking it.
     */
    public void get(String url, final HttpCallback callBack) {
        OkGo.<String>get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callBack.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The server's error details are dropped, and the caller only gets the
                        // localized request_error text.
                        callBack.onError(mContext.getString(R.string.request_error));
                    }
                });
    }

    public static void get(String url, Map<String, String> parameters, final HttpOttCallback callBack) {
        HttpHeaders headers = new HttpHeaders();
        // The token is read at call time through a new OttDataManager.
        headers.put("Authorization", new OttDataManager(mContext).getToken());
        OkGo.<String>get(url)
                .params(parameters)
                .headers(headers)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        LogUtils.e(data);
                        // A body that parses into a CommonOttResp still goes to onError when
                        // isSuccess is false, carrying the server's result description.
                        CommonOttResp commonOttResp = JsonUtils.parseObject(data, CommonOttResp.class);
                        if (commonOttResp.isSuccess()) {
                            callBack.onSuccess(commonOttResp);
                        } else {
                            callBack.onError(commonOttResp.getResultDescription());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onError(mContext.getString(R.string.request_error));
                    }
                });
    }

    public void getOttToken(final HttpOttCallback callBack) {
        Map<String, String> parameters = new HashMap<>();
        // Identifies the device by terminal id, model and app version. These are serialized as a
        // JSON body with upJson, not sent as form parameters.
        parameters.put("terminalID", new AppUtils(mContext).getDeviceId());
        parameters.put("terminalType", new AppUtils(mContext).getSysModel());
        parameters.put("softVersion", new AppUtils(mContext).getAppVersionName());
        // Unlike the static get, no Authorization header is sent here. The parsed response goes to
        // the caller as it is, and this method stores nothing from it.
        OkGo.<String>post(new OttConstant(mContext).getTokenUrl)
                .upJson(JsonUtils.toString(parameters))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        CommonOttResp commonOttResp = JsonUtils.parseObject(data, CommonOttResp.class);
                        if (commonOttResp.isSuccess()) {
                            callBack.onSuccess(commonOttResp);
                        } else {
                            callBack.onError(commonOttResp.getResultDescription());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onError(mContext.getString(R.string.request_error));
                    }
                });
    }

    /**
     * 登录第三方服务端获取accessToken
     *
     * @param callBack
     */
    public void getAccessToken(final HttpJOCallback callBack) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("version", "v3.0");
        // A LinkedHashMap keeps insertion order, which fixes the order of the fields in the signed
        // string.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("app_id", "YOUR_APP_ID");
        map.put("app_secret", "YOUR_APP_SECRET");
        map.put("device_id", new AppUtils(mContext).getDeviceId());
        String sign = "";
        // Joins the fields as key=value pairs separated by & with no leading separator: keys a and
        // b with values 1 and 2 become a=1&b=2.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (TextUtils.isEmpty(sign)) {
                sign = entry.getKey() + "=" + entry.getValue();
            } else {
                sign = sign + "&" + entry.getKey() + "=" + entry.getValue();
            }
        }
        // The MD5 of that string is added as signature after the loop, so the signature itself is
        // not part of what is signed. All four fields are then sent as form parameters.
        String signture = EncryptionUtils.md5(sign);
        map.put("signature", signture);
        OkGo.<String>post("http://api.cloud.example/api/5c1b4228a7cd8")
                .headers(headers)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        LogUtils.e(data);
                        // A body that is not a JSON object is reported as accesstoken_is_fail, not
                        // as data_format_error as in the datacenter requests.
                        if (JsonUtils.IsJSONObject(data)) {
                            CommonJOResp commonJOResp = JsonUtils.parseObject(data, CommonJOResp.class);
                            if (commonJOResp.isSuccess()) {
                                callBack.onSuccess(commonJOResp);
                            } else {
                                callBack.onError(commonJOResp.getMsg());
                            }
                        } else {
                            callBack.onError(mContext.getString(R.string.accesstoken_is_fail));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onError(mContext.getString(R.string.request_error));
                    }
                });
    }

    /**
     * 请求datacenter接口获取返回类型为jsonobject的数据
     * */
    public void get(final String url,final Map<String,String> maps, final HttpJOCallback callBack){
        // A fresh AcsTnManager is created on each call, and its expiry check decides whether a
        // token round trip must happen before the request.
        final AcsTnManager mActManager=new AcsTnManager(mContext);
        if(mActManager.isExpried()){
            getAccessToken(new HttpJOCallback() {
                @Override
                public void onSuccess(CommonJOResp commonJOResp) {
                    // The token response's data field is parsed as AccessTokenInfo. Its access
                    // token and a new expiry time are set on AcsTnManager before getJO runs,
                    // because getJO builds its access-token header from a new AcsTnManager.
                    AccessTokenInfo tokenInfo= JsonUtils.parseObject(commonJOResp.getData(),AccessTokenInfo.class);
                    mActManager.setAccessToken(tokenInfo.getAccess_token());
                    mActManager.setExpiredTime();
                    getJO(url,maps,callBack);
                }

                @Override
                public void onError(String error) {
                    // A failed token fetch ends the chain: the original request is never sent, and
                    // the caller gets the token error text.
                    callBack.onError(error);
                }
            });
        }else{
            getJO(url,maps,callBack);
        }
    }

    private void getJO(String url, Map<String, String> maps, final HttpJOCallback callBack){
        HttpHeaders headers = new HttpHeaders();
        headers.put("version", "v3.0");
        // Every datacenter request sends the version header v3.0 together with the stored access
        // token.
        headers.put("access-token",new AcsTnManager(mContext).getAccessToken());
        OkGo.<String>get(url)
                .headers(headers)
                .params(maps)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        LogUtils.e(data);
                        // There are three outcomes. A body that is not an object gives
                        // data_format_error, an object whose isSuccess is false gives the server's
                        // msg, and otherwise the parsed CommonJOResp goes to onSuccess.
                        if (JsonUtils.IsJSONObject(data)) {
                            CommonJOResp commonJOResp = JsonUtils.parseObject(data, CommonJOResp.class);
                            if (commonJOResp.isSuccess()) {
                                callBack.onSuccess(commonJOResp);
                            } else {
                                callBack.onError(commonJOResp.getMsg());
                            }
                        } else {
                            callBack.onError(mContext.getString(R.string.data_format_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onError(mContext.getString(R.string.request_error));
                    }
                });
    }

    /**
     * 请求datacenter接口获取返回类型为jsonarray的数据
     * */
    public void get(final String url,final Map<String,String> maps, final HttpJACallback callBack){
        // Same expiry-then-request flow as the JSON-object get, but the final request goes through
        // getJA and results arrive at an HttpJACallback.
        final AcsTnManager mActManager=new AcsTnManager(mContext);
        if(mActManager.isExpried()){
            getAccessToken(new HttpJOCallback() {
                @Override
                public void onSuccess(CommonJOResp commonJOResp) {
                    AccessTokenInfo tokenInfo= JsonUtils.parseObject(commonJOResp.getData(),AccessTokenInfo.class);
                    mActManager.setAccessToken(tokenInfo.getAccess_token());
                    mActManager.setExpiredTime();
                    getJA(url,maps,callBack);
                }

                @Override
                public void onError(String error) {
                    callBack.onError(error);
                }
            });
        }else{
            getJA(url,maps,callBack);
        }
    }

    private void getJA(String url, Map<String, String> maps, final HttpJACallback callBack){
        String logUrl=url;
        // Builds a URL for logging only, since the request itself attaches maps through params.
        // Each pair is appended with &, then replaceFirst turns the first & into ?, so /a with k=v
        // and p=q is logged as /a?k=v&p=q.
        for(Map.Entry<String, String> entry : maps.entrySet()){
            logUrl=logUrl+"&"+entry.getKey()+"="+entry.getValue();
        }
        LogUtils.e(logUrl.replaceFirst("&","?"));
        HttpHeaders headers = new HttpHeaders();
        headers.put("version", "v3.0");
        headers.put("access-token",new AcsTnManager(mContext).getAccessToken());
        OkGo.<String>get(url)
                .headers(headers)
                .params(maps)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        LogUtils.e(data);
                        // Even for array results the whole body must be a JSON object. It is
                        // parsed as CommonJAResp before the isSuccess check.
                        if (JsonUtils.IsJSONObject(data)) {
                            CommonJAResp commonJAResp = JsonUtils.parseObject(data, CommonJAResp.class);
                            if (commonJAResp.isSuccess()) {
                                callBack.onSuccess(commonJAResp);
                            } else {
                                callBack.onError(commonJAResp.getMsg());
                            }
                        } else {
                            callBack.onError(mContext.getString(R.string.data_format_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onError(mContext.getString(R.string.request_error));
                    }
                });
    }

    /**
     * 请求datacenter接口获取返回类型为jsonobject的数据
     * */
    public void post(final String url, final Map<String,String> maps, final HttpJOCallback callBack){
        // Same token check as the get variants, ending with a form POST through postJO.
        final AcsTnManager mActManager=new AcsTnManager(mContext);
        if(mActManager.isExpried()){
            getAccessToken(new HttpJOCallback() {
                @Override
                public void onSuccess(CommonJOResp commonJOResp) {
                    AccessTokenInfo tokenInfo= JsonUtils.parseObject(commonJOResp.getData(),AccessTokenInfo.class);
                    mActManager.setAccessToken(tokenInfo.getAccess_token());
                    mActManager.setExpiredTime();
                    postJO(url,maps,callBack);
                }

                @Override
                public void onError(String error) {
                    callBack.onError(error);
                }
            });
        }else{
            postJO(url,maps,callBack);
        }
    }

    private void postJO(String url, Map<String, String> maps, final HttpJOCallback callBack){
        String logUrl=url;
        for(Map.Entry<String, String> entry : maps.entrySet()){
            logUrl=logUrl+"&"+entry.getKey()+"="+entry.getValue();
        }
        LogUtils.e(logUrl.replaceFirst("&","?"));
        HttpHeaders headers = new HttpHeaders();
        headers.put("version", "v3.0");
        headers.put("access-token",new AcsTnManager(mContext).getAccessToken());
        // Sends maps as POST form parameters with the same headers as getJO. The response is
        // handled the same way, except that the log line is prefixed with post=.
        OkGo.<String>post(url)
                .headers(headers)
                .params(maps)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        LogUtils.e("post="+data);
                        if (JsonUtils.IsJSONObject(data)) {
                            CommonJOResp commonJOResp = JsonUtils.parseObject(data, CommonJOResp.class);
                            if (commonJOResp.isSuccess()) {
                                callBack.onSuccess(commonJOResp);
                            } else {
                                callBack.onError(commonJOResp.getMsg());
                            }
                        } else {
                            callBack.onError(mContext.getString(R.string.data_format_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callBack.onError(mContext.getString(R.string.request_error));
                    }
                });
    }

    /**
     * 下载文件
     * */
    public void download(String url,FileCallback callback){
        // The caller's FileCallback gets the result directly, and no headers, token or error
        // translation are applied.
        OkGo.<File>get(url).execute(callback);
    }
}
