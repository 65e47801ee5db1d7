/*
 * Binds the indexed city list view to CitySelectActivity's field and clears that field on unbind.
 */
package com.quateza.goticket.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class CitySelectActivity_ViewBinding implements Unbinder {

    private CitySelectActivity target;

    public CitySelectActivity_ViewBinding(CitySelectActivity target) {
        // Looks up the view in the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CitySelectActivity_ViewBinding(CitySelectActivity target, View source) {
        this.target = target;

        target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    }

    @Override
    public void unbind() {
        CitySelectActivity target = this.target;
        // A second unbind throws because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexableLayout = null;
    }
}
