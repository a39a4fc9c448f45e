/*
 * Connects SearchOTTActivity's text field, keyboard container and result grid to the views with
 * the matching ids, and clears all three on unbind.
 */
package com.yz.newtvott.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.androidtvwidget.keyboard.SkbContainer;
import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;

public class SearchOTTActivity_ViewBinding implements Unbinder {
    private SearchOTTActivity target;

    @UiThread
    public SearchOTTActivity_ViewBinding(SearchOTTActivity target) {
        // Looks the views up under the window's decor view, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchOTTActivity_ViewBinding(SearchOTTActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.input_tv = Utils.findRequiredViewAsType(source, R.id.input_tv, "field 'input_tv'", TextView.class);
        target.skbContainer = Utils.findRequiredViewAsType(source, R.id.skbContainer, "field 'skbContainer'", SkbContainer.class);
        target.verticalGridView = Utils.findRequiredViewAsType(source, R.id.vertical_grid_view, "field 'verticalGridView'", VerticalGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchOTTActivity target = this.target;
        // Unbinding twice throws; the target reference is dropped before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.input_tv = null;
        target.skbContainer = null;
        target.verticalGridView = null;
    }
}
