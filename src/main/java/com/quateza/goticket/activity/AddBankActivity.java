/*
 * A form that adds a bank card. On confirm it reads the holder's name, phone, ID number and card
 * number, checks each for emptiness and sends them in one request. When the body status is 200 it
 * reports RESULT_OK to the caller and closes; otherwise it shows the server's message. Each resume
 * checks network availability and only warns.
 */
package com.quateza.goticket.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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

public class AddBankActivity extends BusinessBaseActivity {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_card)
    EditText edt_card;
    @BindView(R.id.edt_card_id)
    EditText edt_card_id;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_bank;
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                getBankAdd();
                break;
        }
    }

    private void getBankAdd() {
        String name = edt_name.getText().toString();
        String phone = edt_phone.getText().toString();
        String card = edt_card.getText().toString();
        String card_id = edt_card_id.getText().toString();
        // The checks run in the order name, phone, ID number, card number; the first empty field
        // shows its prompt and stops, so one tap shows at most one message. Whitespace-only input
        // passes, since TextUtils.isEmpty tests only for null or zero length.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入持卡人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(card_id)) {
            Toast.makeText(this, "持卡人本人身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(card)) {
            Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The argument order differs from the field order: card number, phone, ID number, then
        // name.
        RetrofitManager.getInstance().createReq(RequestApi.class).getBankAdd(card, phone, card_id, name).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean codeBean = response.body();
                // With no body there is no message, and the form stays open.
                if (codeBean == null) return;
                if (codeBean.getStatus() == 200) {
                    Toast.makeText(AddBankActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    // RESULT_OK tells the launching screen a card was added before this one
                    // closes.
                    finish();
                } else Toast.makeText(AddBankActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                // A network or parse failure shows the exception's message and leaves the entered
                // data in place.
                Toast.makeText(AddBankActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean status = NetUtils.isNetworkAvailable(MyApplication.getInstance());
        if (!status)
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
    }
}
