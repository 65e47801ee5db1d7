/*
 * A confirm-order screen for a points exchange. initView reads the goods from the intent extras
 * and computes the goods total. It then fires three independent requests (merchant info, default
 * address, the user's points and postage), and each callback fills only the fields it owns. count,
 * postage and point are the shared state read by showTotal and the confirm check. Until
 * getOrderDetail answers, postage and point stay 0, so confirm reports too few points for any
 * positive goods total. The address comes from the address list's default entry or from
 * MeAddressActivity via onActivityResult; both go through showAddress.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AddressBean;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.MerInfoBean;
import com.quateza.goticket.bean.OrderDetailBean;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 积分兑换确认订单 (品优购): the goods (and postage) are paid with the user's points only, so the
 * order is submitted with payment type "0" and nothing is left to pay.
 */
public class ShopOrderPointDetailActivity extends BusinessBaseActivity {
    @BindView(R.id.iv_mer)
    ImageView iv_mer;
    @BindView(R.id.tv_mer)
    TextView tv_mer;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_goodName)
    TextView tv_goodName;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_pastage)
    TextView tv_pastage;
    @BindView(R.id.tv_point)
    TextView tv_point;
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

    /**
     * These stay strings because they are sent back unchanged in the order request; totalNum is
     * also parsed for the goods total.
     */
    private String merId, productId, productAttrUnique, totalNum;
    /**
     * Set only by showAddress and null until then. The confirm check relies on tv_no_data still
     * being visible to tell that no address was chosen.
     */
    private String realName, userPhone, userAddress;
    private double count;//商品积分
    /**
     * 0 until getOrderDetail answers.
     */
    private double postage;
    private double point;//可用积分

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_shop_order_point_detail;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        merId = intent.getStringExtra("merId");
        productId = intent.getStringExtra("productId");
        productAttrUnique = intent.getStringExtra("productAttrUnique");
        totalNum = intent.getStringExtra("goodNum");
        String goodPrice = intent.getStringExtra("goodPrice");

        Glide.with(this).load(intent.getStringExtra("goodPic")).into(iv_image);
        tv_goodName.setText(intent.getStringExtra("goodName"));
        tv_price.setText(goodPrice + "积分");
        tv_num.setText("x" + totalNum + intent.getStringExtra("unitName"));
        // Goods total in points: goodPrice "150" with goodNum "2" gives 300.0. parseDouble and
        // parseInt throw on a null or non-numeric extra, and goodNum must be a whole number ("2.0"
        // throws).
        count = Double.parseDouble(goodPrice) * Integer.parseInt(totalNum);
        tv_count.setText(count + "积分");
        // Shows the goods-only total for now; getOrderDetail calls showTotal again once postage is
        // known.
        showTotal();

        // The three requests run in parallel and may answer in any order. Each touches only its
        // own views, and only getOrderDetail changes the totals.
        getStoreInfo();
        getDefaultAddress();
        getOrderDetail();
    }

    @OnClick({R.id.layout_show, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_show:
                // The chosen address comes back in onActivityResult under Constants.REQUEST_CODE.
                startActivityForResult(new Intent(this, MeAddressActivity.class), Constants.REQUEST_CODE);
                break;
            case R.id.tv_confirm:
                // A missing address is reported before a points shortfall, so the points check
                // only runs once an address is shown.
                if (tv_no_data.getVisibility() == View.VISIBLE) {
                    ToastUtil.showShortToast(this, "请添加收货地址");
                } else if (point < count + postage) {
                    ToastUtil.showShortToast(this, "积分不足");
                } else {
                    getSubmitOrder();
                }
                break;
        }
    }

    private void showTotal() {
        // Goods plus postage: 300.0 + 10.0 shows "310.0积分". Doubles print with a decimal point
        // even for whole numbers.
        tv_countPrice.setText((count + postage) + "积分");
    }

    /**
     * Stores the parts that getSubmitOrder sends and swaps the empty hint for the address block,
     * so the confirm check sees an address from then on.
     */
    private void showAddress(String name, String phone, String address) {
        realName = name;
        userPhone = phone;
        userAddress = address;
        tv_name.setText(realName);
        tv_phone.setText(userPhone);
        tv_address.setText(userAddress);
        tv_no_data.setVisibility(View.GONE);
        layout_address.setVisibility(View.VISIBLE);
    }

    /**
     * 店铺信息 of the goods' merchant.
     */
    private void getStoreInfo() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getStoreInfo(merId)
                .enqueue(new Callback<MerInfoBean>() {
                    @Override
                    public void onResponse(Call<MerInfoBean> call, Response<MerInfoBean> response) {
                        MerInfoBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            tv_mer.setText(bean.getData().getName());
                            Glide.with(ShopOrderPointDetailActivity.this).load(bean.getData().getMerImage()).into(iv_mer);
                        } else {
                            Toast.makeText(ShopOrderPointDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MerInfoBean> call, Throwable t) {
                        Toast.makeText(ShopOrderPointDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The default address of the user's address book; without one the "add address" hint shows.
     */
    private void getDefaultAddress() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getAddressList(1, 10)
                .enqueue(new Callback<AddressBean>() {
                    @Override
                    public void onResponse(Call<AddressBean> call, Response<AddressBean> response) {
                        AddressBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // Every entry marked default calls showAddress, so with several the
                            // last one wins. With none, the hint stays and confirm asks for an
                            // address.
                            for (AddressBean.DataBean item : bean.getData()) {
                                if (item.getIsDefault() == 1) {
                                    showAddress(item.getRealName(), item.getPhone(),
                                            item.getProvince() + item.getCity() + item.getDistrict() + item.getDetail());
                                }
                            }
                        } else {
                            Toast.makeText(ShopOrderPointDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressBean> call, Throwable t) {
                        Toast.makeText(ShopOrderPointDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The user's points and the goods' postage.
     */
    private void getOrderDetail() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getOrderDetail(productId)
                .enqueue(new Callback<OrderDetailBean>() {
                    @Override
                    public void onResponse(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                        OrderDetailBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // Both values replace the zeros that the confirm check and the total
                            // used so far.
                            point = bean.getData().getUserBasic().getPoint();
                            postage = bean.getData().getProductVo().getPostage();
                            tv_point.setText(point + "");
                            // Postage 0 shows as free; any other value shows with the points unit,
                            // such as "10.0积分".
                            tv_pastage.setText(postage == 0 ? "免运费" : postage + "积分");
                            showTotal();
                        } else {
                            Toast.makeText(ShopOrderPointDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderDetailBean> call, Throwable t) {
                        Toast.makeText(ShopOrderPointDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 积分兑换: the points cover goods and postage (deductionPrice), payPrice 0 and type "0"
     * (无需支付); the merchant's id goes as storeId.
     */
    private void getSubmitOrder() {
        // Dismissed in both callbacks, so the dialog never outlives the request.
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getSubmitOrder(count + postage, postage, 0, productAttrUnique, productId,
                        realName, totalNum, postage, count, "0", userAddress, userPhone, 1, merId)
                .enqueue(new Callback<AlipayBean>() {
                    @Override
                    public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                        mMiniLoadingDialog.dismiss();
                        AlipayBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        // On success the result screen is told the order came from the shop flow.
                        // This screen then finishes, so back does not return to an order already
                        // submitted.
                        if (bean.getStatus() == 200) {
                            Intent intent = new Intent(ShopOrderPointDetailActivity.this, PaySuccessActivity.class);
                            intent.putExtra("type", "shop");
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ShopOrderPointDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlipayBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(ShopOrderPointDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for this request code is read; a cancelled picker keeps the
        // address already shown.
        if (requestCode == Constants.REQUEST_CODE && resultCode == RESULT_OK) {
            // The picker returns the whole address entry as a Serializable extra under "address".
            AddressBean.DataBean address = (AddressBean.DataBean) data.getSerializableExtra("address");
            showAddress(address.getRealName(), address.getPhone(),
                    address.getProvince() + address.getCity() + address.getDistrict() + address.getDetail());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
