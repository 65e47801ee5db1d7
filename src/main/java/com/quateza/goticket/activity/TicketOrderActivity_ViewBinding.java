/*
 * Connects TicketOrderActivity's view fields to the views in its layout and clears them again. A
 * constructor looks up each required view by id under a root view, checks its type and stores it
 * in the matching field. unbind sets the target and every bound field back to null and may run
 * only once.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class TicketOrderActivity_ViewBinding implements Unbinder {

    private TicketOrderActivity target;

    /**
     * Uses the window's decor view as the root, so the layout must already be set on the activity.
     */
    public TicketOrderActivity_ViewBinding(TicketOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TicketOrderActivity_ViewBinding(TicketOrderActivity target, View source) {
        this.target = target;
        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
        target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.recyclerview_title = Utils.findRequiredViewAsType(source, R.id.recyclerview_title, "field 'recyclerview_title'", RecyclerView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws.
        TicketOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refreshLayout = null;
        target.classicsHeader = null;
        target.classicsFooter = null;
        target.recyclerview = null;
        target.recyclerview_title = null;
        target.tv_no_data = null;
    }
}
