/*
 * Shows episodes in a three-column vertical grid stretched to full screen width; choosing an
 * episode fetches its play address and opens the player. The list, title and program code must be
 * set before the dialog is first shown, because onCreate builds the view from those fields. A
 * click goes from the adapter listener to getVideoUrl, which shows the shared LoadingDialog, sends
 * an HTTP GET and on success starts VideoPlayOTTActivity with the first address returned. The
 * dialog title doubles as the player title.
 */
package com.yz.newtvott.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.MyDialogVGridViewAdapter;
import com.yz.newtvott.common.callback.HttpOttCallback;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.entity.OttConstant;
import com.yz.newtvott.common.utils.DisplayUtils;
import com.yz.newtvott.common.utils.HttpUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.LogUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.struct.CommonOttResp;
import com.yz.newtvott.struct.ProgramDetailBean;
import com.yz.newtvott.struct.VideoUrlInfo;
import com.yz.newtvott.ui.videodetail.VideoPlayOTTActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVGridViewDialog extends Dialog {
    List<ProgramDetailBean.EpisodeInfo> listData;
    Context context;
    MyDialogVGridViewAdapter mAdapter;
    HttpUtils mHttpUtils;
    String title;

    /**
     * Program code passed to the player in the bundle; it is not sent with the URL request.
     */
    String programCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the view here, not in the constructor, lets values given to setList, setTitle
        // and setCode between construction and show() appear in the grid and heading.
        setCustomeDialog();
    }

    public MyVGridViewDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setList(List<ProgramDetailBean.EpisodeInfo> listdata) {
        this.listData = listdata;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String programCode) {
        this.programCode = programCode;
    }

    /**
     * Builds the view at once, before any setter can run, so title and list hold only what the
     * fields have now; onCreate builds it again when the dialog is first shown.
     */
    protected MyVGridViewDialog(Context context,
                                boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        setCustomeDialog();
    }

    public MyVGridViewDialog(Context context) {
        // Applies the mall_Dialog style as the theme.
        super(context, R.style.mall_Dialog);
        this.context = context;
    }

    private void setCustomeDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.mall_dialog_selectinsur, null);
        TextView textView = mView.findViewById(R.id.groupnameet);
        textView.setText(title);
        // The HTTP helper is created together with the view, which is also when the grid that can
        // trigger getVideoUrl first exists.
        mHttpUtils = new HttpUtils(context);

        VerticalGridView verticalGridView = mView.findViewById(R.id.vertical_grid_view);
        mAdapter = new MyDialogVGridViewAdapter(getContext());
        mAdapter.setData(listData);
        verticalGridView.setAdapter(mAdapter);
        // Items fill rows left to right, three per row: seven episodes give rows of 3, 3 and 1.
        verticalGridView.setNumColumns(3);
        // Leanback focus rules: D-pad focus may leave the grid past its first or last row, but not
        // through its left or right side.
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false, false);
        verticalGridView.setVerticalMargin(context.getResources().getDimensionPixelOffset(R.dimen.h_50));
        verticalGridView.setHorizontalMargin(context.getResources().getDimensionPixelOffset(R.dimen.w_20));
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... objects) {
                // The adapter passes the clicked EpisodeInfo as the first argument; only its
                // episode code is used, and the dialog title is passed as the program name.
                ProgramDetailBean.EpisodeInfo episodeInfo = (ProgramDetailBean.EpisodeInfo) objects[0];
                getVideoUrl(episodeInfo.getEpisodeCode(), title);
            }
        });
        setContentView(mView);
        // Widens the window to the screen width reported by DisplayUtils; the height stays as the
        // theme sets it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DisplayUtils.getScreenW();
        getWindow().setAttributes(lp);

    }

    private void getVideoUrl(String episodeCode, final String programName) {
        // The loading dialog is shown before the request and closed in both onSuccess and onError.
        LoadingDialog.createDialog(context);
        Map<String, String> params = new HashMap<>();
        params.put("episodeCode", episodeCode);
        // The endpoint comes from a new OttConstant built for each request, with the episode code
        // as the only parameter.
        mHttpUtils.get(new OttConstant(context).getVideoUrl, params, new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp resp) {
                LoadingDialog.dismissDialog();
                List<VideoUrlInfo> videoUrlInfoList = JsonUtils.parseArray(resp.getResultData(), VideoUrlInfo.class);
                // Only the first entry is used; an empty list closes the loading dialog and leaves
                // the user here with no message.
                if (videoUrlInfoList.size() > 0) {
                    String url = videoUrlInfoList.get(0).getVideoUrl();
                    LogUtils.e("url", url);
                    Bundle bundle = new Bundle();
                    // The player receives the address, the dialog title and the program code under
                    // these three keys.
                    bundle.putString("Url", url);
                    bundle.putString("Title", programName);
                    bundle.putString("programCode", programCode);
                    JumpUtils.toSpecActivity(context, VideoPlayOTTActivity.class, bundle);
                }
            }

            @Override
            public void onError(String errMsg) {
                LoadingDialog.dismissDialog();
                // The server's error text is shown as a short toast.
                ToastUtils.showShort(context, errMsg);
            }
        });
    }
}
