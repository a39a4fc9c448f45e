/*
 * Looks up the image, title and frame views of a RecommendHorizontalItemHolder in source and
 * assigns them. On unbind it clears the stored holder and then the three fields. Its ids match
 * those of CategoryItemHolder.
 */
package com.yz.newtvott.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.newtvott.R;
import com.yz.newtvott.common.view.RoundRectImageView;

public class RecommendHorizontalItemHolder_ViewBinding implements Unbinder {
  private RecommendHorizontalItemHolder target;

  @UiThread
  public RecommendHorizontalItemHolder_ViewBinding(RecommendHorizontalItemHolder target,
      View source) {
    this.target = target;

    // The view at item_img must be a RoundRectImageView; a view of any other class there makes
    // this lookup throw.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'imageView'", RoundRectImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_img, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendHorizontalItemHolder target = this.target;
    // Only one unbind is allowed per binding; the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.frameLayout = null;
  }
}
