/*
 * Builds the checkout screen for buying one product. The product, quantity and unit price arrive
 * as Intent extras, and two requests then run in parallel: one for the user's address list and one
 * for the order detail, which carries the point balance, discount rate and postage. The totals and
 * the address that are shown, and later submitted, live in shared fields. Those callbacks, the
 * points switch and the address picker all rewrite these fields. Confirming submits the order with
 * the chosen payment type. Payment results come back through mHandler, onActivityResult or
 * onNewIntent, and every success path ends in goPaySuccess.
 */
package com.quateza.goticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AddressBean;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.OrderDetailBean;
import com.quateza.goticket.bean.PayTypeBean;
import com.quateza.goticket.bean.UPPayBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.dialog.TransitDialog;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.PayResult;
import com.quateza.goticket.untils.PayUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopOrderDetailActivity extends BusinessBaseActivity {

    /**
     * mHandler acts only on messages whose what equals this value; any other value falls to the
     * default branch and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_goodName)
    TextView tv_goodName;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_point_reduce)
    TextView tv_point_reduce;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_pastage)
    TextView tv_pastage;
    @BindView(R.id.tv_countPrice)
    TextView tv_countPrice;

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.layout_address)
    LinearLayout layout_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;

    private static final String TAG = "ShopOrderDetailActivity";
    private String goodName, goodPrice, goodPic;
    private String userId, totalNum;
    private String unitName;
    private String goods_name;
    private String create_time;
    private String expire_time;
    private String return_url;
    private String notify_url;
    /**
     * Set from every successful submit response and saved into the stored user, so it always holds
     * the latest order only.
     */
    private String mer_order_no; //订单号
    private String order_amt;
    private String privateKey = "YOUR_PRIVATE_KEY";
    private String realName;
    private String userPhone;
    private String userAddress;
    /**
     * Neither paging field is changed anywhere in this class, so only the first page of up to 10
     * addresses is ever requested.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Backing list of the address picker's adapter. getDefaultAddress clears and refills it before
     * it calls showAddressDialog, so the rows always match the last successful load.
     */
    ArrayList<AddressBean.DataBean> data = new ArrayList<>();
    private double point;
    private double discountRate;
    private double deductionPrice;
    /**
     * Set to 1 by tapping layout_show and never reset here, so after that first tap every
     * successful address load also opens the picker.
     */
    int addressDialogRequested = 0;
    private int isType;
    private String productId;
    private String productAttrUnique;
    private double postage;
    /**
     * Zero when the server reports free postage, otherwise equal to postage; it is the postage
     * value sent with the order.
     */
    private double payPostage;
    /**
     * Amount due, computed as count minus deductionPrice plus postage. Only an exact 0 skips the
     * payment sheet and makes the submit response open the success screen directly.
     */
    private double payPrice;
    /** Whether the order detail has answered, so payPrice holds the real amount due. */
    private boolean detailLoaded;
    CommonAdapter<AddressBean.DataBean> commonAdapter;
    private TransitDialog dialog;
    /**
     * Only read in this class. While it is false, onResume hides a showing transit dialog and
     * onActivityResult leaves the dialog alone.
     */
    private boolean hideDialogAfterPay;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_shop_order_detail;
    }

    private String productCode = "05030002";
    /**
     * Two-decimal format for all money text; for example, 18.5 is shown as 18.50 and 25 as 25.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Goods total before points and postage: unit price times quantity, fixed once in initView.
     * For example, goodPrice 12.50 with goodNum 2 gives 25.0.
     */
    private double count;
    /**
     * Sent with the order. "0" is used for a zero total, and the payment sheet sets "shande-01",
     * "1" or "2" before submitting.
     */
    private String paymentType = "0";

    @Override
    protected void initView() {
        dialog = new TransitDialog(this);

        Intent intent = getIntent();
        goodPrice = intent.getStringExtra("goodPrice");
        goodName = intent.getStringExtra("goodName");
        goodPic = intent.getStringExtra("goodPic");
        totalNum = intent.getStringExtra("goodNum");
        productId = intent.getStringExtra("productId");
        productAttrUnique = intent.getStringExtra("productAttrUnique");
        unitName = intent.getStringExtra("unitName");

        Glide.with(this).load(goodPic).into(iv_image);
        tv_goodName.setText(goodName);
        tv_price.setText(goodPrice);
        tv_num.setText("默认x" + totalNum + unitName);

        // Both extras reach the parsers unchecked, so a missing or non-numeric goodPrice or
        // goodNum throws here and the screen fails to start.
        count = Double.parseDouble(goodPrice) * Integer.parseInt(totalNum);
        tv_count.setText("¥" + df.format(count));

        // The switch starts on, which matches getOrderDetail: that method always applies the
        // points deduction when it answers.
        iv_select.setSelected(true);
        // The two requests may answer in either order. getOrderDetail fills the address only while
        // realName is still empty, but a default address found here always overwrites it.
        getDefaultAddress();
        getOrderDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // payResultCode is replaced with whatever PayUtils.payDesc returns for it. This happens
        // before showMsg runs, so the code table that getResultMsg reads is set before any lookup.
        payResultCode = PayUtils.payDesc(payResultCode);
        showMsg(intent);
    }

    @OnClick({R.id.iv_select, R.id.layout_show, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select:
                // Turning points back on refetches the order detail, which recomputes
                // deductionPrice and payPrice from the server's balance and rate.
                if (!iv_select.isSelected()) {
                    iv_select.setSelected(true);
                    getOrderDetail();
                } else {
                    // Turning points off drops the deduction locally, without a request. For
                    // example, with count 25.0 and postage 6 the total shown becomes 31.00.
                    iv_select.setSelected(false);
                    deductionPrice = 0;
                    payPrice = count + postage;
                    tv_point_reduce.setText("-¥" + df.format(deductionPrice));
                    tv_countPrice.setText("¥" + df.format(payPrice));
                }
                break;
            case R.id.layout_show:
                // The picker opens from the address callback, not here. The flag is set after
                // enqueue, but Retrofit delivers the callback later on the main thread, so the
                // callback already sees 1.
                getDefaultAddress();
                addressDialogRequested = 1;
                break;
            case R.id.tv_confirm:
                // A visible no-data label means no address is chosen. The detailLoaded check keeps
                // payPrice from being submitted before getOrderDetail has set it.
                if (tv_no_data.getVisibility() == View.VISIBLE) {
                    ToastUtil.showShortToast(this, "请添加收货地址");
                } else if (!detailLoaded) {
                    ToastUtil.showShortToast(this, "订单信息未加载");
                } else {
                    // This is an exact double comparison. Only a total of exactly zero, such as
                    // full point coverage with free postage, skips the payment sheet.
                    if (payPrice == 0) {
                        paymentType = "0";
                        getSubmitOrder();
                    } else {
                        View payView = LayoutInflater.from(this).inflate(R.layout.five_dialog_layout, null);
                        //使用dialog弹出底部弹出框
                        Dialog payDialog = DialogUtils.showDialogBottom(this, payView);
                        LinearLayout layoutIs = payView.findViewById(R.id.layout_is);
                        LinearLayout layout2 = payView.findViewById(R.id.layout_2);
                        TextView tv_pay1 = payView.findViewById(R.id.tv_pay1);
                        TextView tv_pay2 = payView.findViewById(R.id.tv_pay2);
                        TextView tv_pay3 = payView.findViewById(R.id.tv_pay3);
                        TextView tv_cannel = payView.findViewById(R.id.tv_cannel);
                        // Each option stores paymentType before getSubmitOrder reads it. In the
                        // response only "1" leads to aliPay; "shande-01" and "2" both go to wxPay.
                        tv_pay1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                paymentType = "shande-01";
                                getSubmitOrder();
                                payDialog.dismiss();
                            }
                        });
                        tv_pay2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                paymentType = "1";
                                getSubmitOrder();
                                payDialog.dismiss();
                            }
                        });
                        tv_pay3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                paymentType = "2";
                                getSubmitOrder();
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
                }
                break;
        }
    }

    /**
     * Opens a bottom sheet listing data. Tapping a row copies that address into realName,
     * userPhone and userAddress and shows the address card. The confirm button opens
     * MeAddressActivity, whose choice returns through onActivityResult under
     * Constants.REQUEST_CODE.
     */
    private void showAddressDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_adress, null);
        //使用dialog弹出底部弹出框
        Dialog dialogAddress = DialogUtils.showDialogBottom(this, view);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //给RecyclerView设置适配器
        recyclerView.setAdapter(commonAdapter = new CommonAdapter<AddressBean.DataBean>(this, R.layout.item_address_list, data) {

            @Override
            protected void convert(final ViewHolder holder, final AddressBean.DataBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getRealName() + " " + bean.getPhone())
                        .setText(R.id.tv_address, bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getDetail());
                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        realName = bean.getRealName();
                        userPhone = bean.getPhone();
                        // The full address is province, city, district and detail joined with no
                        // separator. Every place in this class that builds an address uses this
                        // same form.
                        userAddress = bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getDetail();
                        tv_name.setText(realName);
                        tv_phone.setText(userPhone);
                        tv_address.setText(userAddress);
                        tv_no_data.setVisibility(View.GONE);
                        layout_address.setVisibility(View.VISIBLE);
                        dialogAddress.dismiss();
                    }
                });
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopOrderDetailActivity.this, MeAddressActivity.class);
                startActivityForResult(intent, Constants.REQUEST_CODE);
                dialogAddress.dismiss();
            }
        });
        dialogAddress.show();
    }

    /**
     * Stores the returned type in isType on status 200. Any other status shows the server message,
     * and an empty body or a failed call changes nothing.
     */
    private void getPayType() {
        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .getPayType()
                .enqueue(new Callback<PayTypeBean>() {
                    @Override
                    public void onResponse(Call<PayTypeBean> call, Response<PayTypeBean> response) {
                        PayTypeBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            isType = bean.getData().getType();
                        } else {
                            Toast.makeText(ShopOrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayTypeBean> call, Throwable t) {
                        Toast.makeText(ShopOrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getDefaultAddress() {
        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .getAddressList(pageIndex, pageSize)
                .enqueue(new Callback<AddressBean>() {
                    @Override
                    public void onResponse(Call<AddressBean> call, Response<AddressBean> response) {
                        AddressBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // An empty list hides the address card, which blocks confirming until
                            // an address is picked or returned.
                            if (bean.getData().size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                                layout_address.setVisibility(View.GONE);
                            } else {
                                data.clear();
                                data.addAll(bean.getData());
                                // Hidden until the default is found, wherever it stands in the list.
                                tv_no_data.setVisibility(View.VISIBLE);
                                layout_address.setVisibility(View.GONE);
                                // Every entry with isDefault 1 is copied, so if several are marked
                                // the last one wins. If none is marked, the card stays hidden even
                                // though addresses exist.
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getIsDefault() == 1) {
                                        tv_no_data.setVisibility(View.GONE);
                                        layout_address.setVisibility(View.VISIBLE);
                                        realName = bean.getData().get(i).getRealName();
                                        userPhone = bean.getData().get(i).getPhone();
                                        userAddress = bean.getData().get(i).getProvince() + bean.getData().get(i).getCity() + bean.getData().get(i).getDistrict() + bean.getData().get(i).getDetail();
                                        tv_name.setText(realName);
                                        tv_phone.setText(userPhone);
                                        tv_address.setText(userAddress);
                                        tv_no_data.setVisibility(View.GONE);
                                        layout_address.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            if (addressDialogRequested == 1) {
                                showAddressDialog();
                            }
                        } else {
                            Toast.makeText(ShopOrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressBean> call, Throwable t) {
                        Toast.makeText(ShopOrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reloads the point balance, discount rate and postage, then recomputes the deduction and
     * total. It is the only place that sets detailLoaded.
     */
    private void getOrderDetail() {
        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .getOrderDetail(productId)
                .enqueue(new Callback<OrderDetailBean>() {
                    @Override
                    public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                        OrderDetailBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            point = bean.getData().getUserBasic().getPoint();
                            postage = bean.getData().getProductVo().getPostage();

                            discountRate = bean.getData().getDiscountRate();
                            if (bean.getData().getProductVo().getPostage() == 0) {
                                tv_pastage.setText("免运费");
                                payPostage = 0;
                            } else {
                                payPostage = postage;
                                tv_pastage.setText("¥" + postage);
                            }

                            // The deduction is the smaller of point and count times discountRate.
                            // For example, count 25.0, rate 0.5 and point 100 give 12.50 off and,
                            // with postage 6, payPrice 18.50. With point 8 instead, the result is
                            // 8.00 off and 23.00 due.
                            if (discountRate < 1) {
                                if (point > count * discountRate) {
                                    deductionPrice = count * discountRate;
                                    payPrice = count - deductionPrice + postage;
                                    tv_point_reduce.setText("-¥" + df.format(deductionPrice));
                                } else {
                                    deductionPrice = point;
                                    payPrice = count - point + postage;
                                    tv_point_reduce.setText("-¥" + df.format(point));
                                }
                            } else if (discountRate == 1) {
                                if (point > count * discountRate) {
                                    deductionPrice = count * discountRate;
                                    payPrice = postage;
                                    tv_point_reduce.setText("-¥" + df.format(deductionPrice));
                                } else {
                                    deductionPrice = point;
                                    payPrice = count - point + postage;
                                    tv_point_reduce.setText("-¥" + df.format(point));
                                }
                            }

                            tv_countPrice.setText("¥" + df.format(payPrice));
                            // The balance is printed as a raw double, so 100 points shows as
                            // 100.0.
                            tv_point.setText(point + "");
                            detailLoaded = true;

                            // The server's (default) address fills in only while none is chosen.
                            if (TextUtils.isEmpty(realName)) {
                                realName = bean.getData().getAddressInfo().getRealName();
                                userPhone = bean.getData().getAddressInfo().getPhone();
                                userAddress = bean.getData().getAddressInfo().getProvince() + bean.getData().getAddressInfo().getCity() + bean.getData().getAddressInfo().getDistrict() + bean.getData().getAddressInfo().getDetail();
                                tv_name.setText(realName);
                                tv_phone.setText(userPhone);
                                tv_address.setText(userAddress);
                            }
                        } else {
                            Toast.makeText(ShopOrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetailBean> call, Throwable t) {
                        Toast.makeText(ShopOrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the current totals, product, address and paymentType. The response reads payPrice and
     * paymentType again to choose the next step, so both must keep their confirm-time values until
     * it answers.
     */
    private void getSubmitOrder() {
        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .getSubmitOrder(deductionPrice, payPostage, payPrice, productAttrUnique, productId,
                        realName, totalNum, payPostage, count, paymentType, userAddress, userPhone, 1, "")
                .enqueue(new Callback<AlipayBean>() {
                    @Override
                    public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                        AlipayBean bean = response.body();
                        // An empty body ends the call silently, with no message to the user.
                        if (bean == null) {

                            return;
                        }
                        if (bean.getStatus() == 200) {
                            mer_order_no = bean.getData().getOrderNum();
                            // For a zero total, submitting alone completes the order and no
                            // payment app is started.
                            if (payPrice == 0) {
                                goPaySuccess();
                            } else {
                                if ("1".equals(paymentType)) {
                                    String payInfo = bean.getData().getPayInfo();
                                    PayUtils.aliPay(ShopOrderDetailActivity.this, payInfo, mHandler);
                                } else {
                                    PayUtils.wxPay(ShopOrderDetailActivity.this, bean);
                                }
                            }
                            // This runs after every successful submit, even after goPaySuccess has
                            // called finish. It saves the order number and this screen's name into
                            // the stored user.
                            UserInfo user = UserManager.getUser(ShopOrderDetailActivity.this);
                            user.setToOrderDetail("ShopOrderDetailActivity");
                            user.setOrderNum(mer_order_no);
                            UserManager.saveUser(ShopOrderDetailActivity.this, user);
                        } else {
                            Toast.makeText(ShopOrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlipayBean> call, Throwable t) {
                        Toast.makeText(ShopOrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Sends the same fields as getSubmitOrder but expects a UPPayBean. It always hands the
     * returned app pay request to PayUtils.payCloudQuickPay instead of choosing by paymentType.
     */
    private void getSubmitOrderTwo() {
        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .getSubmitOrderTwo(deductionPrice, payPostage, payPrice, productAttrUnique, productId,
                        realName, totalNum, payPostage, count, paymentType, userAddress, userPhone, 1, "")
                .enqueue(new Callback<UPPayBean>() {
                    @Override
                    public void onResponse(Call<UPPayBean> call, Response<UPPayBean> response) {
                        UPPayBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            mer_order_no = bean.getData().getOrderNum();
                            PayUtils.payCloudQuickPay(ShopOrderDetailActivity.this, bean.getData().getAppPayRequest());
                        } else {
                            Toast.makeText(ShopOrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UPPayBean> call, Throwable t) {
                        Toast.makeText(ShopOrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shared end of every success path: it opens PaySuccessActivity with type "shop" and finishes
     * this screen, so pressing back does not return to a paid checkout.
     */
    private void goPaySuccess() {
        Intent intent = new Intent(ShopOrderDetailActivity.this, PaySuccessActivity.class);
        intent.putExtra("type", "shop");
        startActivity(intent);
        finish();
    }

    /**
     * Created during field initialisation on the main thread, so it uses that thread's Looper. It
     * expects msg.obj to be a Map of result strings that PayResult reads.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only result status 9000 leads to the success screen; any other status is
                    // shown as a cancel toast, whatever its cause.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        goPaySuccess();
                    } else {
                        ToastUtil.showShortToast(ShopOrderDetailActivity.this, "取消支付");
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("enwnana1", String.valueOf(requestCode));
        Log.e("enwnana2", String.valueOf(resultCode));
        // A returned address overwrites the current one. If the address extra is missing, the
        // three fields are blanked but the card's visibility stays as it was.
        if (requestCode == Constants.REQUEST_CODE) { // 地址管理
            if (resultCode == RESULT_OK) {
                AddressBean.DataBean address = (AddressBean.DataBean) data.getSerializableExtra("address");
                realName = address != null ? address.getRealName() : "";
                userPhone = address != null ? address.getPhone() : "";
                userAddress = address != null ? address.getProvince() + address.getCity() + address.getDistrict() + address.getDetail() : "";
                tv_name.setText(realName);
                tv_phone.setText(userPhone);
                tv_address.setText(userAddress);
                if (address != null) {
                    tv_no_data.setVisibility(View.GONE);
                    layout_address.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                goPaySuccess();
            }
        }
        // Hides the transit dialog here only when hideDialogAfterPay is true; otherwise onResume
        // is the one that hides it.
        if (dialog.isShowing() && hideDialogAfterPay == true) {

            dialog.hideDialog();
        }

    }

    /**
     * Trims the code and looks it up in payResultCode, so " 0000 " is looked up as "0000". A null
     * code, or one with no entry, yields the fallback text.
     */
    private String getResultMsg(String errCode) {
        if (!TextUtils.isEmpty(errCode)) {
            errCode = errCode.trim();
        }
        String status = payResultCode.get(errCode);
        if (TextUtils.isEmpty(status)) {
            status = "状态不存在";
        }
        return status;
    }

    /**
     * Reads errCode and errStr from the Uri of the returning Intent. If the Intent has no Uri,
     * data.toString() throws and the catch ends the method without any message.
     */
    private void showMsg(Intent intent) {

        if (intent != null) {
            try {
                //云闪付
                String resultCode = "";
                // 响应码
                Uri data = intent.getData();
                data.toString();
                resultCode = data.getQueryParameter("errCode");
                String resultMsg = data.getQueryParameter("errStr");
                Log.e("支付结果 ===》 errCode = ", "支付结果 ===》 errCode = " + resultCode + " ------ errStr = " + resultMsg + "\n 支付状态 ---> " + getResultMsg(resultCode));
                // Only 0000 is a paid order; any other code says why it was not.
                if ("0000".equals(resultCode)) {
                    goPaySuccess();
                } else {
                    ToastUtil.showShortToast(this, getResultMsg(resultCode));
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Starts empty and is replaced in onNewIntent before showMsg uses it.
     */
    HashMap<String, String> payResultCode = new HashMap<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Hides a still-showing transit dialog whenever the screen comes back to the foreground,
        // for example after another app returns control.
        if (dialog.isShowing() && hideDialogAfterPay == false) {
            dialog.hideDialog();
        }
        // Only warns about a missing network; nothing is retried or blocked here.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
