/*
 * Runs a withdrawal form. On start it loads the user's balance, limits and payout options. Each
 * time the typed amount reaches the minimum it asks the server for a fee quote, and on confirm it
 * submits the quoted figures as a withdrawal. The three quote labels are shared state:
 * getCalculation writes them, and getWithdrawApply reads the amounts to send from them, not from
 * the edit field. The counter calculations ties each quote answer to the request that asked for
 * it, and applying stops repeated submits. Payout goes by bank card when the first option image is
 * selected and by Alipay otherwise; the card comes back through onActivityResult.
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

public class WithdrawalRecommendActivity extends BusinessBaseActivity {

    /**
     * Views are filled by WithdrawalRecommendActivity_ViewBinding. tv_money, tv_point and
     * tv_realMoney show the current quote, and they are what an apply request sends.
     */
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
    @BindView(R.id.tv_mention)
    TextView tv_mention;

    /**
     * Withdrawal type from the launching intent's "type" extra, 0 when absent. It is sent with
     * every quote and apply request, and only the value 1 lets the all button copy the balance
     * into the field.
     */
    private int type;
    /**
     * Filled from nowMoney when the info call succeeds; 0 until then.
     */
    private double asset;//用户资产
    /**
     * Only getWithdrawApply and a bank pick write it. Each apply recomputes it from bankBean, or
     * sets it to null for Alipay.
     */
    private String bankId;
    /**
     * realName and aliPay come from the info call and go with every apply request, whether bank or
     * Alipay.
     */
    private String realName;
    private String aliPay;
    /**
     * Both stay 0 until the info call succeeds. With a minimum of 0 any typed amount asks for a
     * quote. With a limit of 0.0 any amount above zero, e.g. 50, counts as over the limit and goes
     * through the confirmation dialog.
     */
    private int minWithdrawalMoney;
    private double withdrawalLimitMoney;
    /**
     * Stored from the info call; only getWithdrawInfo reads them, to show or hide the two payout
     * rows.
     */
    private boolean aliPayWithdrawal;
    private boolean bankWithdrawal;
    /**
     * Counts the quotes asked for; an answer to any but the latest is dropped.
     */
    private int calculations;
    /**
     * True while an apply request is out, and after one succeeded while the screen closes, so a
     * second tap cannot send it again.
     */
    private boolean applying;
    /**
     * Bank card returned by BankActivity. It is null until one is picked, and a bank withdrawal is
     * refused while it is null.
     */
    BankListBean.DataBean bankBean;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_recommend_withdrawal;
    }

    @Override
    protected void initView() {
        // The info request is sent before the watcher is attached, but its answer arrives later,
        // so the minimum and limit are still 0 while the first characters are typed.
        getWithdrawInfo();
        type = getIntent().getIntExtra("type", 0);
        // Starts on the bank option; getWithdrawInfo may switch it once the payout options are
        // known.
        iv_image1.setSelected(true);
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditTextUtil.keepTwoDecimals(edt_money, 10);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field does nothing here, so the labels keep the last quote. Apply
                // refuses an empty field before sending.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Below the server minimum the labels reset to ¥0.00 without asking for a quote.
                    if (Double.parseDouble(s.toString()) >= minWithdrawalMoney) {
                        getCalculation();
                    } else {
                        // Bumping the counter makes any quote still in flight stale, so its late
                        // answer cannot overwrite these zeros. E.g. typing 150 asks quote 3;
                        // deleting to 15 with a minimum of 100 sets the counter to 4, and the
                        // answer to quote 3 is then dropped.
                        calculations++;
                        tv_realMoney.setText("¥0.00");
                        tv_point.setText("¥0.00");
                        tv_money.setText("¥0.00");
                    }

                }
            }
        });
    }

    @OnClick({R.id.tv_all, R.id.tv_bank, R.id.tv_confirm, R.id.iv_image1, R.id.iv_image2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Other types only re-quote the amount already typed.
                if (type == 1) {
                    // Double concatenation gives Java's double text, e.g. 100 becomes "100.0".
                    // Setting the text fires the watcher, which already requests a quote when the
                    // amount is at least the minimum. The call below then requests one again.
                    edt_money.setText(asset + "");
                }
                getCalculation();
                break;
            case R.id.tv_bank:
                Intent intent = new Intent(this, BankActivity.class);
                // REQUEST_CODE is the request code that onActivityResult treats as a bank pick.
                startActivityForResult(intent, Constants.REQUEST_CODE);
                break;
            case R.id.tv_confirm:
                getWithdrawApply();
                break;
            // getWithdrawApply reads whether iv_image1 is selected to choose bank over Alipay.
            // Both cases keep exactly one image selected and show the matching rows.
            case R.id.iv_image1:
                iv_image1.setSelected(true);
                iv_image2.setSelected(false);
                layout_bankIs.setVisibility(View.VISIBLE);
                layout_alipayIs1.setVisibility(View.GONE);
                layout_alipayIs2.setVisibility(View.GONE);
                break;
            case R.id.iv_image2:
                iv_image1.setSelected(false);
                iv_image2.setSelected(true);
                layout_bankIs.setVisibility(View.GONE);
                layout_alipayIs1.setVisibility(View.VISIBLE);
                layout_alipayIs2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks the payout method and the amount, then posts one apply request per accepted tap or
     * confirmation.
     */
    private void getWithdrawApply() {
        // The three amounts sent come from the displayed quote, not from the edit field. For
        // example, "¥98.00" becomes "98.00". After a rejected or below-minimum quote, and while the
        // quote for the typed amount is awaited, they are "0.00".
        final String actualReceipt = tv_realMoney.getText().toString().replace("¥", "");
        String serviceCharge = tv_point.getText().toString().replace("¥", "");
        final String withdrawalMoney = tv_money.getText().toString().replace("¥", "");
        // Bank payout needs a picked card; Alipay payout sends no bank id.
        if (iv_image1.isSelected()) {
            if (bankBean == null) {
                Toast.makeText(this, "选择银行卡", Toast.LENGTH_SHORT).show();
                return;
            }
            bankId = bankBean.getId();
        } else {
            bankId = null;
        }
        // Checks run in order: empty field, then minimum, then the instant limit. E.g. with a
        // minimum of 100 and a limit of 500, 80 is refused, 300 is sent at once and 800 first asks
        // for confirmation.
        if (TextUtils.isEmpty(edt_money.getText().toString())) {
            Toast.makeText(this, "选择输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Double.parseDouble(edt_money.getText().toString()) < minWithdrawalMoney) {
            Toast.makeText(this, "最小提现金额为" + minWithdrawalMoney, Toast.LENGTH_SHORT).show();
            return;
        }
        if (Double.parseDouble(edt_money.getText().toString()) > withdrawalLimitMoney) {
            // Above the instant limit the request is sent only after the user confirms the dialog.
            MentionDialog dialog = new MentionDialog(this, "提示");
            dialog.setTipsDialogBack(new MentionDialog.TipsDialogBack() {
                @Override
                public void confirm() {
                    // A confirm made while a request is out is ignored.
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
                                    // The guard stays set only on success, when this screen is
                                    // finishing. A null body or a rejected status frees it for
                                    // another try.
                                    applying = bean != null && bean.getStatus() == 200;
                                    if (bean == null) {
                                        return;
                                    }
                                    if (bean.getStatus() == 200) {
                                        Intent intent = new Intent(WithdrawalRecommendActivity.this, WithdrawSuccessActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                    // The server message is shown in both cases; on success it
                                    // appears after finish.
                                    Toast.makeText(WithdrawalRecommendActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(Call<WithdrawaBean> call, Throwable t) {
                                    // A network failure frees the guard so the user can retry.
                                    applying = false;
                                    Toast.makeText(WithdrawalRecommendActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
            dialog.show();
        } else {
            // Within the limit the request goes out directly, with the same guard and callbacks as
            // the confirmed path.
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
                            applying = bean != null && bean.getStatus() == 200;
                            if (bean == null) {
                                return;
                            }
                            if (bean.getStatus() == 200) {
                                Intent intent = new Intent(WithdrawalRecommendActivity.this, WithdrawSuccessActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            Toast.makeText(WithdrawalRecommendActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<WithdrawaBean> call, Throwable t) {
                            applying = false;
                            Toast.makeText(WithdrawalRecommendActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Loads the balance, limits, payout options and bound account. It runs on start and again
     * after any return except a successful bank pick.
     */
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
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // Fields change only on status 200. A rejected or empty answer keeps
                            // the earlier values, which are 0 on first load.
                            asset = bean.getData().getNowMoney();
                            withdrawalLimitMoney = bean.getData().getWithdrawalLimitMoney();
                            tv_mention.setText("当前秒提额度: " + withdrawalLimitMoney);
                            tv_asset.setText("" + asset);
                            aliPayWithdrawal = bean.getData().isAliPayWithdrawal();
                            bankWithdrawal = bean.getData().isBankWithdrawal();
                            // Alipay is handled first and bank second, so when both are allowed
                            // the bank option ends up selected. With neither, both rows are hidden
                            // and the earlier selection stays.
                            if (aliPayWithdrawal) {
                                layout_alipay.setVisibility(View.VISIBLE);
                                iv_image1.setSelected(false);
                                iv_image2.setSelected(true);
                                layout_bankIs.setVisibility(View.GONE);
                                layout_alipayIs1.setVisibility(View.VISIBLE);
                                layout_alipayIs2.setVisibility(View.VISIBLE);
                                // With no Alipay account bound, cancelling leaves the screen.
                                // Confirming opens binding with code REQUEST_CODE_ALIPAY, and on return
                                // onActivityResult reloads this info.
                                if (TextUtils.isEmpty(bean.getData().getAliPay())) {
                                    // The binding prompt shows whenever Alipay is allowed and no
                                    // account is bound, even if the bank block below then selects
                                    // the bank option.
                                    AliPayDialog dialog = new AliPayDialog(WithdrawalRecommendActivity.this, "请先绑定支付宝");
                                    dialog.setTipsDialogBack(new AliPayDialog.TipsDialogBack() {
                                        @Override
                                        public void confirm() {
                                            Intent intent = new Intent(WithdrawalRecommendActivity.this, AliPayBindActivity.class);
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
                            realName = bean.getData().getRealName();
                            aliPay = bean.getData().getAliPay();
                            tv_name.setText(bean.getData().getRealName());
                            tv_no.setText(bean.getData().getAliPay());
                            // The minimum is stored last; amounts typed before this answer were
                            // compared against 0.
                            minWithdrawalMoney = bean.getData().getMinWithdrawalMoney();
                        } else {
                            Toast.makeText(WithdrawalRecommendActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<WithdrawaBean> call, Throwable t) {
                        Toast.makeText(WithdrawalRecommendActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getCalculation() {
        // Only the answer to the latest quote sets the labels; until it comes they read ¥0.00, so
        // figures for another amount cannot be submitted.
        final int asked = ++calculations;
        tv_realMoney.setText("¥0.00");
        tv_point.setText("¥0.00");
        tv_money.setText("¥0.00");
        // The raw field text is sent as typed, e.g. "100.0" after the all button.
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getCalculation(type, edt_money.getText().toString())
                .enqueue(new Callback<CalculationBean>() {
                    @Override
                    public void onResponse(Call<CalculationBean> call, Response<CalculationBean> response) {
                        // The answer is stale if a newer quote was asked, or the amount fell below
                        // the minimum, after this request went out. E.g. with quotes 5 and 6 in
                        // flight, when 5 answers the counter is 6, so it is dropped.
                        if (asked != calculations) {
                            return;
                        }
                        CalculationBean bean = response.body();
                        // An empty body leaves the ¥0.00 placed when asking.
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // Each label gets a ¥ prefix, which getWithdrawApply strips again
                            // before sending.
                            tv_money.setText("¥" + bean.getData().getWithdrawMoney());
                            tv_point.setText("¥" + bean.getData().getServiceCharge());
                            tv_realMoney.setText("¥" + bean.getData().getActualReceipt());
                        } else {
                            // A rejected quote zeroes the amounts so a stale quote cannot be
                            // submitted. A network failure leaves the ¥0.00 set when asking.
                            tv_realMoney.setText("¥0.00");
                            tv_point.setText("¥0.00");
                            tv_money.setText("¥0.00");
                            Toast.makeText(WithdrawalRecommendActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CalculationBean> call, Throwable t) {
                        Toast.makeText(WithdrawalRecommendActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every other result reloads the withdrawal info, including a cancelled bank pick and a
        // return from Alipay binding (REQUEST_CODE_ALIPAY).
        if (requestCode == Constants.REQUEST_CODE && resultCode == RESULT_OK) {
            // The picked card comes back in the "bank" extra; a missing one clears the label and
            // bankId.
            bankBean = (BankListBean.DataBean) data.getSerializableExtra("bank");
            bankId = bankBean == null ? "" : bankBean.getId();
            tv_bank.setText(bankBean == null ? "" : bankBean.getBankName());
        } else {
            getWithdrawInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns; no request is retried when the network is missing.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
