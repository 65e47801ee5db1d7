/*
 * Wires WithdrawalViewingActivity's annotated fields to views found under a root view and routes
 * clicks on five views to its onViewClicked. The constructor looks up each view by id, stores it
 * in the matching activity field, and keeps the clickable ones so unbind can later drop their
 * listeners. unbind clears the activity fields and the listeners and may run only once per
 * binding.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.quateza.goticket.view.TitleBarView;

public class WithdrawalViewingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private WithdrawalViewingActivity target;

    /**
     * Kept only so unbind can remove their click listeners; tvConfirmView has no matching activity
     * field.
     */
    private View tvAllView;
    private View tvBankView;
    private View ivImage1View;
    private View ivImage2View;
    private View tvConfirmView;

    /**
     * Uses the window's decor view as the root, so the layout must already be set on the activity
     * when this runs.
     */
    public WithdrawalViewingActivity_ViewBinding(WithdrawalViewingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalViewingActivity_ViewBinding(final WithdrawalViewingActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing under source or the view is not of the
        // given type; the quoted text names the field in that error.
        target.edt_money = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edt_money'", EditText.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
        target.tv_realMoney = Utils.findRequiredViewAsType(source, R.id.tv_realMoney, "field 'tv_realMoney'", TextView.class);
        // For clickable views the lookup and the cast are separate steps so the same view can also
        // get a listener; the reused local holds it meanwhile.
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onViewClicked'");
        target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
        tvAllView = view;
        // The debouncing listener drops clicks until a runnable posted to the main thread
        // re-enables them, and that flag is shared by all such listeners, so a quick second tap on
        // any bound view does not reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tv_bank' and method 'onViewClicked'");
        target.tv_bank = Utils.castView(view, R.id.tv_bank, "field 'tv_bank'", TextView.class);
        tvBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layout_alipay = Utils.findRequiredViewAsType(source, R.id.layout_alipay, "field 'layout_alipay'", LinearLayout.class);
        target.layout_bank = Utils.findRequiredViewAsType(source, R.id.layout_bank, "field 'layout_bank'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_image1, "field 'iv_image1' and method 'onViewClicked'");
        target.iv_image1 = Utils.castView(view, R.id.iv_image1, "field 'iv_image1'", ImageView.class);
        ivImage1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_image2, "field 'iv_image2' and method 'onViewClicked'");
        target.iv_image2 = Utils.castView(view, R.id.iv_image2, "field 'iv_image2'", ImageView.class);
        ivImage2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layout_bankIs = Utils.findRequiredViewAsType(source, R.id.layout_bankIs, "field 'layout_bankIs'", LinearLayout.class);
        target.layout_alipayIs1 = Utils.findRequiredViewAsType(source, R.id.layout_alipayIs1, "field 'layout_alipayIs1'", LinearLayout.class);
        target.layout_alipayIs2 = Utils.findRequiredViewAsType(source, R.id.layout_alipayIs2, "field 'layout_alipayIs2'", LinearLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TitleBarView.class);
        target.tv_asset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'tv_asset'", TextView.class);
        target.tv_mention = Utils.findRequiredViewAsType(source, R.id.tv_mention, "field 'tv_mention'", TextView.class);
        // tv_confirm has no activity field, so only its listener is bound and the view is kept
        // only here.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawalViewingActivity target = this.target;
        // The binding is cleared before the fields, so a repeated unbind fails at once instead of
        // nulling everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Any activity code that touches these fields after unbind finds them null.
        target.edt_money = null;
        target.tv_money = null;
        target.tv_point = null;
        target.tv_realMoney = null;
        target.tv_all = null;
        target.tv_bank = null;
        target.layout_alipay = null;
        target.layout_bank = null;
        target.iv_image1 = null;
        target.iv_image2 = null;
        target.layout_bankIs = null;
        target.layout_alipayIs1 = null;
        target.layout_alipayIs2 = null;
        target.tv_name = null;
        target.tv_no = null;
        target.tv_title = null;
        target.tv_asset = null;
        target.tv_mention = null;

        // Removing each listener drops the reference to the activity that the view held through
        // it.
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        tvBankView.setOnClickListener(null);
        tvBankView = null;
        ivImage1View.setOnClickListener(null);
        ivImage1View = null;
        ivImage2View.setOnClickListener(null);
        ivImage2View = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
