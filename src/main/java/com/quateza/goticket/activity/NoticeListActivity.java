/*
 * Lists notice titles and opens a notice's detail screen when one is tapped. initView starts the
 * list request and then builds the RecyclerView and its adapter over the shared data list. When
 * the response arrives, its items are appended to that list, the adapter is told to refresh, and
 * the empty-state image is shown or hidden by the new size. Tapping a row starts
 * NoticeDetaiActivity with the row's id as the "id" extra, and onResume warns with a toast when no
 * network is available.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.NoticeBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeListActivity extends BusinessBaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    /**
     * Backing list shared by the adapter and the response callback. The adapter reads this same
     * instance, so items must be added to it rather than replacing it.
     */
    ArrayList<NoticeBean.DataBean> data=new ArrayList<>();
    /**
     * Assigned in init. The response callback relies on it, which works because init has already
     * run by the time that callback arrives.
     */
    CommonAdapter<NoticeBean.DataBean> commonAdapter;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initView() {

        // The request starts before init builds the adapter, but its asynchronous callback only
        // arrives after initView returns, so the adapter exists by then.
        getArticleList();
        init();
    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        commonAdapter = new CommonAdapter<NoticeBean.DataBean>(NoticeListActivity.this, R.layout.item_notice_list, data) {

            // Called for each row as it is bound. The listener is set again on every bind, so a
            // recycled row opens the notice it now shows rather than the one it showed before.
            @Override
            protected void convert(ViewHolder holder, final NoticeBean.DataBean value, int position) {
                holder.setText(R.id.tv_name, value.getTitle());

                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(NoticeListActivity.this, NoticeDetaiActivity.class);
                        // The detail screen reads this as an int, with 0 as its default.
                        intent.putExtra("id", value.getId());
                        startActivity(intent);
                    }
                });

            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * 获取公告列表
     *
     */
    private void getArticleList() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getArticleList().enqueue(new Callback<NoticeBean>() {
            @Override
            public void onResponse(Call<NoticeBean> call, Response<NoticeBean> response) {
                NoticeBean bean = response.body();
                // With no body the method returns early, and the empty-state image stays as the
                // layout left it.
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 200) {
                    // Items are appended to whatever the list already holds; nothing here clears
                    // it first.
                    data.addAll(bean.getData());
                    commonAdapter.notifyDataSetChanged();

                    // Visibility follows the list size after appending. For example, an empty
                    // response into an empty list leaves size 0 and shows the image, while three
                    // items give size 3 and hide it.
                    if(data.size()==0){
                        tv_no_data.setVisibility(View.VISIBLE);
                    }else{
                        tv_no_data.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(NoticeListActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NoticeBean> call, Throwable t) {
                Toast.makeText(NoticeListActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, independent of the list request, so the warning appears again
        // each time the screen comes back without a connection.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
