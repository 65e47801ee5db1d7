/*
 * Lists the discount cards on sale and buys the one the user picks from a bottom sheet of three
 * pay methods. initView builds the adapter and calls getCards, which fills dataCard and stores
 * dayStr; a card's buy button checks dayStr before opening showPayDialog. The chosen method is
 * written to the shared paymentType field before the order request, and the order callback reads
 * that field again to choose between Alipay and WeChat. Success arrives either through mHandler or
 * through onActivityResult under REQUEST_UPPAY, and both end in paySuccess.
 */
package com.quateza.goticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.FiveCardBean;
import com.quateza.goticket.bean.UPPayBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.PayResult;
import com.quateza.goticket.untils.PayUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 五折卡: the discount cards on sale (getCards) and buying one (getAddDiscountCard), opened by
 * OrderDetailActivity for REQUEST_CODE. A paid card closes this screen with RESULT_OK, and the
 * order screen reloads its cards.
 */
public class FiftyPercentCardActivity extends BusinessBaseActivity {

    /**
     * The what value that marks an Alipay result on mHandler; messages with any other what value
     * are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /** Request code of the cloud quick pay screen (UPPayAssistEx). */
    private static final int REQUEST_UPPAY = 10;

    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_five)
    TextView tv_five;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;

    /**
     * Built once in initView over dataCard, so every refresh has to change that same list and then
     * notify the adapter.
     */
    private CommonAdapter<FiveCardBean.DataBean.ListBean> commonAdapter;
    /**
     * getCards clears and refills this list in place rather than assigning a new one, because the
     * adapter was handed this exact object.
     */
    private ArrayList<FiveCardBean.DataBean.ListBean> dataCard = new ArrayList<>();
    /**
     * Validity text of the user's own card from the last getCards reply. It stays null until then,
     * or while the user has no card, and the value 终身 blocks further purchases.
     */
    private String dayStr;
    /**
     * The method code chosen in showPayDialog: "shande-01", "1" or "2". It is read again inside
     * the order callback, so it must already hold the right code when the request is sent.
     */
    private String paymentType = "1";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_fifty_percent_card;
    }

    @Override
    protected void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Binds one row per card: price, name and info text, plus a buy button that carries that
        // card's id.
        commonAdapter = new CommonAdapter<FiveCardBean.DataBean.ListBean>(this, R.layout.item_five_card_list, dataCard) {
            @Override
            protected void convert(ViewHolder holder, final FiveCardBean.DataBean.ListBean bean, int position) {
                TextView tv_price = holder.getView(R.id.tv_price);
                TextView tv_desc = holder.getView(R.id.tv_desc);
                TextView tv_num = holder.getView(R.id.tv_num);
                tv_price.setText(bean.getPrice());
                tv_num.setText(bean.getName());
                tv_desc.setText(bean.getInfo());
                holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A lifetime card makes another purchase pointless, so the tap stops with
                        // a toast before any dialog or request. A null dayStr, because cards are
                        // not loaded yet or none is owned, lets the tap through.
                        if ("终身".equals(dayStr)) {
                            Toast.makeText(FiftyPercentCardActivity.this, "你已开通终身卡,无需继续开通", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showPayDialog(bean.getId());
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
        // The list starts empty, and rows appear once getCards answers.
        getCards();
    }

    /**
     * Maps the three options to two request paths: tv_pay1 goes to getAddDiscountCardTwo, while
     * tv_pay2 and tv_pay3 go to getAddDiscountCard with the codes "1" and "2". Each handler sets
     * paymentType, sends the order and then dismisses; cancel only dismisses.
     */
    private void showPayDialog(final int id) {
        View payView = LayoutInflater.from(this).inflate(R.layout.five_dialog_layout, null);
        final Dialog payDialog = DialogUtils.showDialogBottom(this, payView);
        TextView tv_pay1 = payView.findViewById(R.id.tv_pay1);
        TextView tv_pay2 = payView.findViewById(R.id.tv_pay2);
        TextView tv_pay3 = payView.findViewById(R.id.tv_pay3);
        TextView tv_cannel = payView.findViewById(R.id.tv_cannel);
        tv_pay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the call because the request and its callback both read this field.
                paymentType = "shande-01";
                getAddDiscountCardTwo(id);
                payDialog.dismiss();
            }
        });
        tv_pay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentType = "1";
                getAddDiscountCard(id);
                payDialog.dismiss();
            }
        });
        tv_pay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentType = "2";
                getAddDiscountCard(id);
                payDialog.dismiss();
            }
        });
        tv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        payDialog.show();
    }

    //获取卡包
    private void getCards() {
        // Both callbacks dismiss this dialog as their first step, so every way out of the request
        // closes it, including the null-body return.
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getCards("0")
                .enqueue(new Callback<FiveCardBean>() {
                    @Override
                    public void onResponse(Call<FiveCardBean> call, Response<FiveCardBean> response) {
                        mMiniLoadingDialog.dismiss();
                        FiveCardBean bean = response.body();
                        // A null body, which Retrofit gives for a non-2xx reply, leaves the list
                        // and the labels as they were.
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            dataCard.clear();
                            dataCard.addAll(bean.getData().getList());
                            commonAdapter.notifyDataSetChanged();
                            // The empty picture shows only when the server returned no cards: 0
                            // cards gives VISIBLE, 3 cards gives GONE.
                            tv_no_data.setVisibility(dataCard.size() == 0 ? View.VISIBLE : View.GONE);
                            tv_price.setText("看电影再减" + bean.getData().getMovieDiscount() + "元/张");
                            FiveCardBean.DataBean.MyBean my = bean.getData().getMy();
                            // With no own card, dayStr keeps any earlier value and tv_five keeps
                            // its current text.
                            if (my != null) {
                                dayStr = my.getDayStr();
                                // A lifetime card shows the day text followed by 卡 instead of
                                // getEndTime.
                                if ("终身".equals(dayStr)) {
                                    tv_five.setText("五折卡有效期至 :" + dayStr + "卡");
                                } else {
                                    tv_five.setText("五折卡有效期至 :" + my.getEndTime());
                                }
                            }
                        } else {
                            Toast.makeText(FiftyPercentCardActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<FiveCardBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(FiftyPercentCardActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 五折卡购买: Alipay ("1") or WeChat ("2").
     */
    private void getAddDiscountCard(int id) {
        // Sends the card id with the current paymentType. Unlike getCards, it shows no loading
        // dialog while the request runs.
        RetrofitManager.getInstance().createReq(RequestApi.class).getAddDiscountCard(id, paymentType)
                .enqueue(new Callback<AlipayBean>() {
                    @Override
                    public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                        AlipayBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // Only "1" starts Alipay, whose result comes back on mHandler. Every
                            // other code takes the WeChat branch.
                            if ("1".equals(paymentType)) {
                                PayUtils.aliPay(FiftyPercentCardActivity.this, bean.getData().getPayInfo(), mHandler);
                            } else {
                                // Before WeChat starts, the saved user records this screen as the
                                // origin together with the order number. The WeChat result does
                                // not arrive through mHandler or onActivityResult here.
                                UserInfo user = UserManager.getUser(FiftyPercentCardActivity.this);
                                user.setToOrderDetail("FiftyPercentCardActivity");
                                user.setOrderNum(bean.getData().getOrderNum());
                                UserManager.saveUser(FiftyPercentCardActivity.this, user);
                                PayUtils.wxPay(FiftyPercentCardActivity.this, bean);
                            }
                        } else {
                            Toast.makeText(FiftyPercentCardActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlipayBean> call, Throwable t) {
                        Toast.makeText(FiftyPercentCardActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 五折卡购买, mobile pay ("shande-01"): the result comes back to onActivityResult.
     */
    private void getAddDiscountCardTwo(int id) {
        RetrofitManager.getInstance().createReq(RequestApi.class).getAddDiscountCardTwo(id, paymentType)
                .enqueue(new Callback<UPPayBean>() {
                    @Override
                    public void onResponse(Call<UPPayBean> call, Response<UPPayBean> response) {
                        UPPayBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        // A non-200 status shows the server message and starts no payment.
                        if (bean.getStatus() == 200) {
                            PayUtils.payCloudQuickPay(FiftyPercentCardActivity.this, bean.getData().getAppPayRequest());
                        } else {
                            Toast.makeText(FiftyPercentCardActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UPPayBean> call, Throwable t) {
                        Toast.makeText(FiftyPercentCardActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Both success paths end here. The empty Intent only carries RESULT_OK and no card data, and
     * finish closes the screen straight away.
     */
    private void paySuccess() {
        Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass call above. Any result other than
        // RESULT_OK, including RESULT_CANCELED, shows the cancel toast and keeps the screen open.
        if (requestCode == REQUEST_UPPAY) {
            if (resultCode == RESULT_OK) {
                paySuccess();
            } else {
                ToastUtil.showShortToast(this, "取消支付");
            }
        }
    }

    /**
     * Receives the Alipay result as a Map in msg.obj, wraps it in PayResult and reads only
     * resultStatus.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    paySuccess();
                } else {
                    // Every status other than 9000, failure as well as user cancel, gets the same
                    // toast and leaves the screen open for another try.
                    ToastUtil.showShortToast(FiftyPercentCardActivity.this, "取消支付");
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the payment apps. It only warns and
        // does not resend any request.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
