package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for com.kk.taurus.playerbase.widget.BaseVideoView: a black frame hosting the group's
 * covers, with a player that decodes nothing. The media URL's body holds the length
 * ("duration=600000", in ms); while playing the position follows the main looper's clock, with a
 * timer update every second and PLAYER_EVENT_ON_PLAY_COMPLETE at the end.
 */
public class BaseVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Pattern DURATION = Pattern.compile("duration=(\\d+)");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = getCurrentPosition();
            clockBase = SystemClock.uptimeMillis();
            if (position >= duration) {
                state = STATE_PLAYBACK_COMPLETE;
                fireTimerUpdate();
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
            } else {
                fireTimerUpdate();
                handler.postDelayed(this, 1000);
            }
        }
    };
    private ReceiverGroup receiverGroup;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;
    private OnReceiverEventListener onReceiverEventListener;
    private OnVideoViewEventHandler eventHandler;
    private int state = STATE_IDLE;
    private int position, duration, startPosition;
    private long clockBase;
    private boolean startPending;
    private Call call;

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setReceiverGroup(ReceiverGroup group) {
        receiverGroup = group;
        group.setOnReceiverEventListener(new OnReceiverEventListener() {
            @Override
            public void onReceiverEvent(int eventCode, Bundle bundle) {
                if (eventHandler != null) {
                    eventHandler.onAssistHandle(BaseVideoView.this, eventCode, bundle);
                }
                if (onReceiverEventListener != null) {
                    onReceiverEventListener.onReceiverEvent(eventCode, bundle);
                }
            }
        });
        for (BaseCover cover : group.getReceivers()) {
            addView(cover.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        onReceiverEventListener = listener;
    }

    /** Drops what was playing and fetches the new media's length in the background. */
    public void setDataSource(DataSource dataSource) {
        halt();
        position = 0;
        duration = 0;
        startPending = false;
        state = STATE_INITIALIZED;
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, dataSource);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, null);
        try {
            call = CLIENT.newCall(new Request.Builder().url(dataSource.getData()).build());
        } catch (RuntimeException e) {
            call = null;
            onFetched(null, -1);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                onFetched(c, -1);
            }

            @Override
            public void onResponse(Call c, Response response) {
                int length = -1;
                try {
                    Matcher m = DURATION.matcher(response.body().string());
                    if (response.isSuccessful() && m.find()) {
                        length = Integer.parseInt(m.group(1));
                    }
                } catch (IOException | RuntimeException e) {
                    length = -1;
                } finally {
                    response.close();
                }
                onFetched(c, length);
            }
        });
    }

    private void onFetched(final Call c, final int length) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (c != call) {
                    return;
                }
                call = null;
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
                if (length < 0) {
                    state = STATE_ERROR;
                    if (receiverGroup != null) {
                        for (BaseCover cover : receiverGroup.getReceivers()) {
                            cover.onErrorEvent(OnErrorEventListener.ERROR_EVENT_IO, null);
                        }
                    }
                    if (onErrorEventListener != null) {
                        onErrorEventListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_IO, null);
                    }
                    return;
                }
                duration = length;
                state = STATE_PREPARED;
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
                if (startPending) {
                    begin();
                }
            }
        });
    }

    public void start() {
        start(0);
    }

    /** Plays from msec, once the length is known. */
    public void start(int msec) {
        startPosition = msec;
        if (state == STATE_INITIALIZED) {
            startPending = true;
        } else if (state == STATE_PREPARED) {
            begin();
        }
    }

    private void begin() {
        position = Math.max(0, Math.min(startPosition, duration));
        clockBase = SystemClock.uptimeMillis();
        state = STATE_STARTED;
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        if (state == STATE_STARTED) {
            halt();
            state = STATE_PAUSED;
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            clockBase = SystemClock.uptimeMillis();
            state = STATE_STARTED;
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        halt();
        if (state != STATE_IDLE && state != STATE_STOPPED) {
            state = STATE_STOPPED;
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    /**
     * This only stops, whereas playerbase's stopPlayback also destroys the player and releases its
     * render.
     */
    public void stopPlayback() {
        stop();
    }

    public void seekTo(int msec) {
        if (state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED) {
            position = Math.max(0, Math.min(msec, duration));
            clockBase = SystemClock.uptimeMillis();
            fireTimerUpdate();
        }
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public int getState() {
        return state;
    }

    public int getCurrentPosition() {
        if (state != STATE_STARTED) {
            return position;
        }
        return (int) Math.min(duration, position + SystemClock.uptimeMillis() - clockBase);
    }

    public int getDuration() {
        return duration;
    }

    /** Freezes the position and cancels the clock and any fetch. */
    private void halt() {
        position = getCurrentPosition();
        handler.removeCallbacks(tick);
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void fireTimerUpdate() {
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_ARG1, getCurrentPosition());
        bundle.putInt(EventKey.INT_ARG2, duration);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
    }

    private void firePlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getReceivers()) {
                cover.onPlayerEvent(eventCode, bundle);
            }
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }
}
