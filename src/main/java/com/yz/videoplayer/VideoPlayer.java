/*
 * Wraps a playerbase video view in a frame layout with a preview image and a play button, and
 * gives callers start, pause, resume, seek and release calls. The constructor inflates the layout,
 * attaches a receiver group of overlay covers and makes the play button call start(). The url and
 * title must be set before start(), which builds the data source from them. currentPosition is
 * shared by both start overloads and both setProgress methods, holding the last seek target so
 * that repeated steps build on it.
 */
package com.yz.videoplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class VideoPlayer extends FrameLayout{

    private BaseVideoView mVideoPlayer;
    private ReceiverGroup mReceiverGroup;
    private Context mContext;
    private ImageView image;
    private String url;
    private String title;
    private ImageView btnPlay;
    /**
     * Last seek target; start(long) and the setProgress methods write it, and setProgress compares
     * the live position against it.
     */
    private int currentPosition = 0;

    public VideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        bindListener();
    }

    private void initView()
    {
        inflate(mContext, R.layout.videoplayer_layout, this);
        mVideoPlayer = findViewById(R.id.video);
        image = findViewById(R.id.img);
        btnPlay = findViewById(R.id.start);
        // The covers are tied to this view's context, and onConfigurationChanged later writes
        // orientation into this same group.
        mReceiverGroup = ReceiverGroupManager.get().getReceiverGroup(mContext);
        mVideoPlayer.setReceiverGroup(mReceiverGroup);
    }

    private void bindListener()
    {
        btnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    public ImageView imageView()
    {
    return image;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }


    public void initialize(String src)
    {
        url = src;
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler)
    {
        mVideoPlayer.setEventHandler(eventHandler);
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener)
    {
    mVideoPlayer.setOnPlayerEventListener(listener);
    }

    public void setOnErrorEventListener(OnErrorEventListener listener)
    {
    mVideoPlayer.setOnErrorEventListener(listener);
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener)
    {
        mVideoPlayer.setOnReceiverEventListener(listener);
    }

    /**
     * Hides the preview and play button and plays the url and title set by initialize() and
     * setTitle(); the screen stays on until releaseVideoPlayer() clears it.
     */
    public void start()
    {
        image.setVisibility(GONE);
        btnPlay.setVisibility(GONE);
        DataSource dataSource = new DataSource(url);
        dataSource.setTitle(title);
        mVideoPlayer.setDataSource(dataSource);
        mVideoPlayer.start();
        mVideoPlayer.setKeepScreenOn(true);
    }

    public void start(long position)
    {
        image.setVisibility(GONE);
        btnPlay.setVisibility(GONE);
        DataSource dataSource = new DataSource(url);
        dataSource.setTitle(title);
        mVideoPlayer.setDataSource(dataSource);
        mVideoPlayer.setKeepScreenOn(true);
        // Stored as the seek target so a following right step from setProgress compares against
        // the resume point; the long is cast to int, as every seek here is.
        currentPosition = (int) position;
        mVideoPlayer.start((int) position);
    }

    public void seekTo(long position)
    {
    mVideoPlayer.seekTo((int) position);
    }

    public void stop()
    {
        if(mVideoPlayer!=null)
        {
            mVideoPlayer.stop();
        }
    }

    public void changeStatus()
    {
        // Toggles: pauses while playing, otherwise resumes only when the state is 4, the same
        // value resumeVideoPlayer() checks; in any other state nothing happens.
        if((mVideoPlayer!=null)&&(mVideoPlayer.isPlaying()))
        {
            mVideoPlayer.pause();
        }
        else if((mVideoPlayer!=null)&&(mVideoPlayer.getState() == 4))
        {
            mVideoPlayer.resume();
        }
    }

    public void setProgress(String dir,int times )
    {
        int position = mVideoPlayer.getCurrentPosition();
        int duration = mVideoPlayer.getDuration();
        Log.e("position",""+position);
        Log.e("presstime",""+times);
        // The step is times*30; with times 3 the step is 90, so position 50 goes to 0 and position
        // 500 to 410. Left always steps from the live position.
        if(dir.equals("left"))
        {
            currentPosition=position;
            if(currentPosition<times*30)
            {
                currentPosition = 0;
            }else{
                currentPosition = currentPosition-times*30;
            }
            Log.e("currentPosition",""+currentPosition);
            mVideoPlayer.seekTo(currentPosition);
        }else if(dir.equals("right"))
        {
            // Right steps only when playback has reached the stored target; while the position is
            // still behind it, the view seeks to that target again instead of adding another step.
            if((position)>=currentPosition)
            {
                currentPosition=position;
                // Clamped to the end: with duration 1000 and times 3, position 950 is not below
                // 910, so the target becomes 1000.
                if(currentPosition<(duration-times*30))
                {
                    currentPosition = currentPosition+times*30;
                }else{
                    currentPosition = duration;
                }
                mVideoPlayer.seekTo(currentPosition);
            }else{
                mVideoPlayer.seekTo(currentPosition);
            }

        }

    }

    /**
     * Fixed 10000 step each way, clamped to 0 and the duration. Both directions step from the
     * current position only when it has not passed the last stored target in that direction;
     * otherwise they seek to that target again. Left always steps from the position while playing,
     * since playback itself runs past its last target.
     */
    public void setProgress(String dir )
    {
        int position = mVideoPlayer.getCurrentPosition();
        int duration = mVideoPlayer.getDuration();
        if(dir.equals("left"))
        {
            // Example: position 25000 stepping left yields 15000; position 8000 yields 0.
            if(position<=currentPosition||mVideoPlayer.isPlaying())
            {
                currentPosition=position;
                if(currentPosition<10000)
                {
                    currentPosition = 0;
                }else{
                    currentPosition = currentPosition-10000;
                }
                mVideoPlayer.seekTo(currentPosition);
            }else{
                mVideoPlayer.seekTo(currentPosition);
            }

        }else if(dir.equals("right"))
        {
            if((position)>=currentPosition)
            {
                currentPosition=position;
                // With duration 60000, position 55000 is not below 50000, so the target is the
                // duration; position 40000 becomes 50000.
                if(currentPosition<(duration-10000))
                {
                    currentPosition = currentPosition+10000;
                }else{
                    currentPosition = duration;
                }
                mVideoPlayer.seekTo(currentPosition);
            }else{
                mVideoPlayer.seekTo(currentPosition);
            }

        }
    }

    /**
     * Both getters widen the view's int values to long.
     */
    public long getCurrentPosition()
    {
    return mVideoPlayer.getCurrentPosition();
    }

    public long getDuration()
    {
        return mVideoPlayer.getDuration();
    }

    public void suspendVideoPlayer()
    {
        if((mVideoPlayer!=null)&&(mVideoPlayer.isPlaying()))
        {
        mVideoPlayer.pause();
        }
    }

    public void resumeVideoPlayer()
    {
        if((mVideoPlayer!=null)&&(mVideoPlayer.getState() == 4))
        {
            mVideoPlayer.resume();
        }
    }

    /**
     * Clears keep-screen-on, stops playback and drops the view reference; afterwards stop,
     * changeStatus, suspendVideoPlayer, resumeVideoPlayer and a second release do nothing because
     * of their null checks.
     */
    public void releaseVideoPlayer()
    {
        if(mVideoPlayer != null)
        {
            mVideoPlayer.setKeepScreenOn(false);
            mVideoPlayer.stopPlayback();
            mVideoPlayer = null;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Publishes the orientation under the key isLandscape in the group's shared value store,
        // so receivers in the group see the new orientation.
        boolean isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLand);
    }
}
