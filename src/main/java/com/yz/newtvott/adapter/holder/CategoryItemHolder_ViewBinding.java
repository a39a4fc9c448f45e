/*
 * Fills, and later clears, the three view fields of a CategoryItemHolder. The constructor looks up
 * each id in the source view and casts it to the expected class. Unbind nulls the fields again, so
 * the holder drops its view references.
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

public class CategoryItemHolder_ViewBinding implements Unbinder {
  private CategoryItemHolder target;

  @UiThread
  public CategoryItemHolder_ViewBinding(CategoryItemHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if source lacks the id or the view has the wrong
    // class, and the quoted field name appears in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'imageView'", RoundRectImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_img, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryItemHolder target = this.target;
    // A second unbind throws here, because the first call cleared target before it cleared the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.frameLayout = null;
  }
}
