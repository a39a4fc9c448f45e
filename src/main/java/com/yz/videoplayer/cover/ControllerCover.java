/*
 * Player cover that displays the title, elapsed time, total time and a progress bar. The four
 * views are looked up once, when the cover view is created, and are then updated from player
 * events. A new data source sets the title and resets both times to zero. Each timer update passes
 * position and duration to updateTime.
 */
package com.yz.videoplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.yz.videoplayer.R;

import java.util.Locale;

/**
 * 底部状态条：标题、当前时间/总时长和进度条，随计时事件更新
 */
public class ControllerCover extends BaseCover {
    private TextView mTitle;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private ProgressBar mProgress;

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        View view = View.inflate(context, R.layout.layout_controller_cover, null);
        mTitle = view.findViewById(R.id.cover_title);
        mCurrTime = view.findViewById(R.id.cover_curr_time);
        mTotalTime = view.findViewById(R.id.cover_total_time);
        mProgress = view.findViewById(R.id.cover_progress);
        return view;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            // The data source arrives in the event bundle; if it is missing, the title is cleared.
            DataSource dataSource = (DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA);
            mTitle.setText(dataSource == null ? null : dataSource.getTitle());
            updateTime(0, 0);
        } else if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE) {
            // INT_ARG1 is read as the position and INT_ARG2 as the duration, both in milliseconds
            // as formatTime expects.
            updateTime(bundle.getInt(EventKey.INT_ARG1), bundle.getInt(EventKey.INT_ARG2));
        }
    }

    private void updateTime(int position, int duration) {
        mCurrTime.setText(formatTime(position));
        mTotalTime.setText(formatTime(duration));
        // The max is set before the progress because ProgressBar clamps progress to its current
        // max. With 0 and 0, both end at zero.
        mProgress.setMax(duration);
        mProgress.setProgress(position);
    }

    /**
     * 毫秒转为 mm:ss，超过一小时为 HH:mm:ss
     */
    private static String formatTime(int ms) {
        // Integer division drops partial seconds. Example: 3725000 ms is 3725 s, or 1 hour, and
        // shows 01:02:05; 65000 ms shows 01:05.
        int seconds = ms / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        // Below one hour minutes need no wrapping, since they reach at most 59.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
