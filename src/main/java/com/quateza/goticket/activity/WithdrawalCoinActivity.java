/*
 * Runs a withdrawal form. On open it loads the balance, the enabled payout methods, the account
 * holder and the minimum amount from the server. After that, each typed amount at or above the
 * minimum asks the server for a trial calculation, and the answer fills the three amount labels.
 * Submitting checks the card choice, the typed amount and the minimum, then posts the label
 * figures with the account data; success opens the success screen and closes this one. Two pieces
 * of state are shared across callbacks: calculations drops stale quotes and applying blocks a
 * double submit. A successful return from the card picker stores the card; any other activity
 * result reloads the withdrawal info.
 */
package com.quateza.goticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.BankListBean;
import com.quateza.goticket.bean.CalculationBean;
import com.quateza.goticket.bean.WithdrawaBean;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.dialog.AliPayDialog;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.EditTextUtil;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.TitleBarView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Withdrawal screen with two payout methods: iv_image1 selects bank card and iv_image2 selects
 * Alipay. The three amount labels hold the trial-calculation result for the typed amount (¥0.00
 * until it comes), and the submit request sends those labels, not the typed amount.
 */
public class WithdrawalCoinActivity extends BusinessBaseActivity {

    @BindView(R.id.edt_money)
    EditText edt_money;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_realMoney)
    TextView tv_realMoney;
    @BindView(R.id.tv_asset)
    TextView tv_asset;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.layout_alipay)
    LinearLayout layout_alipay;
    @BindView(R.id.layout_bank)
    LinearLayout layout_bank;

    @BindView(R.id.iv_image1)
    ImageView iv_image1;
    @BindView(R.id.iv_image2)
    ImageView iv_image2;

    @BindView(R.id.layout_bankIs)
    LinearLayout layout_bankIs;

    @BindView(R.id.layout_alipayIs1)
    LinearLayout layout_alipayIs1;
    @BindView(R.id.layout_alipayIs2)
    LinearLayout layout_alipayIs2;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_title)
    TitleBarView tv_title;

    /**
     * Balance from the last successful info load. It is 0 until that load answers, and the all
     * button copies it into the field when type is 2.
     */
    private double asset;
    /**
     * Read from the launching intent's "type" extra, 0 when absent, and sent with both the
     * calculation and the apply requests.
     */
    private int type;
    /**
     * Both method flags are set only from a 200 info response and are read only inside that
     * callback.
     */
    private boolean aliPayWithdrawal;
    private boolean bankWithdrawal;
    /**
     * realName and aliPay go out with every apply request, whichever method is selected.
     */
    private String realName;
    private String aliPay;
    /**
     * Stays 0 until the info load succeeds, so before then any non-empty amount passes both
     * minimum checks.
     */
    private int minWithdrawalMoney;
    /**
     * Overwritten just before each apply: the chosen card's id for bank, null for Alipay.
     */
    private String bankId;
    /**
     * Counts the calculations asked for; an answer to any but the latest is dropped.
     */
    private int calculations;
    /**
     * True while an apply request is out, and after one succeeded while the screen closes, so a
     * second tap cannot send it again.
     */
    private boolean applying;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_coin_withdrawal;
    }

    @Override
    protected void initView() {


        // The request is asynchronous. Until it answers, the minimum is 0 and the bank selection
        // made below stands.
        getWithdrawInfo();

        type = getIntent().getIntExtra("type", 0);

        iv_image1.setSelected(true);

        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs with the field and 10 on every edit, before afterTextChanged parses the
                // text.
                EditTextUtil.keepTwoDecimals(edt_money, 10);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field does nothing here: the labels keep their figures, and submit
                // rejects an empty field on its own.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Below the server minimum the labels reset to ¥0.00 without asking for a quote.
                    if (Double.parseDouble(s.toString()) >= minWithdrawalMoney) {
                        getCalculation();
                    } else {
                        // Bumping the counter makes a quote still in flight for a larger amount be
                        // dropped when it arrives, so the zeros below stay.
                        calculations++;
                        tv_realMoney.setText("¥0.00");
                        tv_point.setText("¥0.00");
                        tv_money.setText("¥0.00");
                    }

                }
            }
        });


    }

    @OnClick({R.id.tv_confirm, R.id.tv_all, R.id.tv_bank, R.id.iv_image1, R.id.iv_image2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                getWithdrawApply();//提现申请
                break;
            // Shows the bank card row and hides both Alipay rows. getWithdrawApply reads this
            // selected state to choose the method.
            case R.id.iv_image1:
                iv_image1.setSelected(true);
                iv_image2.setSelected(false);
                layout_bankIs.setVisibility(View.VISIBLE);
                layout_alipayIs1.setVisibility(View.GONE);
                layout_alipayIs2.setVisibility(View.GONE);

                break;
            // Reverse of the bank case: Alipay selected, card row hidden, name and account rows
            // shown.
            case R.id.iv_image2:
                iv_image1.setSelected(false);
                iv_image2.setSelected(true);
                layout_bankIs.setVisibility(View.GONE);
                layout_alipayIs1.setVisibility(View.VISIBLE);
                layout_alipayIs2.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_all:
                // For any other type the field is left alone, and the calculation below uses
                // whatever is already typed, an empty string included.
                if (type == 2) {
                    // Gives Double's string form, e.g. 120.5 becomes "120.5" and 100.0 becomes
                    // "100.0". setText fires the watcher, which already requests a calculation at
                    // the minimum or more, so the call below can add a second request.
                    edt_money.setText(asset + "");
                }

                getCalculation();

                break;
            case R.id.tv_bank:
                Intent intent = new Intent(WithdrawalCoinActivity.this, BankActivity.class);
                // REQUEST_CODE is matched in onActivityResult to read the picked card.
                startActivityForResult(intent, Constants.REQUEST_CODE);
                break;
        }
    }

    /**
     * Card returned by BankActivity. It is null until a pick comes back, and a bank submit stops
     * with a toast while it is null.
     */
    BankListBean.DataBean bankBean;

    /**
     * Checks run in this order: card (bank only), empty field, minimum, then the in-flight guard.
     * The amounts sent come from the labels, so ¥0.00 goes out if no quote has landed.
     */
    private void getWithdrawApply() {
        // Stripping the sign turns "¥98.50" into "98.50"; the server gets the quoted figures, not
        // edt_money.
        String actualReceipt = tv_realMoney.getText().toString().replace("¥", "");
        String serviceCharge = tv_point.getText().toString().replace("¥", "");
        String withdrawalMoney = tv_money.getText().toString().replace("¥", "");

        // The selected image decides the method: bank sends the card id, Alipay sends a null
        // bankId.
        if (iv_image1.isSelected()) {
            if (bankBean == null) {
                Toast.makeText(this, "选择银行卡", Toast.LENGTH_SHORT).show();
                return;
            }
            bankId = bankBean.getId();
        } else {
            bankId = null;
        }

        if (TextUtils.isEmpty(edt_money.getText().toString())) {
            Toast.makeText(this, "选择输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: "50.5" against a minimum of 100 shows the toast and returns before any request.
        if (Double.parseDouble(edt_money.getText().toString()) < minWithdrawalMoney) {
            Toast.makeText(this, "最小提现金额为" + minWithdrawalMoney, Toast.LENGTH_SHORT).show();
            return;
        }

        if (applying) {
            return;
        }
        applying = true;
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getWithdrawApply(actualReceipt, bankId, serviceCharge, type, withdrawalMoney, realName, aliPay).enqueue(new Callback<WithdrawaBean>() {
            @Override
            public void onResponse(Call<WithdrawaBean> call, Response<WithdrawaBean> response) {
                WithdrawaBean bean = response.body();
                // A null body or a non-200 status frees the guard so the user can retry.
                applying = bean != null && bean.getStatus() == 200;

                if (bean == null) {
                    return;
                }

                if (bean.getStatus() == 200) {
                    Intent intent = new Intent(WithdrawalCoinActivity.this, WithdrawSuccessActivity.class);
                    startActivity(intent);
                    finish();
                }

                // Shown for every non-null body, a successful one included, after finish() has
                // been requested.
                Toast.makeText(WithdrawalCoinActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<WithdrawaBean> call, Throwable t) {
                applying = false;
                Toast.makeText(WithdrawalCoinActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 提现信息
     */
    private void getWithdrawInfo() {
        // Called on open and again for every activity result other than a successful card pick,
        // e.g. after returning from AliPayBindActivity (REQUEST_CODE_ALIPAY).
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getWithdrawInfo().enqueue(new Callback<WithdrawaBean>() {
            @Override
            public void onResponse(Call<WithdrawaBean> call, Response<WithdrawaBean> response) {
                // The screen was left before the answer came: no dialog on it.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                WithdrawaBean bean = response.body();

                if (bean == null) {
                    return;
                }

                // Fields change only on a 200. A failure keeps earlier values, including the 0
                // minimum on a first load.
                if (bean.getStatus() == 200) {
                    asset = bean.getData().getBalance();
                    tv_asset.setText(asset + "");

                    aliPayWithdrawal = bean.getData().isAliPayWithdrawal();
                    bankWithdrawal = bean.getData().isBankWithdrawal();

                    if (aliPayWithdrawal) {
                        layout_alipay.setVisibility(View.VISIBLE);
                        iv_image1.setSelected(false);
                        iv_image2.setSelected(true);
                        layout_bankIs.setVisibility(View.GONE);
                        layout_alipayIs1.setVisibility(View.VISIBLE);
                        layout_alipayIs2.setVisibility(View.VISIBLE);

                        // An empty Alipay account opens a dialog. Confirm goes to binding, while
                        // cancel closes this screen.
                        if (TextUtils.isEmpty(bean.getData().getAliPay())) {
                            //支付宝未绑定
                            AliPayDialog dialog = new AliPayDialog(WithdrawalCoinActivity.this, "请先绑定支付宝");
                            dialog.setTipsDialogBack(new AliPayDialog.TipsDialogBack() {
                                @Override
                                public void confirm() {
                                    Intent intent = new Intent(WithdrawalCoinActivity.this, AliPayBindActivity.class);
                                    startActivityForResult(intent, Constants.REQUEST_CODE_ALIPAY);
                                }

                                @Override
                                public void cancel() {
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        layout_alipay.setVisibility(View.GONE);
                    }

                    // Runs after the Alipay block, so when both methods are enabled the bank card
                    // ends up selected.
                    if (bankWithdrawal) {
                        layout_bank.setVisibility(View.VISIBLE);
                        iv_image1.setSelected(true);
                        iv_image2.setSelected(false);
                        layout_bankIs.setVisibility(View.VISIBLE);
                        layout_alipayIs1.setVisibility(View.GONE);
                        layout_alipayIs2.setVisibility(View.GONE);
                    } else {
                        layout_bank.setVisibility(View.GONE);
                    }

                    // Read on every 200 whichever methods are enabled, so the name and account
                    // shown are always the server's latest.
                    realName = bean.getData().getRealName();
                    aliPay = bean.getData().getAliPay();
                    tv_name.setText(bean.getData().getRealName());
                    tv_no.setText(bean.getData().getAliPay());
                    minWithdrawalMoney = bean.getData().getMinWithdrawalMoney();//最低提现金额

                } else {

                    Toast.makeText(WithdrawalCoinActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<WithdrawaBean> call, Throwable t) {
                Toast.makeText(WithdrawalCoinActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 提现试算
     */
    private void getCalculation() {
        // Sends the raw field text. Each qualifying keystroke enqueues a request, and only the
        // answer to the latest one sets the labels; until it comes they read ¥0.00, so figures for
        // another amount cannot be submitted.
        final int asked = ++calculations;
        tv_realMoney.setText("¥0.00");
        tv_point.setText("¥0.00");
        tv_money.setText("¥0.00");
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getCalculation(type, edt_money.getText().toString()).enqueue(new Callback<CalculationBean>() {
            @Override
            public void onResponse(Call<CalculationBean> call, Response<CalculationBean> response) {
                // Either a newer request or a sub-minimum edit raised the counter, so this answer
                // belongs to an old amount.
                if (asked != calculations) {
                    return;
                }

                CalculationBean bean = response.body();

                if (bean == null) {
                    return;
                }

                if (bean.getStatus() == 200) {
                    // The labels keep the ¥ prefix, which getWithdrawApply strips before sending.
                    tv_money.setText("¥" + bean.getData().getWithdrawMoney());
                    tv_point.setText("¥" + bean.getData().getServiceCharge());
                    tv_realMoney.setText("¥" + bean.getData().getActualReceipt());

                } else {
                    // Zeroed labels keep a rejected amount from being submitted with stale
                    // figures. On a network failure they stay at the ¥0.00 set when asking.
                    tv_realMoney.setText("¥0.00");
                    tv_point.setText("¥0.00");
                    tv_money.setText("¥0.00");
                    Toast.makeText(WithdrawalCoinActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CalculationBean> call, Throwable t) {
                // Failures are not checked against the counter, so a toast can appear for an
                // abandoned request.
                Toast.makeText(WithdrawalCoinActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful card pick is handled here. A cancelled picker falls through and
        // reloads the info.
        if (requestCode == Constants.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            bankBean = (BankListBean.DataBean) data.getSerializableExtra("bank");
            // If no "bank" extra comes back, the card name clears and bankBean stays null, so a
            // bank submit still stops at the card check.
            bankId = bankBean == null ? "" : bankBean.getId();
            tv_bank.setText(bankBean == null ? "" : bankBean.getBankName());

        } else {
            getWithdrawInfo();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This only warns, and it runs on every resume, including returns from the card and Alipay
        // screens.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
