/*
 * Shows the content of one notice. initView reads the notice id from the launching intent and
 * requests that notice's detail from the server, and the response's HTML content is rendered into
 * tv_desc. A status other than 200 or a failed request shows a toast, while a response with no
 * body is silently ignored. Separately, onResume shows a toast warning each time the screen
 * resumes without an available network.
 */
package com.quateza.goticket.activity;

import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.NoticeDetailBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeDetaiActivity extends BusinessBaseActivity {

    private int id;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_notice_detai;
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, and that 0 is still sent to the server as the id.
        id = getIntent().getIntExtra("id",0);

        getArticleDetail();
    }

    private void getArticleDetail() {
        // The request runs asynchronously, so the callbacks arrive later, after initView has
        // returned.
        RetrofitManager.getInstance().createReq(RequestApi.class).getArticleDetail(id).enqueue(new Callback<NoticeDetailBean>() {
            @Override
            public void onResponse(Call<NoticeDetailBean> call, Response<NoticeDetailBean> response) {
                NoticeDetailBean bean = response.body();
                // A response with no parsed body ends here without any message to the user.
                if(bean==null){
                    return;
                }
                if(bean.getStatus()==200){
                    // The content is parsed as HTML so that its tags become styled text instead of
                    // appearing literally.
                    tv_desc.setText(Html.fromHtml(bean.getData().getContent().getContent()));
                    Log.e("wangnagnanga", bean.getData().getContent().getContent());
                }else{
                    Toast.makeText(NoticeDetaiActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NoticeDetailBean> call, Throwable t) {
                Toast.makeText(NoticeDetaiActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, not only at launch, so returning to the screen without
        // a connection warns again. The detail request is not repeated here.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
