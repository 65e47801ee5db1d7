/*
 * Shows a discount-card purchase screen together with the user's profile and ticket-level
 * progress, and starts a purchase through a chosen payment channel. initView sets up the card list
 * and then fires asynchronous Retrofit requests for cards and for the user; a successful user
 * reply chains into the level-grade request, and each callback fills the bound views. Tapping a
 * card's confirm button opens a bottom sheet whose buttons set the shared paymentType field before
 * calling getAddDiscountCard, which reads that field when it builds the request and again inside
 * its response callback. The card list is fetched again when the fragment is shown, after any
 * activity result, and after the handler sees a successful payment status.
 */
package com.quateza.goticket.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.app.hubert.library.NewbieGuide;
import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BaseFragment;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.FiveCardBean;
import com.quateza.goticket.bean.LevelGradeBean;
import com.quateza.goticket.bean.PersonInfoBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.dialog.TransitDialog;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.PayResult;
import com.quateza.goticket.untils.PayUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.MyProgressBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CFragment extends BaseFragment {
    /**
     * The message "what" value that mHandler acts on; any other value falls to the default branch
     * and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.pb_level)
    MyProgressBar pb_level;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_nextlevel)
    TextView tv_nextlevel;

    @BindView(R.id.recyclerview_five)
    RecyclerView recyclerview_five;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_five)
    TextView tv_five;
    @BindView(R.id.iv_person_head)
    ImageView iv_person_head;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    /**
     * Holds the value of whichever pay button was tapped last; "1" sends the reply to
     * PayUtils.aliPay with mHandler, and any other value goes to PayUtils.wxPay. Because the
     * response callback reads this field, tapping another button before a reply arrives changes
     * how the earlier order is handled.
     */
    private String paymentType = "shande-01";
    /**
     * Order number from the latest successful purchase reply; on every path except "1" it is also
     * written into the saved UserInfo.
     */
    private String mer_order_no;
    /**
     * getCards calls notifyDataSetChanged on this adapter, so init must create it before any card
     * reply arrives.
     */
    CommonAdapter<FiveCardBean.DataBean.ListBean> commonAdapterCard;
    /**
     * Copied from the last card reply that had a "my" entry and null until then, so the lifetime
     * check in the confirm handler lets purchases through before the first load.
     */
    private String dayStr;
    /**
     * Decides which callback hides the transit dialog: onActivityResult when true, onResume when
     * false. It starts as false.
     */
    private boolean hideDialogAfterPay;
    /**
     * onResume and onActivityResult call isShowing on this without a null check, so initView must
     * create it before either of them runs.
     */
    private TransitDialog dialog;
    private double ticketNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_c;
    }

    @Override
    protected void initView() {
        NewbieGuide.with(this)
                .setLabel("2")
                .setLayoutRes(R.layout.layout_guide_two)
                .show();
        // Must run before getCards, because the card callback notifies the adapter that init
        // creates.
        init();
        getCards();
        getUser();
        initViews();

        // Hides the card-validity line for a saved user with getIsIos() == 1; getCards still
        // writes text into it, but the line stays GONE.
        if (UserManager.getUser(getContext()).getIsIos() == 1) {
            tv_five.setVisibility(View.GONE);
        }

        dialog = new TransitDialog(getContext());

        NewbieGuide.with(this)
                .setLabel("2")
                .setLayoutRes(R.layout.layout_guide_two)
                .show();

    }

    /**
     * The adapter keeps the same dataCard instance, so getCards refills that list in place with
     * clear and addAll instead of replacing it.
     */
    private void init() {
        recyclerview_five.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview_five.setItemAnimator(new DefaultItemAnimator());
        commonAdapterCard = new CommonAdapter<FiveCardBean.DataBean.ListBean>(getContext(), R.layout.item_five_card_list, dataCard) {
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
                        // Holders of a lifetime card get a toast here and no payment sheet; any
                        // other dayStr, including null, goes on to the sheet.
                        if ("终身".equals(dayStr)) {
                            Toast.makeText(getContext(), "你已开通终身卡,无需继续开通", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Each tap inflates a fresh sheet, so its listeners refer only to this
                        // bean and this dialog.
                        View payView = LayoutInflater.from(getContext()).inflate(R.layout.five_dialog_layout, null);
                        final Dialog payDialog = DialogUtils.showDialogBottom(getActivity(), payView);
                        LinearLayout layout_2 = payView.findViewById(R.id.layout_2);
                        LinearLayout layout_is = payView.findViewById(R.id.layout_is);
                        TextView tv_pay1 = payView.findViewById(R.id.tv_pay1);
                        TextView tv_pay2 = payView.findViewById(R.id.tv_pay2);
                        TextView tv_pay3 = payView.findViewById(R.id.tv_pay3);
                        TextView tv_cannel = payView.findViewById(R.id.tv_cannel);
                        // Each pay button sets paymentType first, because getAddDiscountCard reads
                        // the field and not a parameter. The sheet closes at once, without waiting
                        // for the network reply.
                        tv_pay1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                paymentType = "shande-01";
                                getAddDiscountCard(bean.getId());
                                payDialog.dismiss();
                            }
                        });
                        tv_pay2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                paymentType = "1";
                                getAddDiscountCard(bean.getId());
                                payDialog.dismiss();
                            }
                        });
                        tv_pay3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                paymentType = "2";
                                getAddDiscountCard(bean.getId());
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
                });
            }
        };
        recyclerview_five.setAdapter(commonAdapterCard);
    }

    /**
     * 五折卡购买
     */
    private void getAddDiscountCard(int id) {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getAddDiscountCard(id, paymentType)
                .enqueue(new Callback<AlipayBean>() {
                    @Override
                    public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                        AlipayBean beans = response.body();
                        if (beans == null) {
                            return;
                        }
                        if (beans.getStatus() == 200) {
                            mer_order_no = beans.getData().getOrderNum();
                            if ("1".equals(paymentType)) {
                                PayUtils.aliPay(getActivity(), beans.getData().getPayInfo(), mHandler);
                            } else {
                                PayUtils.wxPay(getActivity(), beans);
                                // On this path the order number is stored through UserManager so
                                // it outlives the callback; no result comes back through mHandler
                                // here.
                                UserInfo user = UserManager.getUser(getContext());
                                user.setToOrderDetail("getContext()");
                                user.setOrderNum(mer_order_no);
                                UserManager.saveUser(getContext(),user);
                            }
                        } else {
                            Toast.makeText(getContext(), beans.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlipayBean> call, Throwable t) {
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dialog.isShowing() && hideDialogAfterPay) {
            dialog.hideDialog();
        }
        getCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles the case onActivityResult leaves alone: with hideDialogAfterPay false, coming
        // back to the fragment hides a transit dialog that is still showing.
        if (dialog.isShowing() && !hideDialogAfterPay) {
            dialog.hideDialog();
        }
        // Only shows a warning; no request is skipped or retried when the check fails.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    public CFragment() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUser();
            getCards();
        }
    }

    private void initViews() {
    }

    //获取用户信息
    private void getUser() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getUser()
                .enqueue(new Callback<PersonInfoBean>() {
                    @Override
                    public void onResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                        PersonInfoBean bean = response.body();
                        if (bean == null || getContext() == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            tv_name.setText(bean.getData().getNickname());
                            Glide.with(getContext())
                                    .load(bean.getData().getLevelimg())
                                    .into(iv_head);
                            // A null or empty avatar skips the load and leaves the image the view
                            // already shows.
                            if (!TextUtils.isEmpty(bean.getData().getAvatar())) {
                                Glide.with(getActivity()).load(bean.getData().getAvatar()).into(iv_person_head);
                            }
                            getLevelGrade();
                        } else {
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonInfoBean> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //获取等级信息
    private void getLevelGrade() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getLevelGrade()
                .enqueue(new Callback<LevelGradeBean>() {
                    @Override
                    public void onResponse(Call<LevelGradeBean> call, Response<LevelGradeBean> response) {
                        LevelGradeBean bean = response.body();
                        if (bean == null || getContext() == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            tv_num.setText("今日已购票 " + bean.getData().getTicketNumBuyToday());
                            tv_total.setText("今日" + bean.getData().getTicketNumBuyToday()+"/"+bean.getData().getTicketNumTotalToday());

                            // The bar shows ticketNum out of nextLevelTicketNum, for example 20 of
                            // 50.
                            pb_level.setMax(bean.getData().getNextLevelTicketNum());
                            pb_level.setProgress(bean.getData().getTicketNum());

                            tv_level.setText(bean.getData().getCurrentLevel());
                            tv_nextlevel.setText(bean.getData().getNextLevel());
                        } else {
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LevelGradeBean> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Backing list for commonAdapterCard; only getCards changes it, always by clear and addAll
     * followed by notifyDataSetChanged.
     */
    ArrayList<FiveCardBean.DataBean.ListBean> dataCard = new ArrayList<>();
    public static String[] urls = new String[]{};

    //获取卡包
    private void getCards() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getCards("0")
                .enqueue(new Callback<FiveCardBean>() {
                    @Override
                    public void onResponse(Call<FiveCardBean> call, Response<FiveCardBean> response) {
                        FiveCardBean bean = response.body();
                        if (bean == null || getContext() == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            dataCard.clear();
                            dataCard.addAll(bean.getData().getList());
                            commonAdapterCard.notifyDataSetChanged();
                            if (dataCard.size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_data.setVisibility(View.GONE);
                            }
                            tv_price.setText("看电影再减" + bean.getData().getMovieDiscount() + "元/张");
                            // With no "my" entry, dayStr and tv_five keep their earlier values and
                            // are not cleared. With one, the lifetime value is shown followed by
                            // "卡", and any other dayStr shows its endTime.
                            if (bean.getData().getMy() != null){
                                dayStr = bean.getData().getMy().getDayStr();
                                if("终身".equals(bean.getData().getMy().getDayStr())){
                                    tv_five.setText("五折卡有效期至 :" + bean.getData().getMy().getDayStr() + "卡");
                                }else {
                                    tv_five.setText("五折卡有效期至 :" + bean.getData().getMy().getEndTime());
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<FiveCardBean> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick({R.id.tv_rule, R.id.tv_look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look:
                ((MainActivity) getActivity()).changFragmentUiView(MainActivity.TYPE_HOME);
                break;
            case R.id.tv_rule:
                View ruleView = LayoutInflater.from(getContext()).inflate(R.layout.rule_dialog_layout, null);
                final Dialog bgSetDialog = DialogUtils.showDialogCenter(getActivity(), ruleView);
                bgSetDialog.setCancelable(false);
                TextView tv_confirm = ruleView.findViewById(R.id.tv_confirm);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bgSetDialog.dismiss();
                    }
                });
                bgSetDialog.show();
                break;
        }
    }

    /**
     * Receives the payment result for the aliPay path, and msg.obj must be a Map<String, String>
     * for PayResult. Only status "9000" refreshes the cards; any other status, failures included,
     * shows the cancel toast. Because no Looper is passed, it binds to the thread that constructs
     * the fragment.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                       getCards();
                    } else {
                        ToastUtil.showShortToast(getContext(), "取消支付");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
