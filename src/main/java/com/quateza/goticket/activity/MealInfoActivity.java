/*
 * Lets the user pick a points price per ticket and a package size from two three-column grids,
 * both filled by one getBook request. It then returns the choice to the calling activity. Each
 * grid keeps a single selection by clearing every item's selector flag before setting the tapped
 * one. The chosen values are copied into price, or into num and name. Confirm checks both picks,
 * puts name, price and num into the result intent with RESULT_OK, and finishes.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.WholeTheatreBean;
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

public class MealInfoActivity extends BusinessBaseActivity{

    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;
    @BindView(R.id.recyclerview2)
    RecyclerView recyclerview2;

    CommonAdapter<WholeTheatreBean.DataBean.PriceBean> commonAdapterIntegral;
    CommonAdapter<WholeTheatreBean.DataBean.NumBean> commonAdapterNum;
    ArrayList<WholeTheatreBean.DataBean.PriceBean> dataIntegral = new ArrayList<>();
    ArrayList<WholeTheatreBean.DataBean.NumBean> dataNum = new ArrayList<>();
    /**
     * Points per ticket copied from the tapped price item. Confirm treats 0 as no choice.
     */
    private double price;
    /**
     * num and name are set together from the tapped package item. Confirm uses an empty or null
     * name to detect that no package was picked.
     */
    private int num;
    private String name;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_meal_info;
    }

    @Override
    protected void initView() {
        // The adapters must exist before getBook's reply calls notifyDataSetChanged on them.
        init();
        getBook();
    }

    private void init() {
        recyclerview1.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview1.setItemAnimator(new DefaultItemAnimator());
        commonAdapterIntegral = new CommonAdapter<WholeTheatreBean.DataBean.PriceBean>(this, R.layout.item_meal_price_list, dataIntegral) {
            @Override
            protected void convert(final ViewHolder holder, final WholeTheatreBean.DataBean.PriceBean bean, final int position) {
                TextView tv_price = holder.getView(R.id.tv_price);
                tv_price.setText(bean.getPrice()+"积分");
                final View root = holder.getView(R.id.root);
                // The selection lives on the bean, so the view state is restored from it on every
                // bind, including recycled views.
                root.setSelected(bean.getSelector());
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every item's flag so that only the tapped price stays selected
                        // after rebinding.
                        for (int i = 0; i < dataIntegral.size(); i++) {
                            dataIntegral.get(i).setSelector(false);
                            root.setSelected(false);
                        }
                        dataIntegral.get(position).setSelector(true);
                        v.setSelected(true);
                        // The value is copied out, so it stays set even if the list is later
                        // reloaded.
                        price = dataIntegral.get(position).getPrice();
                        commonAdapterIntegral.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerview1.setAdapter(commonAdapterIntegral);

        recyclerview2.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview2.setItemAnimator(new DefaultItemAnimator());
        commonAdapterNum = new CommonAdapter<WholeTheatreBean.DataBean.NumBean>(this, R.layout.item_meal_num_list, dataNum) {
            @Override
            protected void convert(final ViewHolder holder, final WholeTheatreBean.DataBean.NumBean bean, final int position) {
                TextView tv_num = holder.getView(R.id.tv_num);
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_num.setText(""+bean.getNum());
                tv_name.setText(""+bean.getName());
                final View root = holder.getView(R.id.root);
                root.setSelected(bean.getSelector());
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same single-selection pattern as the price grid, applied to the package
                        // list.
                        for (int i = 0; i < dataNum.size(); i++) {
                            dataNum.get(i).setSelector(false);
                            root.setSelected(false);
                        }
                        dataNum.get(position).setSelector(true);
                        num = dataNum.get(position).getNum();
                        name = dataNum.get(position).getName();
                        v.setSelected(true);
                        commonAdapterNum.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerview2.setAdapter(commonAdapterNum);
    }


    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        // The id check keeps this handler specific to the confirm button.
        if (view.getId() == R.id.tv_confirm) {

            // Price is checked first. With neither picked, only the price message is shown.
            if (price == 0){
                ToastUtil.showShortToast(this, "请选择单张票价");
                return;
            }
            if (TextUtils.isEmpty(name)){
                ToastUtil.showShortToast(this, "请选择云包场数量");
                return;
            }
            // The result carries name as a String, price as a double and num as an int, so the
            // caller must read each with the matching getExtra type.
            Intent intent = new Intent();
            intent.putExtra("name",name);
            intent.putExtra("price",price);
            intent.putExtra("num",num);
            setResult(RESULT_OK,intent);
            finish();
        }
    }



    private void getBook() {

        // With no network no request is made and both grids stay empty. onResume shows the same
        // warning again.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())){
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
            return;
        }
        RetrofitManager.getInstance().createReq(RequestApi.class).getBook().enqueue(new Callback<WholeTheatreBean>() {
            @Override
            public void onResponse(Call<WholeTheatreBean> call, Response<WholeTheatreBean> response) {
                WholeTheatreBean bean = response.body();
                // A null body, as on a non-2xx HTTP reply, is ignored without any message.
                if (bean == null){
                    return;
                }
                if ((bean.getStatus() == 200) ){
                    // Both lists are cleared before filling, so a repeated call replaces the items
                    // instead of duplicating them.
                    dataIntegral.clear();
                    dataIntegral.addAll(bean.getData().getPrice());
                    dataNum.clear();
                    dataNum.addAll(bean.getData().getNum());
                    commonAdapterIntegral.notifyDataSetChanged();
                    commonAdapterNum.notifyDataSetChanged();
                }else {
                    Toast.makeText(MealInfoActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WholeTheatreBean> call, Throwable t) {
                // The exception message is shown as is; it can be empty or null depending on the
                // failure.
                Toast.makeText(MealInfoActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())){
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
        }
    }
}
