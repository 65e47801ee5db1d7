/*
 * Collects a product rating, a service rating and a text comment for one shop order item and
 * submits them. initView fills the item summary from the intent and keeps the item's unique key.
 * Star taps in onClick set productScore or serviceScore and redraw that row through showStars.
 * Confirm checks the comment and calls getOrderComment, which sends both scores with the key and
 * closes the screen with RESULT_OK once the server accepts them.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评价订单: product and service stars (1-5) and a comment on one shop order item (unique).
 */
public class OrderEvaluateActivity extends BusinessBaseActivity {
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_goodName)
    TextView tv_goodName;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.iv_4)
    ImageView iv_4;
    @BindView(R.id.iv_5)
    ImageView iv_5;
    @BindView(R.id.iv_service1)
    ImageView iv_service1;
    @BindView(R.id.iv_service2)
    ImageView iv_service2;
    @BindView(R.id.iv_service3)
    ImageView iv_service3;
    @BindView(R.id.iv_service4)
    ImageView iv_service4;
    @BindView(R.id.iv_service5)
    ImageView iv_service5;
    @BindView(R.id.edt_desc)
    EditText edt_desc;

    /**
     * Order item key from the intent extra "unique", sent with the comment to identify the item.
     */
    private String unique;
    /**
     * Both scores start at 5, so a row the user never taps is sent as five stars.
     */
    private int productScore = 5;
    private int serviceScore = 5;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_evaluate;
    }

    @Override
    protected void initView() {
        unique = getIntent().getStringExtra("unique");
        Glide.with(this).load(getIntent().getStringExtra("image")).into(iv_image);
        tv_goodName.setText(getIntent().getStringExtra("store_name"));
        tv_num.setText("x" + getIntent().getStringExtra("totalNum"));
        tv_price.setText("¥" + getIntent().getStringExtra("totalPrice"));
    }

    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5,
            R.id.iv_service1, R.id.iv_service2, R.id.iv_service3, R.id.iv_service4, R.id.iv_service5, R.id.tv_confirm})
    public void onClick(View v) {
        // Index i maps to score i + 1, so tapping iv_3 sets productScore to 3.
        ImageView[] product = {iv_1, iv_2, iv_3, iv_4, iv_5};
        ImageView[] service = {iv_service1, iv_service2, iv_service3, iv_service4, iv_service5};
        // A view matches at most one star. Other views, tv_confirm among them, pass through the
        // loop without changing a score.
        for (int i = 0; i < 5; i++) {
            if (v == product[i]) {
                productScore = i + 1;
                showStars(product, productScore);
            } else if (v == service[i]) {
                serviceScore = i + 1;
                showStars(service, serviceScore);
            }
        }
        if (v.getId() == R.id.tv_confirm) {
            // The text is trimmed, so a comment of only spaces is rejected and never sent.
            String comment = edt_desc.getText().toString().trim();
            if (comment.isEmpty()) {
                Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
                return;
            }
            getOrderComment(comment);
        }
    }

    /**
     * The first score stars are filled, the rest empty.
     */
    private void showStars(ImageView[] stars, int score) {
        // A score of 3 fills stars 0–2 and empties 3 and 4. Every star is set each time, so
        // lowering a score clears stars that were filled before.
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageDrawable(getDrawable(i < score ? R.mipmap.icon_star_yes : R.mipmap.icon_star_no));
        }
    }

    private void getOrderComment(String comment) {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getOrderComment(comment, "", productScore, serviceScore, unique)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        mMiniLoadingDialog.dismiss();
                        CodeBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        // The server message is shown on success and on failure. Only status 200
                        // returns RESULT_OK and closes; otherwise the user can edit and send
                        // again.
                        Toast.makeText(OrderEvaluateActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        if (bean.getStatus() == 200) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(OrderEvaluateActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Warns on every resume without blocking input.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
