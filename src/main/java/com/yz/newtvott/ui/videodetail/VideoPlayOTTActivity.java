/*
 * Plays a program's video full screen, starting from the URL, episode index and offset passed in
 * the intent, and advances to the next episode when one finishes. onPlayerEventListener uses
 * position as an index into the episode list, and getVideoUrl fetches and starts that episode.
 * dispatchKeyEvent maps remote keys to pause toggling and seeking that depends on how long a key
 * is held. Pressing Back, or a KickLive message for this terminal, goes through saveHistory, which
 * announces QuitLive, stops the CoreModule keep-alive, posts a history snapshot from
 * getVideoPlayHistory, and finishes the activity whether the post succeeds or fails.
 */
package com.yz.newtvott.ui.videodetail;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.yz.newtvott.R;
import com.yz.newtvott.common.base.BaseActivity;
import com.yz.newtvott.common.callback.HttpJOCallback;
import com.yz.newtvott.common.callback.HttpOttCallback;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.entity.OttConstant;
import com.yz.newtvott.common.utils.EncryptionUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.LogUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.dialog.LoadingDialog;
import com.yz.newtvott.rtm.RtmConfig;
import com.yz.newtvott.rtm.RtmMessage;
import com.yz.newtvott.struct.CommonJOResp;
import com.yz.newtvott.struct.CommonOttResp;
import com.yz.newtvott.struct.PlayHistoryBean;
import com.yz.newtvott.struct.ProgramDetailBean;
import com.yz.newtvott.struct.VideoUrlInfo;
import com.yz.newtvott.ui.core.CoreConstant;
import com.yz.newtvott.ui.core.CoreModule;
import com.yz.newtvott.ui.core.GetBean;
import com.yz.newtvott.ui.core.PostBean;
import com.yz.videoplayer.VideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayOTTActivity extends BaseActivity {
    /**
     * Current episode number, defaulting to 1; it also indexes the next episode in the list, so
     * get(position) is the episode after the one playing.
     */
    private int position;
    /**
     * Start offset taken from the "duration" extra (default 0) and passed to start.
     */
    private long currentPosition;
    /**
     * Timestamps of the first key-down and the key-up of a left/right press, used to measure how
     * long it was held.
     */
    private Long downtime, uptime;

    private ProgramDetailBean programResp;
    private String videoUrl = "", title = "";
    private String programCode = "", cpCode = "";
    private AccountManager mActManager;
    /**
     * Set on the first ACTION_DOWN so repeated down events while a key is held do not move
     * downtime forward.
     */
    private Boolean isPressDown = false;
    private CoreModule mCoreModule;

    @Override
    public int getLayoutId() {
        return R.layout.activity_videoplay_page;
    }

    @BindView(R.id.vd_videoplayer)
    VideoPlayer mVideoPlayer;

    @Override
    public void initData() {
        // The intent extras and the "data" program are required: programResp is dereferenced at
        // once, so a missing one throws.
        videoUrl = getIntent().getExtras().getString("Url");
        programResp = (ProgramDetailBean) getIntent().getExtras().getSerializable("data");
        programCode = programResp.getProgramCode();
        cpCode = programResp.getCpCode();
        position = getIntent().getExtras().getInt("position", 1);
        currentPosition = getIntent().getExtras().getLong("duration", 0);
        title = programResp.getProgramName();
        mVideoPlayer.setEventHandler(onVideoViewEventHandler);
        mVideoPlayer.setOnPlayerEventListener(onPlayerEventListener);
        mActManager = new AccountManager(mContext);
        mCoreModule = new CoreModule(mContext);
        // The keep-alive started here is stopped in saveHistory and again in onDestroy.
        mCoreModule.startKeepAlive();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no URL the screen stays open but nothing plays until an episode completes, which
        // never happens.
        if (videoUrl != null && !videoUrl.isEmpty()) {
            LogUtils.e("videoUrl", videoUrl);
            mVideoPlayer.initialize(videoUrl);
            mVideoPlayer.setTitle(title);
            mVideoPlayer.start(currentPosition);
        }
    }

    @Override
    public void bindListener() {
        super.bindListener();
    }

    @Override
    protected void onDestroy() {
        // The player is released and the keep-alive stopped before super.onDestroy, and EventBus
        // is unregistered last.
        if (mVideoPlayer != null) {
            mVideoPlayer.releaseVideoPlayer();
        }
        mCoreModule.stopKeepAlive();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the play URL for one episode while a loading dialog is shown; the dialog is
     * dismissed on both success and error.
     */
    private void getVideoUrl(String episodeCode) {
        LoadingDialog.createDialog(VideoPlayOTTActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("episodeCode", episodeCode);
        mHttpUtils.get(new OttConstant(mContext).getVideoUrl, params, new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp resp) {
                // position advances only on a successful reply, even when the returned list is
                // empty and playback does not change.
                position += 1;
                LoadingDialog.dismissDialog();
                List<VideoUrlInfo> videoUrlInfos = JsonUtils.parseArray(resp.getResultData(), VideoUrlInfo.class);
                if (videoUrlInfos.size() > 0) {
                    // Only the first returned URL is used, and it starts from offset 0.
                    String url = videoUrlInfos.get(0).getVideoUrl();
                    mVideoPlayer.initialize(url);
                    mVideoPlayer.start(0);
                }
            }

            @Override
            public void onError(String errorMsg) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(VideoPlayOTTActivity.this, errorMsg);
            }
        });
    }


    private OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            // The other event codes are left to the base handler.
            super.onAssistHandle(assist, eventCode, bundle);
            if (eventCode == -100) {
                //返回上一页
                onBackPressed();
            } else if (eventCode == -111) {
                //停止播放
                if (mVideoPlayer != null) {
                    mVideoPlayer.stop();
                }

            }
        }
    };

    private OnPlayerEventListener onPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            //播放完成,自动播放下一集
            if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                // A missing program or episode list counts as zero episodes, which ends playback.
                int episodeNum = programResp == null || programResp.getEpisodeList() == null
                        ? 0 : programResp.getEpisodeList().size();
                LogUtils.e("position" + position);
                LogUtils.e("episodeNum" + episodeNum);
                // Example with 3 episodes: position 1 fetches get(1) and becomes 2, then 2 fetches
                // get(2) and becomes 3, and then 3 < 3 fails, so a toast is shown and the screen
                // closes.
                if (position < episodeNum) {
                    getVideoUrl(programResp.getEpisodeList().get(position).getEpisodeCode());
                } else {
                    ToastUtils.showShort(VideoPlayOTTActivity.this, R.string.play_complete);
                    VideoPlayOTTActivity.this.finish();
                }
            }
        }
    };

    /**
     * 长按监听
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Down events return false without calling super, so only up events reach the base
        // dispatch.
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                mVideoPlayer.changeStatus();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (!isPressDown) {
                    downtime = System.currentTimeMillis();
                    isPressDown = true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (!isPressDown) {
                    downtime = System.currentTimeMillis();
                    isPressDown = true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back on key-down saves history, and saveHistory finishes the activity after its
                // post.
                saveHistory(getVideoPlayHistory());
            }
            return false;
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                isPressDown = false;
                uptime = System.currentTimeMillis();
                // Example: a key held 2500 ms gives press_time 2500, so setProgress gets the
                // duration; a tap under 1000 ms uses the single-step overload.
                final int press_time = (int) (uptime - downtime);
                if (press_time < 1000) {
                    mVideoPlayer.setProgress("right");
                } else {
                    mVideoPlayer.setProgress("right", press_time);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                isPressDown = false;
                uptime = System.currentTimeMillis();
                LogUtils.e("uptime" + uptime);
                final int press_time = (int) (uptime - downtime);
                LogUtils.e("press_time" + press_time);
                if (press_time < 1000) {
                    mVideoPlayer.setProgress("left");
                } else {
                    mVideoPlayer.setProgress("left", press_time);
                }
            }
        }
        // Up events for every key, including left and right, still go to the base implementation.
        return super.dispatchKeyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RtmMessage message) {
        RtmConfig.RtmType type = message.getStatus();
        switch (type) {
            case ReceiveMessage:
                LogUtils.v("VideoDetailActivity And topic=" + message.getTopic());
                String data = EncryptionUtils.decode64(message.getMessage());
                if (JsonUtils.IsJSONObject(data)) {
                    GetBean bean = JsonUtils.parseObject(data, GetBean.class);
                    // Only a KickLive message aimed at this terminal's id counts; kicks meant for
                    // other terminals are ignored.
                    if (bean.getOp_code() == CoreConstant.OPCode.KickLive && bean.getOp_ter_id().equals(mActManager.getTerId())) {
                        onKicked();
                        // The data field is JSON again, parsed separately to get the name of the
                        // terminal that took over.
                        String msg = getString(R.string.kicked_by_device, JsonUtils.parseObject(bean.getData(), GetBean.GetInfo.class).getTer_name());
                        ToastUtils.showShort(mContext, msg);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 被挤下线
     */
    private void onKicked() {
        // Saving history here also finishes the activity.
        saveHistory(getVideoPlayHistory());
    }

    /**
     * Publishes a base64-encoded QuitLive message carrying the account and terminal ids to the
     * "tv_server" topic, stops the keep-alive, then posts the history snapshot. The activity
     * finishes after the post on either outcome, so leaving never waits on a successful save.
     */
    private void saveHistory(PlayHistoryBean historyBean) {
        PostBean postBean = new PostBean();
        postBean.setOp_code(CoreConstant.OPCode.QuitLive);
        postBean.setData(new PostBean.PostInfo(mActManager.getAccountId(), mActManager.getTerId()));
        String message = EncryptionUtils.encode64(JsonUtils.toString(postBean));
        mCoreModule.publish("tv_server", message);
        mCoreModule.stopKeepAlive();

        Map<String, String> params = new HashMap<>();
        params.put("account_id", String.valueOf(mActManager.getAccountId()));
        params.put("program_id", programCode);
        // The snapshot is sent as one JSON string; the program code is also sent separately as
        // program_id.
        params.put("history", JsonUtils.toString(historyBean));
        mHttpUtils.post("http://api.tvbackend.example/api/5c1c9ce114fde", params, new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp resp) {
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(mContext, errorMsg);
                finish();
            }
        });
    }

    /**
     * Builds the history snapshot from programResp and the player's live position; it requires
     * programResp to be non-null.
     */
    private PlayHistoryBean getVideoPlayHistory() {
        PlayHistoryBean historyBean = new PlayHistoryBean();
        historyBean.setTitle(programResp.getProgramName());
        historyBean.setPoster(programResp.getPoster());
        // Tag is joined with " / ", e.g. "country / 2019 / drama".
        historyBean.setTag(programResp.getCountry() + " / " + programResp.getYears() + " / " + programResp.getTag());
        historyBean.setBgImg(programResp.getBgImage());
        historyBean.setCpCode(cpCode);
        historyBean.setProgramCode(programCode);
        int episodeNum = programResp.getEpisodeList() == null ? 0 : programResp.getEpisodeList().size();
        // The saved episode is the 1-based position, so resuming a saved entry can pass it back in
        // the "position" extra.
        historyBean.setCurrentEpisode(position);
        historyBean.setTotalEpisode(episodeNum);
        if (null != mVideoPlayer) {
            historyBean.setCurrentPosition(mVideoPlayer.getCurrentPosition());
            historyBean.setDuration(mVideoPlayer.getDuration());
            if (mVideoPlayer.getDuration() > 0) {
                // Example: current position 30000 out of duration 120000 gives 25; a duration of
                // zero or less keeps the percent at 0.
                historyBean.setPlayPercent((int) (100f * mVideoPlayer.getCurrentPosition() / mVideoPlayer.getDuration()));
            } else {
                historyBean.setPlayPercent(0);
            }
        }
        return historyBean;
    }
}
