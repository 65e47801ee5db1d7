/*
 * Connects the views of the cinema and movie selection screen to fields of its activity, and sends
 * clicks on the city, area and brand labels to the activity's single onClick method. The
 * constructor looks up each required view in the given root, casting it where a specific type is
 * needed. It keeps the three clickable views in fields so that unbind can later clear the
 * activity's fields and remove those listeners. unbind may be called only once.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class CinemaSelectMoiveActivity_ViewBinding implements Unbinder {

    private CinemaSelectMoiveActivity target;

    private View view7f090467;

    private View view7f090456;

    private View view7f09045b;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * or the required-view lookups fail.
     */
    public CinemaSelectMoiveActivity_ViewBinding(CinemaSelectMoiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CinemaSelectMoiveActivity_ViewBinding(final CinemaSelectMoiveActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
        target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
        target.recyclerview_date = Utils.findRequiredViewAsType(source, R.id.recyclerview_date, "field 'recyclerview_date'", RecyclerView.class);
        target.recyclerview_cinema = Utils.findRequiredViewAsType(source, R.id.recyclerview_cinema, "field 'recyclerview_cinema'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
        target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
        view7f090467 = view;
        // The debouncing listener filters out rapid repeated clicks before calling doClick, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onClick'");
        target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
        view7f090456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tv_brand' and method 'onClick'");
        target.tv_brand = Utils.castView(view, R.id.tv_brand, "field 'tv_brand'", TextView.class);
        view7f09045b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a plain View with no cast, so any view type in the layout fits this field.
        target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    }

    @Override
    public void unbind() {
        CinemaSelectMoiveActivity target = this.target;
        // A second call throws because the first call sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.classicsHeader = null;
        target.classicsFooter = null;
        target.recyclerview_date = null;
        target.recyclerview_cinema = null;
        target.tv_city = null;
        target.tv_area = null;
        target.tv_brand = null;
        target.ll_no_data = null;

        // The kept references exist only so these listeners can be detached here, which stops the
        // views from holding the activity through their listeners.
        view7f090467.setOnClickListener(null);
        view7f090467 = null;
        view7f090456.setOnClickListener(null);
        view7f090456 = null;
        view7f09045b.setOnClickListener(null);
        view7f09045b = null;
    }
}
