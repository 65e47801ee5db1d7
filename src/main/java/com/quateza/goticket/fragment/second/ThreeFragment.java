/*
 * Shows the signed-in user's name, avatar and member level, and loads them from the server again
 * each time the fragment becomes visible. Further helpers request the payment type, request a
 * payment payload and pass it to PayUtils, and turn a payment result carried in an Intent's data
 * URI into a logged message. initView does nothing, so the profile is first loaded when
 * onHiddenChanged reports the fragment as shown.
 */
package com.quateza.goticket.fragment.second;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.base.BaseFragment;
import com.quateza.goticket.bean.PayTypeBean;
import com.quateza.goticket.bean.PersonInfoBean;
import com.quateza.goticket.bean.UPPayBean;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.PayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 我的
 */
public class ThreeFragment extends BaseFragment {
    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.titledate)
    TextView titledate;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.llcardinfo)
    LinearLayout llcardinfo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_person_head)
    ImageView iv_person_head;

    private String return_url;


    private String userId;
    private String goods_name;
    private String order_amt;

    private String notify_url;
    private String expire_time;
    private String privateKey = "YOUR_PRIVATE_KEY";
    private String productCode = "05030002";
    private String create_time;
    /**
     * Maps a payment result code to its message for getResultMsg; a code missing from this map
     * reads as 状态不存在.
     */
    HashMap<String, String> payResultCode = new HashMap<>();
    /**
     * Payment type taken from the last successful getPayType response.
     */
    private int isType;

    /**
     * Sent with every getAddDiscountCardTwo request as the payment type.
     */
    private String paymentType = "shande-01";

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment triggers a reload, not hiding it, so the profile is fetched
        // again each time the fragment is shown.
        if (!hidden)
            getUser();
    }

    private void getUser() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getUser().enqueue(new Callback<PersonInfoBean>() {
            @Override
            public void onResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                PersonInfoBean res = response.body();
                // A missing body, as after an HTTP error, or a detached fragment ends the callback
                // without touching the views.
                if (res == null || getContext() == null) return;
                if (res.getStatus() == 200) {
                    tv_name.setText(res.getData().getRealName());
                    Glide.with(getActivity()).load(res.getData().getAvatar()).into(iv_person_head);
                    // Level 6 shows VIP, level 0 shows the plain member label, and any other
                    // number gets its own label; for example, level 3 shows Lv3会员.
                    if (res.getData().getLevel() == 6) {
                        tv_level.setText("VIP");
                    } else if (res.getData().getLevel() == 0) {
                        tv_level.setText("普通会员");
                    } else {
                        tv_level.setText("Lv" + res.getData().getLevel() + "会员");
                    }


                } else {
                    Toast.makeText(getContext(), res.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PersonInfoBean> call, Throwable t) {
                if (getContext() == null) return;
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getPayType() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getPayType().enqueue(new Callback<PayTypeBean>() {
            @Override
            public void onResponse(Call<PayTypeBean> call, Response<PayTypeBean> response) {
                PayTypeBean res = response.body();
                // A missing body is ignored silently; only a body with a non-200 status produces a
                // toast.
                if (res == null) return;
                if (res.getStatus() == 200) {
                    isType = res.getData().getType();
                } else {
                    Toast.makeText(getContext(), res.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PayTypeBean> call, Throwable t) {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getAddDiscountCardTwo(int id) {
        // The card id and paymentType go to the server, and the payload it returns is passed as it
        // is to PayUtils.payCloudQuickPay to start the payment.
        RetrofitManager.getInstance().createReq(RequestApi.class).getAddDiscountCardTwo(id,paymentType).enqueue(new Callback<UPPayBean>() {
            @Override
            public void onResponse(Call<UPPayBean> call, Response<UPPayBean> response) {
                UPPayBean res = response.body();
                if (res == null) return;
                if (res.getStatus() == 200) {
                    PayUtils.payCloudQuickPay(getActivity(), res.getData().getAppPayRequest());
                } else {
                    Toast.makeText(getContext(), res.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UPPayBean> call, Throwable t) {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView() {

    }

    private void showMsg(Intent data) {
        // Null data means there is no result to read, so nothing is logged.
        if (data != null) {
            try {
                Uri uri = data.getData();
                String url = uri.toString();
                // errCode and errStr are read as query parameters of the data URI and logged along
                // with the message getResultMsg finds for errCode; a missing URI raises an
                // exception, which the catch below absorbs.
                String errCode = uri.getQueryParameter("errCode");
                Log.e("支付结果 ===》 errCode = ", "支付结果 ===》 errCode = " + errCode + " ------ errStr = " + uri.getQueryParameter("errStr") + "\n 支付状态 ---> " + getResultMsg(errCode));
                "0000".equals(errCode);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * Trims the code before the lookup, so " 12 " and "12" find the same entry; a null or empty
     * code is looked up as it is, and any code without a non-empty message returns 状态不存在.
     */
    private String getResultMsg(String code) {
        String cd = code;
        if (!TextUtils.isEmpty(code)) {
            cd = code.trim();
        }
        String msg = payResultCode.get(cd);
        if (TextUtils.isEmpty(msg)) {
            msg = "状态不存在";
        }
        return msg;
    }
}
