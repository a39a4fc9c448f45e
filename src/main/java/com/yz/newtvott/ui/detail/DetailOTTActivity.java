/*
 * Detail screen for one program, identified by the cpCode and programCode extras. On every resume
 * it requests the collection status and the watch history; whether the history request succeeds or
 * fails, it then loads the program detail. Loading in that order means the adapter's starting
 * episode reflects the history. Clicks arriving from the adapter pass through login, card-binding
 * and expiry checks. Only after those checks do they either fetch a play URL, which CoreModule
 * opens in the player dialog, or toggle the collection. Recommendation clicks open another
 * instance of this screen.
 */
package com.yz.newtvott.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.DetailOTTAdapter;
import com.yz.newtvott.common.base.BaseActivity;
import com.yz.newtvott.common.callback.HttpJACallback;
import com.yz.newtvott.common.callback.HttpJOCallback;
import com.yz.newtvott.common.callback.HttpOttCallback;
import com.yz.newtvott.common.callback.OnClickListener;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.entity.OttConstant;
import com.yz.newtvott.common.utils.HttpUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.dialog.LoadingDialog;
import com.yz.newtvott.struct.CommonJAResp;
import com.yz.newtvott.struct.CommonJOResp;
import com.yz.newtvott.struct.CommonOttResp;
import com.yz.newtvott.struct.PlayHistoryBean;
import com.yz.newtvott.struct.ProgramDetailBean;
import com.yz.newtvott.struct.VideoUrlInfo;
import com.yz.newtvott.struct.WatchHistoryInfo;
import com.yz.newtvott.ui.core.CoreModule;
import com.yz.newtvott.ui.usercenter.UsercenterActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailOTTActivity extends BaseActivity {


    @BindView(R.id.vertical_grid_view)
    VerticalGridView verticalGridView;

    /**
     * Stays null until the first detail response and is replaced on each later reload.
     */
    private ProgramDetailBean programResp;
    private DetailOTTAdapter adapter;

    private Context mContext;
    //节目推荐数15
    private int recommendCount = 15;
    /**
     * cpCode and programCode come from the launch extras and are replaced in onNewIntent; every
     * request on this screen uses them.
     */
    private String cpCode;
    private String programCode;
    //默认是第一集
    private int historyEpisode = 1;
    /**
     * Boxed so that null can mean "no history"; the continue action tests for that before seeking.
     */
    private Long historyDuration;
    //播放相关控制类
    private CoreModule mCoreModule;
    /**
     * An account id of 0 is treated as not logged in throughout the click handlers.
     */
    private AccountManager mActManager;

    @Override
    public int getLayoutId() {
        return R.layout.detail_ott_page;
    }

    @Override
    public void initData() {
        mContext = this;
        // The launch intent must carry extras; getExtras() returning null would fail here.
        cpCode = this.getIntent().getExtras().getString("cpCode");
        programCode = this.getIntent().getExtras().getString("programCode");
        mCoreModule = new CoreModule(mContext);
        mActManager = new AccountManager(mContext);

        adapter = new DetailOTTAdapter(mContext);


        verticalGridView.setAdapter(adapter);
        // 允许焦点超出父布局
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true,true);
        // Focus may leave the list's edges, but side focus escape is turned off.
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false,false);

    }

    @Override
    protected void onResume() {
        // Reloading on every resume picks up changes made elsewhere, e.g. a login done in
        // UsercenterActivity changes the account id sent with both requests.
        super.onResume();
        // These two requests run independently, and the detail request starts only from the
        // history callbacks.
        getProgramCollection();
        getProgramHistory();
    }

    private void getProgramDetail() {

        Map<String,String> params = new HashMap<>();
        params.put("cpCode",cpCode);
        params.put("programCode",programCode);
        // The recommendation count goes as a string, here "15".
        params.put("recommendCount",String.valueOf(recommendCount));

        mHttpUtils.get(new OttConstant(mContext).getProgramDetailUrl, params, new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp resp) {
                LoadingDialog.dismissDialog();
                programResp = JsonUtils.parseObject(resp.getResultData(), ProgramDetailBean.class);
                adapter.setData(programResp);
                // historyEpisode is 1-based and the adapter expects an index, so a history at
                // episode 3 selects position 2.
                adapter.setmDetailPosition(historyEpisode -1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String description) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext,description);
            }
        });

    }

    @Override
    public void bindListener(){
        super.bindListener();

        //剧集选择
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... object) {
                // object[1] names the action; for "episode" object[0] is the episode index,
                // otherwise it is a RecommendInfo.
                String methodName = (String) object[1];
                if(methodName.equals("episode")){
                    // With no logged-in account the user is sent to the user center instead of
                    // playing.
                    if(mActManager.getAccountId() == 0){
                        JumpUtils.toSpecActivity(DetailOTTActivity.this,UsercenterActivity.class);
                    }else{
                        // The checks run in order: logged in, card bound, card not expired; only
                        // then does playback start.
                        if(mActManager.isBind()){
                            if(mActManager.isExpired()){
                                ToastUtils.showShort(mContext,R.string.MemberCard_is_expired);
                            }else{
                                // 选中剧集
                                int selectPosition = (int) object[0];
                                if(programResp != null){
                                    // Picking an episode directly always plays it from the start,
                                    // with seek 0.
                                    getVideoUrl(programResp.getEpisodeList().get(selectPosition).getEpisodeCode(),selectPosition,0);
                                }
                            }
                        }else{
                            // A logged-in account without a bound card is shown the bind-card
                            // dialog.
                            mCoreModule.toBindCard(getSupportFragmentManager());
                        }

                    }



                }else{
                    // Opens a detail screen for the recommended program. If the system delivers
                    // this intent to the existing instance, onNewIntent swaps the codes and the
                    // following onResume reloads for the new program.
                    ProgramDetailBean.RecommendInfo info = (ProgramDetailBean.RecommendInfo) object[0];
                    Bundle bundle = new Bundle();
                    bundle.putString("Title",info.getProgramName());
                    bundle.putString("cpCode",info.getCpCode());
                    bundle.putString("programCode",info.getProgramCode());
                    JumpUtils.toSpecActivity(mContext,DetailOTTActivity.class,bundle);
                }

            }

        });


        // args[0] names the action; for the collection action args[1] carries the current
        // collected flag.
        adapter.setmOnClickListener(new OnClickListener() {
            @Override
            public void OnClick(Object... args) {
                if(mActManager.getAccountId() == 0){
                    JumpUtils.toSpecActivity(DetailOTTActivity.this,UsercenterActivity.class);
                }else{
                    if(mActManager.isBind()){
                        if(mActManager.isExpired()){
                            ToastUtils.showShort(mContext,R.string.MemberCard_is_expired);
                        }else{
                            // These branches read programResp, so they depend on the detail
                            // response having arrived.
                            String methodName = (String) args[0];
                            //点播
                            if(methodName.equals("play")){
                                //获取点播视频的播放地址
                                getVideoUrl(programResp.getEpisodeList().get(0).getEpisodeCode(),0,0);

                            }else if(methodName.equals("continue")){
                                //继续播放
                                if(historyDuration != null){
                                    // With history at episode 3 and position 120000 this plays
                                    // index 2 and seeks to 120000.
                                    getVideoUrl(programResp.getEpisodeList().get(historyEpisode -1).getEpisodeCode(),historyEpisode -1,historyDuration);
                                }else{
                                    // Without history, continue behaves like play: first episode
                                    // at seek 0.
                                    getVideoUrl(programResp.getEpisodeList().get(0).getEpisodeCode(),0,0);
                                }

                            }else {
                                //收藏
                                boolean isCollection = (boolean) args[1];
                                //取消收藏
                                if(isCollection){
                                    // A true flag means the program is already collected, so the
                                    // click removes it; otherwise it adds it.
                                    cancelProgramCollection();

                                }else{
                                    //添加收藏
                                    addProgramCollection();
                                }
                            }
                        }
                    }else{
                        mCoreModule.toBindCard(getSupportFragmentManager());
                    }

                }

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields change; getIntent() still returns the original intent.
        cpCode = intent.getExtras().getString("cpCode");
        programCode = intent.getExtras().getString("programCode");

    }

    //获取收藏状态
    private void getProgramCollection(){
        // account_id is sent as a decimal string and is "0" when nobody is logged in.
        Map<String,String > params = new HashMap<>();
        params.put("program_id",programCode);
        params.put("account_id",String.valueOf(mActManager.getAccountId()));
        mHttpUtils.get("http://api.tvcloud.example/api/5c1dac269ea23", params, new HttpJACallback() {
            @Override
            public void onSuccess(CommonJAResp resp) {
                // Any total above 0 counts as collected.
                int collections = resp.getData().getTotal();
                if(adapter != null){
                    if(collections > 0){
                        adapter.setCollectionStatus(true);
                    }else{
                        adapter.setCollectionStatus(false);
                    }
                }else{
                    adapter.setCollectionStatus(false);
                }
                adapter.notifyDataSetChanged();
            }

            // A failure leaves the shown collection state as it was.
            @Override
            public void onError(String description) {

            }
        });
    }

    //获取历史记录
    private void getProgramHistory(){
        // The loading dialog shown here is dismissed in both callbacks.
        LoadingDialog.createDialog(mContext);
        Map<String,String > params = new HashMap<>();
        params.put("program_id",programCode);
        params.put("account_id",String.valueOf(mActManager.getAccountId()));
        mHttpUtils.get("http://api.tvcloud.example/api/5c1daaeda67f7", params, new HttpJACallback() {
            @Override
            public void onSuccess(CommonJAResp resp) {
                LoadingDialog.dismissDialog();
                int countHis = resp.getData().getTotal();
                if(countHis > 0){
                    // Only the first record is used, and its history field holds a JSON
                    // PlayHistoryBean.
                    List<WatchHistoryInfo> list = JsonUtils.parseArray(resp.getData().getData(), WatchHistoryInfo.class);
                    PlayHistoryBean playHistoryBean = JsonUtils.parseObject(list.get(0).getHistory(),PlayHistoryBean.class);
                    // Episode is clamped to at least 1, so a stored 0 becomes 1 and a stored 4
                    // stays 4.
                    historyEpisode = playHistoryBean.getCurrentEpisode() > 1 ? playHistoryBean.getCurrentEpisode() : 1;
                    // The position is kept only when a duration is recorded; otherwise it becomes
                    // 0, not null, so continue still uses the stored episode from its start.
                    historyDuration = playHistoryBean.getDuration() > 0 ? playHistoryBean.getCurrentPosition() : 0;
                }else{
                    // Resetting matters when the same instance switches programs, so the earlier
                    // program's history is not carried over.
                    historyEpisode = 1;
                    historyDuration = null;
                }
                // Detail is requested only after the history fields are set, so the adapter's
                // selected episode matches them.
                getProgramDetail();
            }

            @Override
            public void onError(String description) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext,description);
                // Without a history the detail starts at the first episode.
                getProgramDetail();
            }
        });
    }

    // 添加收藏
    private void addProgramCollection(){
        //设置收藏的历史记录信息
        PlayHistoryBean collection = new PlayHistoryBean();
        // The collection entry is built from the loaded detail plus the two codes and sent as one
        // JSON string parameter.
        collection.setTitle(programResp.getProgramName());
        collection.setPoster(programResp.getPoster());
        collection.setBgImg(programResp.getBgImage());
        collection.setCpCode(cpCode);
        collection.setProgramCode(programCode);
        LoadingDialog.createDialog(mContext);

        Map<String,String> params = new HashMap<>();
        params.put("account_id", String.valueOf(mActManager.getAccountId()));
        params.put("program_id",programCode);

        params.put("program_info", JsonUtils.toString(collection));

        // The collected flag is flipped in the adapter only after the server reports success.
        mHttpUtils.post("http://api.tvcloud.example/api/5c1daba0819d0", params, new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp resp) {
                LoadingDialog.dismissDialog();
                if(adapter != null){
                    adapter.setCollectionStatus(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String description) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext,description);
            }
        });

    }
    //取消收藏
    private void cancelProgramCollection(){
        LoadingDialog.createDialog(mContext);

        Map<String,String> params = new HashMap<>();
        params.put("account_id",String.valueOf(mActManager.getAccountId()));
        params.put("program_id",programCode);

        // Sends only the account and program ids; on success the adapter flag goes back to not
        // collected.
        mHttpUtils.post("http://api.tvcloud.example/api/5c1dacaddbdf6", params, new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp resp) {
                LoadingDialog.dismissDialog();
                if(adapter != null){
                    adapter.setCollectionStatus(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String description) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext,description);
            }
        });
    }

    //获取点播视频的播放地址，然后传递给播放器组件播放
    private void getVideoUrl(String episodeCode,int pagePosition,long seekPosition  ){
        // The dialog shown here is dismissed in both callbacks before anything else happens.
        LoadingDialog.createDialog(this);

        Map<String ,String > params = new HashMap<>();
        params.put("episodeCode", episodeCode);

        mHttpUtils.get(new OttConstant(mContext).getVideoUrl, params, new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp resp) {
                // pagePosition is a 0-based index and the player wants an episode number, so 0
                // becomes 1.
                int currentEpisode = pagePosition + 1 ;
                LoadingDialog.dismissDialog();
                List<VideoUrlInfo> list = JsonUtils.parseArray(resp.getResultData(), VideoUrlInfo.class);
                // An empty URL list opens nothing.
                if(list.size() > 0){
                    // 跳转到播放器播放视频
                    String videoUrl = list.get(0).getVideoUrl();
                    // Only the first URL is played; the episode number and seek position go to the
                    // player dialog through CoreModule.
                    mCoreModule.enter(getSupportFragmentManager(),videoUrl,programResp,currentEpisode,seekPosition);
                }
            }

            @Override
            public void onError(String description) {
                LoadingDialog.dismissDialog();
                // Errors are shown as a short toast, and nothing opens.
                ToastUtils.showShort(DetailOTTActivity.this,description);
            }
        });

    }

}
