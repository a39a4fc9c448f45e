/*
 * Binds the nine view fields of a DetailContentHolder from a source view and clears them on
 * unbind. The constructor keeps the holder in target, then resolves each field by resource id and
 * expected type. Unbind reads target, rejects a second call, and nulls every field so the holder
 * no longer points at the views. Both run on the UI thread, as the annotations mark.
 */
package com.yz.newtvott.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.newtvott.R;
import com.yz.newtvott.common.view.RoundRectImageView;

public class DetailContentHolder_ViewBinding implements Unbinder {
  private DetailContentHolder target;

  @UiThread
  public DetailContentHolder_ViewBinding(DetailContentHolder target, View source) {
    this.target = target;

    // Lookups run in this order, not in declaration order. A missing or mistyped view throws at
    // the first id that fails, with the quoted field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.detail_content_title, "field 'title'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.detail_content_score, "field 'score'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.detail_content_subtitle, "field 'subtitle'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.detail_content_describe, "field 'describe'", TextView.class);
    target.btn_continue_play = Utils.findRequiredViewAsType(source, R.id.detail_content_continue_play, "field 'btn_continue_play'", Button.class);
    target.btn_collect = Utils.findRequiredViewAsType(source, R.id.detail_content_collect, "field 'btn_collect'", Button.class);
    target.btn_play = Utils.findRequiredViewAsType(source, R.id.detail_content_play, "field 'btn_play'", Button.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'imageView'", RoundRectImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.detail_content_fl, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailContentHolder target = this.target;
    // Target becomes null on the first unbind, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.score = null;
    target.subtitle = null;
    target.describe = null;
    target.btn_continue_play = null;
    target.btn_collect = null;
    target.btn_play = null;
    target.imageView = null;
    target.frameLayout = null;
  }
}
