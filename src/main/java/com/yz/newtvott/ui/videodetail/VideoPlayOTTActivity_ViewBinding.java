/*
 * Connects VideoPlayOTTActivity's mVideoPlayer field to the required vd_videoplayer view,
 * searching the decor view or a given root, and clears that field on unbind.
 */
package com.yz.newtvott.ui.videodetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.newtvott.R;
import com.yz.videoplayer.VideoPlayer;

public class VideoPlayOTTActivity_ViewBinding implements Unbinder {
  private VideoPlayOTTActivity target;

  @UiThread
  public VideoPlayOTTActivity_ViewBinding(VideoPlayOTTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayOTTActivity_ViewBinding(VideoPlayOTTActivity target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view is not a VideoPlayer.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.vd_videoplayer, "field 'mVideoPlayer'", VideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayOTTActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
  }
}
