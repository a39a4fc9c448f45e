/*
 * Shows a program's episodes in a full-screen dialog grid and, when one is picked, looks up its
 * video URL and hands it to the player module. newInstance stores the program code, provider code
 * and detail bean in the arguments bundle. initData reads them back, titles the dialog with the
 * program name and fills a three-column grid with the episode list. A click on an episode passes
 * its code and position to getVideoUrl. getVideoUrl shows a loading dialog and queries the server
 * by episode code; on success it enters playback with the first URL returned, and on error it
 * shows the message as a toast.
 */
package com.yz.newtvott.ui.detail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.MyDialogVGridViewAdapter;
import com.yz.newtvott.common.base.BaseDialogFragment;
import com.yz.newtvott.common.callback.HttpOttCallback;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.utils.HttpUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.dialog.LoadingDialog;
import com.yz.newtvott.struct.CommonOttResp;
import com.yz.newtvott.struct.ProgramDetailBean;
import com.yz.newtvott.struct.VideoUrlInfo;
import com.yz.newtvott.ui.core.CoreModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseVGridViewFragment extends BaseDialogFragment{
    @BindView(R.id.vertical_grid_view)
    VerticalGridView gridView;
    @BindView(R.id.groupnameet)
    TextView tv_title;
    private MyDialogVGridViewAdapter mAdapter;

    private String title;
    private List<ProgramDetailBean.EpisodeInfo> listData;
    private String cpCode,programCode;
    private ProgramDetailBean detailBean;
    private HttpUtils mHttpUtils;
    private CoreModule mCoreModule;

    /**
     * The values go into the arguments Bundle, which Android keeps when it recreates the fragment.
     * initData reads them back under the same three keys, so the keys must match in both places.
     */
    public static ChooseVGridViewFragment newInstance(String programCode, ProgramDetailBean detailBean, String cpCode) {
        ChooseVGridViewFragment fragment = new ChooseVGridViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("programCode", programCode);
        bundle.putString("cpCode", cpCode);
        bundle.putSerializable("data",detailBean);
        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    public int getAnimations() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_dialog_selectinsur;
    }

    @Override
    public void initData() {

        // Expects the fragment to come from newInstance, since the bean read here is used right
        // away for its name and episode list.
        cpCode = getArguments().getString("cpCode");
        programCode = getArguments().getString("programCode");
        detailBean = (ProgramDetailBean) getArguments().getSerializable("data");

        title = detailBean.getProgramName();
        listData = detailBean.getEpisodeList();

        tv_title.setText(title);
        mHttpUtils = new HttpUtils(getContext());
        mCoreModule = new CoreModule(getContext());
        mAdapter = new MyDialogVGridViewAdapter(getContext());
        mAdapter.setData(listData);
        gridView.setAdapter(mAdapter);
        gridView.setNumColumns(3);

        // Lets D-pad focus leave the grid past its first and last rows but not past its side
        // edges.
        gridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
        gridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false, false);
        // getDimensionPixelOffset turns the dimension resources into whole pixels, dropping any
        // fraction.
        gridView.setVerticalMargin(getContext().getResources().getDimensionPixelOffset(R.dimen.h_50));
        gridView.setHorizontalMargin(getContext().getResources().getDimensionPixelOffset(R.dimen.w_20));

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... args) {
                // The adapter reports the clicked episode first and its position second. These
                // casts depend on both that order and those types.
                ProgramDetailBean.EpisodeInfo episodeInfo = (ProgramDetailBean.EpisodeInfo) args[0];
                int position = (int) args[1];
                getVideoUrl(episodeInfo.getEpisodeCode(), position);
            }
        });
    }

    @Override
    public void setParams() {
        // Needs the dialog to exist already, as it works on the dialog's window. A transparent
        // background and MATCH_PARENT in both directions make the dialog cover the whole screen.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void getVideoUrl(String episodeCode, final int position) {
        // Both callbacks dismiss this loading dialog, so it closes whether the request succeeds or
        // fails.
        LoadingDialog.createDialog(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("episodeCode", episodeCode);

        HttpUtils.get("http://epg.example:9060/ott/v2/epg/doGetVideoUrl", params, new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp commonOttResp) {
                LoadingDialog.dismissDialog();
                // Only the first URL in the result is used. If the list is empty, the loader
                // closes and nothing else happens.
                List<VideoUrlInfo> urlList = JsonUtils.parseArray(commonOttResp.getResultData(), VideoUrlInfo.class);
                if (urlList.size() > 0) {
                    String url = urlList.get(0).getVideoUrl();
                    // The episode's number (position + 1) is passed on with the bean, as the player reads it.
                    mCoreModule.enter(getFragmentManager(), url, detailBean, position + 1);
                }
            }

            @Override
            public void onError(String e) {
                LoadingDialog.dismissDialog();
                // The error text from the callback is shown to the user unchanged.
                ToastUtils.showShort(getContext(), e);
            }
        });
    }


}
