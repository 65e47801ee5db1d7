/*
 * Shows one item's title and sets up its video player, using the id passed in the "id" intent
 * extra. initView reads the id and sends a single request. A status-200 reply fills the title and
 * gives the player the video link, the image and the title. An error status toasts the server
 * message, a failed call toasts the exception message, and a null body is ignored without any
 * message.
 */
package com.quateza.goticket.activity;

import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.HotFileDetailBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotFileDetailActivity extends BusinessBaseActivity {
    /**
     * Read once from the "id" extra and passed unchanged to the request, so a missing extra sends
     * null.
     */
    private String id;
    @BindView(R.id.video)
    JCVideoPlayer video;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        getHotfileDetails();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_hot_file_detail;
    }

    private void getHotfileDetails() {
        // Offline, the request is skipped and nothing retries it later, so the screen stays empty;
        // onResume only repeats the warning.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            return;
        }
        RetrofitManager.getInstance().createReq(RequestApi.class).getHotfileDetails(id).enqueue(new Callback<HotFileDetailBean>() {
            @Override
            public void onResponse(Call<HotFileDetailBean> call, Response<HotFileDetailBean> response) {
                HotFileDetailBean body = response.body();
                // No toast here, so an unsuccessful HTTP response leaves the screen blank without
                // telling the user.
                if (body == null) {
                    return;
                }
                if (body.getStatus() == 200) {
                    tv_title.setText(body.getData().getContent().getTitle());
                    // The player is given the video link, then the image, then the title, all from
                    // the same content object that filled the text view.
                    video.setUp(body.getData().getContent().getVideoLink(), body.getData().getContent().getImageInput(), body.getData().getContent().getTitle());
                } else {
                    Toast.makeText(HotFileDetailActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HotFileDetailBean> call, Throwable t) {
                Toast.makeText(HotFileDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
