/*
 * Displays a notice image whose address comes from the "rule" intent extra. `initView` strips
 * backslashes from that extra, then adds one full-width `ImageView` per entry of `list` to
 * `ll_img`, and Glide fills each view.
 */
package com.quateza.goticket.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticeActivity extends BusinessBaseActivity {

    @BindView(R.id.ll_img)
    LinearLayout ll_img;
    /**
     * Image addresses to show; `initView` puts a single entry in it.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void initView() {
        // The extra must be present: a missing one leaves `rule` null, and the `replace` call
        // would throw.
        String rule = getIntent().getStringExtra("rule");
        // Every backslash is removed, so an escaped value such as "a\/b.png" becomes "a/b.png".
        list.add(rule.replace("\\",""));
        // Any children already in the container are dropped before the images are added.
        ll_img.removeAllViews();
        if (list!=null){
            for (int i = 0; i < list.size(); i++) {
                ImageView img = new ImageView(this);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Width fills the parent and height wraps; together with adjusted bounds, the
                // view's height follows the image's aspect ratio.
                img.setAdjustViewBounds(true);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                img.setLayoutParams(layoutParams);
                // Decodes in full 32-bit colour and caches both the source and the transformed
                // results on disk.
                Glide.with(this).load(list.get(i))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img);
                ll_img.addView(img);
            }

            try {
                // Resumes any paused Glide requests for this activity; an exception is only
                // printed.
                Glide.with(this).resumeRequests();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(),
                    "网络不可用,请检查网络是否连接");
        }
    }

}
