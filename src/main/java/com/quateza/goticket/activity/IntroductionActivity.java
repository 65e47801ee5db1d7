/*
 * Fetches introduction content from the server and shows it as a vertical stack of full-width
 * images. initView starts getData, which checks the network, shows the loading dialog and enqueues
 * the getIntroduction request. On a status of 200 the callback passes the returned URL list to
 * showProductDetailPic, which rebuilds the ll_img container. Each branch of the callback dismisses
 * the loading dialog, and onResume only warns about a missing network without reloading.
 */
package com.quateza.goticket.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.IntroducationBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroductionActivity extends BusinessBaseActivity {

    /**
     * Container that showProductDetailPic fills; the binding class looks it up by R.id.ll_img.
     */
    @BindView(R.id.ll_img)
    LinearLayout ll_img;

    List<String> list = new ArrayList<>();


    @Override
    protected void initView() {
        getData();
    }

    /**
     * 添加商品图文详情
     */
    private void showProductDetailPic(List<String> urls) {
        // Clearing first makes a second call replace the images instead of appending to them; a
        // null list leaves the container empty.
        ll_img.removeAllViews();
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAdjustViewBounds(true);
                // Width follows the parent and height wraps, so with adjustViewBounds each image
                // can take its height from its own aspect ratio at full width.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Each URL gets its own Glide request tied to this activity, and the bitmap
                // arrives asynchronously after the view has already been added.
                Glide.with(this)
                        .load(urls.get(i))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存原始数据和转换后的数据
                        .into(imageView);

                ll_img.addView(imageView);
            }

            try {
                // Resumes any paused Glide requests for this activity; an exception is only
                // printed, so the image views already added stay in place.
                Glide.with(this).resumeRequests();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void getData() {
        // Without a connection the method returns before the dialog is shown, so there is nothing
        // to dismiss and the container stays empty.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            return;
        }
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getIntroduction()
                .enqueue(new Callback<IntroducationBean>() {
                    @Override
                    public void onResponse(Call<IntroducationBean> call, Response<IntroducationBean> response) {
                        IntroducationBean bean = response.body();
                        if (bean == null) {
                            mMiniLoadingDialog.dismiss();
                            return;
                        }

                        // Any other status is ignored without a message; the dialog still closes
                        // below.
                        if (bean.getStatus() == 200) {
                            showProductDetailPic(bean.getData());
                        }
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<IntroducationBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        // Transport or parsing failures show the throwable's message as a toast.
                        Toast.makeText(IntroductionActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a warning; the content is not fetched again on resume.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_introduction;
    }


}
