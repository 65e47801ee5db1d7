/*
 * Lets the user withdraw their balance to a bank card or to Alipay. At start, getWithdrawInfo
 * loads the limit, balance, enabled channels, bound Alipay account and minimum from the server and
 * picks the default channel. After that, each amount typed at or above the minimum asks
 * getCalculation for a quote, which fills the amount, fee and received labels. Confirm runs
 * getWithdrawApply, which sends those label values with the chosen channel and, above the limit,
 * first asks in a dialog. The calculations counter drops stale quotes, the applying flag blocks a
 * second apply, and bankBean comes back from the card picker through onActivityResult.
 */
package com.quateza.goticket.activity;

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
import com.quateza.goticket.dialog.MentionDialog;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.EditTextUtil;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.TitleBarView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawalViewingActivity extends BusinessBaseActivity {

    @BindView(R.id.edt_money)
    EditText edt_money;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_point)
    TextView tv_point;

    @BindView(R.id.tv_realMoney)
    TextView tv_realMoney;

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

    @BindView(R.id.tv_asset)
    TextView tv_asset;

    @BindView(R.id.tv_mention)
    TextView tv_mention;

    /**
     * Bound name and Alipay account from the last successful info load; both are sent with every
     * apply, whichever channel is selected, and are null until that load succeeds.
     */
    private String realName;

    private String aliPay;

    /**
     * Card chosen in BankActivity; null until a pick returns one, and a bank withdrawal is refused
     * while it is null.
     */
    BankListBean.DataBean bankBean;

    /**
     * Reassigned at each apply, to the card id for the bank channel or to null for Alipay, so the
     * value set in onActivityResult only lasts until then.
     */
    private String bankId;

    /**
     * Read from the launching intent, default 0; passed to both the quote and the apply request,
     * and only type 0 lets "all" copy the balance into the field.
     */
    private int type;

    private boolean aliPayWithdrawal; //是否支持支付宝提现

    private boolean bankWithdrawal;

    /**
     * Zero until the info load succeeds, so before then any non-empty amount passes both the
     * watcher and the apply check; with a minimum of 10, typing "9.99" clears the labels and "10"
     * asks for a quote.
     */
    private int minWithdrawalMoney; //最低多少提出

    /**
     * Compared with the typed amount, not the quoted one; zero until the info load succeeds, so
     * before then every positive amount goes through the confirmation dialog.
     */
    private double withdrawalLimitMoney; //提现额度

    /**
     * Balance from the info load, shown in tv_asset and copied into the field by "all".
     */
    private double asset;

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
        return R.layout.activity_asset_withdrawal;
    }

    @Override
    protected void initView() {
        // The request is asynchronous; its answer arrives on the main thread after initView
        // returns, and it may change the channel selection made just below.
        getWithdrawInfo();
        type = getIntent().getIntExtra("type", 0);
        // Bank is the default channel until the info answer says otherwise; getWithdrawApply
        // decides the channel from this selected state alone.
        iv_image1.setSelected(true);
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit before afterTextChanged, so the text parsed there has already
                // passed through this helper.
                EditTextUtil.keepTwoDecimals(edt_money, 10);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field leaves the labels as they were, so figures from the last quote
                // stay visible while the apply step rejects the empty amount.
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Below the server minimum the labels reset to ¥0.00 without asking for a quote.
                    if (Double.parseDouble(editable.toString()) >= minWithdrawalMoney) {
                        // 金额不小于最低提现金额
                        getCalculation();
                    } else {
                        // 金额小于最低提现金额
                        calculations++;
                        tv_realMoney.setText("¥0.00");
                        tv_point.setText("¥0.00");
                        tv_money.setText("¥0.00");
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_image1, R.id.iv_image2, R.id.tv_bank, R.id.tv_all, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Shows the card row and hides both Alipay rows; the selected flag, not the
            // visibility, is what the apply step reads.
            case R.id.iv_image1:
                iv_image1.setSelected(true);
                iv_image2.setSelected(false);
                layout_bankIs.setVisibility(View.VISIBLE);
                layout_alipayIs1.setVisibility(View.GONE);
                layout_alipayIs2.setVisibility(View.GONE);
                break;
            // Mirror of the bank case, selecting the Alipay channel.
            case R.id.iv_image2:
                iv_image1.setSelected(false);
                iv_image2.setSelected(true);
                layout_bankIs.setVisibility(View.GONE);
                layout_alipayIs1.setVisibility(View.VISIBLE);
                layout_alipayIs2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_all:
                // For type 0, setText fires the TextWatcher, which calls getCalculation itself
                // when asset is at least the minimum; the call below sends another. For other types the
                // current field text is used.
                if (type == 0) {
                    // A double becomes Java's default decimal text, e.g. 120.5 becomes "120.5" and
                    // 100 becomes "100.0".
                    edt_money.setText("" + asset);
                }
                getCalculation();
                break;
            case R.id.tv_bank:
                // REQUEST_CODE is matched in onActivityResult to read the chosen card.
                startActivityForResult(new Intent(this, BankActivity.class), Constants.REQUEST_CODE);
                break;
            case R.id.tv_confirm:
                getWithdrawApply();
                break;
        }
    }

    //提现申请
    private void getWithdrawApply() {
        // The amounts sent come from the labels that getCalculation fills, not from the input
        // field, with "¥" stripped; e.g. "¥49.50" is sent as "49.50". Until the calculation for the
        // typed amount has succeeded, they hold "0.00".
        String actualReceipt = tv_realMoney.getText().toString().replace("¥", ""); //实际到账
        String serviceCharge = tv_point.getText().toString().replace("¥", ""); // 手续费
        String withdrawalMoney = tv_money.getText().toString().replace("¥", ""); //提现金额

        //银行 选中
        if (iv_image1.isSelected()) {
            // The card check runs before the amount checks, so with bank selected and no card the
            // user sees only the card prompt.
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

        // Both checks parse the typed text, not the quoted labels; with a limit of 500, typing 600
        // opens the dialog and typing 400 sends at once.
        if (Double.parseDouble(edt_money.getText().toString()) < minWithdrawalMoney) {
            Toast.makeText(this, "最小提现金额为" + minWithdrawalMoney, Toast.LENGTH_SHORT).show();
            return;
        }

        //大于提现额度，弹出提示
        if (Double.parseDouble(edt_money.getText().toString()) > withdrawalLimitMoney) {
            // The request inside confirm uses the locals captured above, so it sends the label
            // values as they were at the tap, even if a later quote changes the labels while the
            // dialog is open.
            MentionDialog dialog = new MentionDialog(this, "提示");
            dialog.setTipsDialogBack(new MentionDialog.TipsDialogBack() {
                @Override
                public void confirm() {
                    if (applying) {
                        return;
                    }
                    applying = true;
                    RetrofitManager.getInstance().createReq(RequestApi.class)
                            .getWithdrawApply(actualReceipt, bankId, serviceCharge, type, withdrawalMoney, realName, aliPay)
                            .enqueue(new Callback<WithdrawaBean>() {
                                @Override
                                public void onResponse(Call<WithdrawaBean> call, Response<WithdrawaBean> response) {
                                    WithdrawaBean bean = response.body();
                                    // Stays true only after a 200, so the closing screen cannot
                                    // send again; a null body or any other status frees it for a
                                    // retry.
                                    applying = bean != null && bean.getStatus() == 200;
                                    if (bean == null) return;
                                    if (bean.getStatus() == 200) {
                                        Intent intent = new Intent(WithdrawalViewingActivity.this, WithdrawSuccessActivity.class);
                                        startActivity(intent);
                                        // finish does not end this method, so the server message
                                        // is still shown as a toast after leaving.
                                        finish();
                                    }
                                    Toast.makeText(WithdrawalViewingActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(Call<WithdrawaBean> call, Throwable t) {
                                    applying = false;
                                    Toast.makeText(WithdrawalViewingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
            dialog.show();
        } else {
            if (applying) {
                return;
            }
            applying = true;
            // Same request and handling as in the dialog branch, sent at once when the amount is
            // within the limit.
            RetrofitManager.getInstance().createReq(RequestApi.class)
                    .getWithdrawApply(actualReceipt, bankId, serviceCharge, type, withdrawalMoney, realName, aliPay)
                    .enqueue(new Callback<WithdrawaBean>() {
                        @Override
                        public void onResponse(Call<WithdrawaBean> call, Response<WithdrawaBean> response) {
                            WithdrawaBean bean = response.body();
                            applying = bean != null && bean.getStatus() == 200;
                            if (bean == null) return;
                            if (bean.getStatus() == 200) {
                                Intent intent = new Intent(WithdrawalViewingActivity.this, WithdrawSuccessActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            Toast.makeText(WithdrawalViewingActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<WithdrawaBean> call, Throwable t) {
                            applying = false;
                            Toast.makeText(WithdrawalViewingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    //提现信息
    private void getWithdrawInfo() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getWithdrawInfo()
                .enqueue(new Callback<WithdrawaBean>() {
                    @Override
                    public void onResponse(Call<WithdrawaBean> call, Response<WithdrawaBean> response) {
                        // The screen was left before the answer came: no dialog on it.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        WithdrawaBean bean = response.body();
                        // A null body, as Retrofit gives for a non-2xx HTTP answer, is ignored
                        // silently and every field keeps its previous value.
                        if (bean == null) return;
                        if (bean.getStatus() == 200) {
                            withdrawalLimitMoney = bean.getData().getWithdrawalLimitMoney();
                            tv_mention.setText("当前秒提额度: " + withdrawalLimitMoney);
                            asset = bean.getData().getBrokeragePrice();
                            tv_asset.setText(asset + "");
                            aliPayWithdrawal = bean.getData().isAliPayWithdrawal();
                            bankWithdrawal = bean.getData().isBankWithdrawal();
                            // When both channels are enabled, the bank block below runs after this
                            // one, so bank ends up selected; with only Alipay, Alipay is selected;
                            // with neither, both rows are hidden and the earlier selection stays.
                            if (aliPayWithdrawal) {
                                layout_alipay.setVisibility(View.VISIBLE);
                                iv_image1.setSelected(false);
                                iv_image2.setSelected(true);
                                layout_bankIs.setVisibility(View.GONE);
                                layout_alipayIs1.setVisibility(View.VISIBLE);
                                layout_alipayIs2.setVisibility(View.VISIBLE);
                                // Alipay is enabled but no account is bound. Confirm opens binding
                                // with REQUEST_CODE_ALIPAY, whose result reaches the else branch of
                                // onActivityResult and reloads this info; cancel closes the
                                // screen.
                                if (TextUtils.isEmpty(bean.getData().getAliPay())) {
                                    AliPayDialog dialog = new AliPayDialog(WithdrawalViewingActivity.this, "请先绑定支付宝");
                                    dialog.setTipsDialogBack(new AliPayDialog.TipsDialogBack() {
                                        @Override
                                        public void confirm() {
                                            Intent intent = new Intent(WithdrawalViewingActivity.this, AliPayBindActivity.class);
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
                            // Runs on every successful load, including the reload after Alipay
                            // binding, so the account sent with apply and shown in tv_no is
                            // refreshed.
                            realName = bean.getData().getRealName();
                            aliPay = bean.getData().getAliPay();
                            tv_name.setText(bean.getData().getRealName());
                            tv_no.setText(bean.getData().getAliPay());
                            // Set last; amounts typed while this request was out were checked
                            // against the previous value, zero at first.
                            minWithdrawalMoney = bean.getData().getMinWithdrawalMoney();
                        } else {
                            // On a non-200 status, limit, balance, channels and minimum all keep
                            // their previous values.
                            Toast.makeText(WithdrawalViewingActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<WithdrawaBean> call, Throwable t) {
                        Toast.makeText(WithdrawalViewingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //提现计算
    private void getCalculation() {
        // Only the answer to the latest quote sets the labels; until it comes they read ¥0.00, so
        // figures for another amount cannot be submitted.
        final int asked = ++calculations;
        tv_realMoney.setText("¥0.00");
        tv_point.setText("¥0.00");
        tv_money.setText("¥0.00");
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getCalculation(type, edt_money.getText().toString())
                .enqueue(new Callback<CalculationBean>() {
                    @Override
                    public void onResponse(Call<CalculationBean> call, Response<CalculationBean> response) {
                        // A newer quote, or an amount dropping below the minimum, has raised the
                        // counter since this one was sent, so its answer is ignored.
                        if (asked != calculations) {
                            return;
                        }
                        CalculationBean bean = response.body();
                        if (bean == null) return;
                        if (bean.getStatus() == 200) {
                            tv_money.setText("¥" + bean.getData().getWithdrawMoney());
                            tv_point.setText("¥" + bean.getData().getServiceCharge());
                            tv_realMoney.setText("¥" + bean.getData().getActualReceipt());
                        } else {
                            // A refused amount leaves zero figures to submit, and the server
                            // message tells the user why.
                            tv_realMoney.setText("¥0.00");
                            tv_point.setText("¥0.00");
                            tv_money.setText("¥0.00");
                            Toast.makeText(WithdrawalViewingActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CalculationBean> call, Throwable t) {
                        // On failure the labels keep the ¥0.00 set before the request, and the
                        // counter is not checked, so an outdated failure still shows its toast.
                        Toast.makeText(WithdrawalViewingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the card list updates the card. A cancelled pick or any
        // other request code, REQUEST_CODE_ALIPAY included, reloads the withdrawal info. With no "bank" extra,
        // the card and its label are cleared, and the apply step still rejects because bankBean is
        // null.
        if (requestCode == Constants.REQUEST_CODE && resultCode == RESULT_OK) {
            bankBean = (BankListBean.DataBean) data.getSerializableExtra("bank");
            // A missing card is marked here by an empty string rather than null, but
            // getWithdrawApply overwrites bankId anyway.
            bankId = bankBean == null ? "" : bankBean.getId();
            tv_bank.setText(bankBean == null ? "" : bankBean.getBankName());
        } else {
            getWithdrawInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a warning: requests are still sent when offline and then fail through their
        // onFailure toasts.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

}
