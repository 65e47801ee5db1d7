/*
 * Binds GoodEvaluateActivity's view fields to views found by id under one root view, and clears
 * them again on unbind. The two-argument constructor does every lookup at once. unbind first drops
 * the target reference and then nulls each field, so it can run only once per binding.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class GoodEvaluateActivity_ViewBinding implements Unbinder {
    private GoodEvaluateActivity target;

    /**
     * Uses the activity window's decor view as the search root, so the activity's layout must
     * already be in place before this binding is created.
     */
    public GoodEvaluateActivity_ViewBinding(GoodEvaluateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an exception naming the field when the id is absent or the view has
     * another type, so layout and field types must stay in step; note that refreshLayout comes
     * from R.id.refreshLayouts and tv_no_data is an ImageView.
     */
    public GoodEvaluateActivity_ViewBinding(GoodEvaluateActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
        target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.recyclerview_title = Utils.findRequiredViewAsType(source, R.id.recyclerview_title, "field 'recyclerview_title'", RecyclerView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", ImageView.class);
        target.tv_good = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tv_good'", TextView.class);
        target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
        target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
        target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
        target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", ImageView.class);
        target.iv_5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv_5'", ImageView.class);
    }

    @Override
    public void unbind() {
        GoodEvaluateActivity target = this.target;
        // A second unbind throws, because the first one already cleared the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled here, so a field added there must also be
        // cleared here.
        target.refreshLayout = null;
        target.classicsHeader = null;
        target.classicsFooter = null;
        target.recyclerview = null;
        target.recyclerview_title = null;
        target.tv_no_data = null;
        target.tv_good = null;
        target.iv_1 = null;
        target.iv_2 = null;
        target.iv_3 = null;
        target.iv_4 = null;
        target.iv_5 = null;
    }
}
