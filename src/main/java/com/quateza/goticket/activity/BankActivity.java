/*
 * Shows the user's bank cards in a list and returns a tapped card to the calling screen as a
 * result. The left item action deletes a card on the server. getBankList fills the shared data
 * list, which the adapter also displays, so each change is followed by notifyDataSetChanged.
 * Adding a card opens AddBankActivity for a result, and on success the list is cleared and fetched
 * again. The isRemoving flag keeps at most one delete request in flight.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.adapter.ShoppingtrolleyAdapter;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.BankListBean;
import com.quateza.goticket.bean.RespMsg;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.SlideRecyclerView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：银行卡
 */
public class BankActivity extends BusinessBaseActivity {

    @BindView(R.id.recyclerview)
    SlideRecyclerView recyclerview;
    /**
     * Backing list handed to the adapter in init. The network callbacks change this same instance,
     * so it is cleared and refilled rather than replaced.
     */
    ArrayList<BankListBean.DataBean> data = new ArrayList<>();
    ShoppingtrolleyAdapter shoppingtrolleyAdapter;
    /**
     * 是否正在删除
     */
    private boolean isRemoving = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_bank;
    }

    @Override
    protected void initView() {
        // The request is enqueued before init builds the adapter. Retrofit delivers the response
        // later on the main thread, after initView has returned, so the callback finds
        // shoppingtrolleyAdapter already set.
        getBankList();
        init();
    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(BankActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        shoppingtrolleyAdapter = new ShoppingtrolleyAdapter(this);
        shoppingtrolleyAdapter.setList(data);
        recyclerview.setAdapter(shoppingtrolleyAdapter);

        shoppingtrolleyAdapter.OnItemLeftClickListener(new ShoppingtrolleyAdapter.OnItemLeftClickListener() {
            @Override
            public void onItemLeftClick(View view, int position) {
                // The left action deletes the card at this position. removeBank checks the
                // position and the in-flight flag before sending anything.
                removeBank(position);
            }

            @Override
            public void onItemClick(View view, int position) {
                BankListBean.DataBean bean = data.get(position);
                // A card with an empty bank name is not returned; the user stays on this screen
                // with a toast.
                if (TextUtils.isEmpty(bean.getBankName())) {
                    ToastUtil.showShortToast(BankActivity.this, "该银行卡号不正确，请重新输入");
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bank", bean);
                intent.putExtras(bundle);
                // The picked card goes back as a Serializable extra under the key "bank" with
                // RESULT_OK, and the screen closes.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick({R.id.layout_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add:
                // REQUEST_CODE_ADD must match the request code checked in onActivityResult.
                startActivityForResult(new Intent(BankActivity.this, AddBankActivity.class), Constants.REQUEST_CODE_ADD);
                break;
            default:
                break;
        }
    }

    /**
     * 获取银行卡
     */
    private void getBankList() {
        // Each successful response appends its cards to data, so a caller that wants a fresh list
        // must clear data first, as onActivityResult does.
        RetrofitManager.getInstance().createReq(RequestApi.class).getBankLIst().enqueue(new Callback<BankListBean>() {
            @Override
            public void onResponse(Call<BankListBean> call, Response<BankListBean> response) {
                BankListBean bankListBean = response.body();
                if (bankListBean == null) {
                    return;
                }
                // Status 200 marks success. Any other status only shows the server message, and a
                // null body returns silently; in both cases the list is left unchanged.
                if (bankListBean.getStatus() == 200) {
                    data.addAll(bankListBean.getData());
                    shoppingtrolleyAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(BankActivity.this, bankListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BankListBean> call, Throwable t) {
                Toast.makeText(BankActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取此时被点击或滑动的布局对象对应的银行卡信息
     *
     * @param position
     */
    private BankListBean.DataBean getBankBean(int position) {
        // Returns null for any position outside 0 to size-1. For example, position 3 with two
        // cards loaded yields null, and removeBank then does nothing.
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * 删除银行卡
     *
     * @param position
     */
    private void removeBank(final int position) {
        if (isRemoving) {
            ToastUtil.showShortToast(this, "正在删除中....");
            return;
        }
        final BankListBean.DataBean bean = getBankBean(position);
        if (bean == null) {
            return;
        }
        // Set before the enqueue, so a second tap during the request only shows the deleting
        // toast. Every callback path, including a null body, clears the flag again.
        isRemoving = true;
        RetrofitManager.getInstance().createReq(RequestApi.class).removeBank(bean.getBankcard()).enqueue(new Callback<RespMsg<Object>>() {
            @Override
            public void onResponse(Call<RespMsg<Object>> call, Response<RespMsg<Object>> response) {
                RespMsg<Object> respMsg = response.body();
                if (respMsg == null) {
                    isRemoving = false;
                    return;
                }
                if (respMsg.getStatus() == 200) {
                    // Removes by the position captured when the item was tapped. The server
                    // removal was keyed by the card number read at that moment.
                    data.remove(position);
                    shoppingtrolleyAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(BankActivity.this, respMsg.getMsg(), Toast.LENGTH_SHORT).show();
                }
                isRemoving = false;
            }

            @Override
            public void onFailure(Call<RespMsg<Object>> call, Throwable t) {
                Toast.makeText(BankActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                isRemoving = false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen triggers a reload; a cancelled add leaves
        // the list as it is.
        if (requestCode == Constants.REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            this.data.clear();
            // The list is emptied first so the reloaded cards replace the old ones instead of
            // being appended after them. The notify that follows shows the empty list until the
            // response arrives.
            getBankList();
            shoppingtrolleyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked each time the screen comes to the front. It only warns; requests made later are
        // still sent.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
