/*
 * Connects HistoryOTTActivity's two view fields to the views with the matching ids, and clears
 * them again on unbind.
 */
package com.yz.newtvott.ui.myhistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;

public class HistoryOTTActivity_ViewBinding implements Unbinder {
    private HistoryOTTActivity target;

    @UiThread
    public HistoryOTTActivity_ViewBinding(HistoryOTTActivity target) {
        // Looks the views up under the activity window's decor view, so the activity's layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryOTTActivity_ViewBinding(HistoryOTTActivity target, View source) {
        this.target = target;

        target.verticalGridView = Utils.findRequiredViewAsType(source, R.id.vertical_grid_view, "field 'verticalGridView'", VerticalGridView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'txt_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryOTTActivity target = this.target;
        // A second unbind fails instead of passing silently; target is nulled first, so the
        // binding keeps no reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.verticalGridView = null;
        target.txt_title = null;
    }
}
