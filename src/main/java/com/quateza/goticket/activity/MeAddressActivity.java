/*
 * Lists the user's delivery addresses a page at a time and lets the user pick, edit, add or delete
 * one. getAddressList fetches page pageIndex of pageSize rows and appends it to data, the list
 * given to the adapter. Refresh, a successful delete and a RESULT_OK return from the add or edit
 * screen all reset pageIndex to 1 and clear data before calling it, while load-more only raises
 * pageIndex first. Tapping a row hands the chosen address back to the caller and closes it.
 * Swiping left asks for confirmation before a delete request is sent, and the edit action opens
 * the edit screen with the row's bean.
 */
package com.quateza.goticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.adapter.AddressAdapter;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AddressBean;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.RefreshInitUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：地址列表
 */

public class MeAddressActivity extends BusinessBaseActivity {

    @BindView(R.id.tv_add)
    TextView tv_add;

    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;

    /**
     * Empty-list image; getAddressList shows it only when a successful load leaves data with no
     * rows.
     */
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    @BindView(R.id.recyclerview)
    SlideRecyclerView recyclerview;

    AddressAdapter addressAdapter;

    /**
     * Rows loaded so far, in page order; every reload path clears it before asking for page 1.
     */
    ArrayList<AddressBean.DataBean> data = new ArrayList<>();
    String isDefault;

    /**
     * Pages start at 1: the first load, refresh and every reload after a change ask for page 1,
     * and load-more adds 1.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page, sent with pageIndex on every list request.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutResID() {

        return R.layout.activity_me_address;
    }


    @Override
    protected void initView() {

        // The request is asynchronous and its callback uses addressAdapter, which init creates
        // later in this same call, so the adapter exists before the reply is handled on the main
        // thread.
        getAddressList();

        // Load-more runs only when the user pulls up at the end of the list, not automatically on
        // reaching it.
        refreshLayout.setEnableAutoLoadMore(false);

        init();
    }


    @OnClick({R.id.tv_add})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add){
            Intent intent = new Intent(MeAddressActivity.this, AddAddressActivity.class);
            // onActivityResult matches REQUEST_CODE_ADD and reloads the list on RESULT_OK.
            startActivityForResult(intent, Constants.REQUEST_CODE_ADD);
        }
    }

    private void init() {
        LinearLayoutManager layoutManager =new LinearLayoutManager(this, OrientationHelper.VERTICAL,false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        addressAdapter=new AddressAdapter(this);
        // The adapter is handed the same data list that getAddressList appends to and the reload
        // paths clear.
        addressAdapter.setList(data);
        recyclerview.setAdapter(addressAdapter);

        // One listener serves all three row actions: a left swipe asks to delete, a tap selects
        // and the edit action opens the editor.
        addressAdapter.OnItemLeftClickListener(new AddressAdapter.OnItemLeftClickListener() {
            @Override
            public void onItemLeftClick(View view, int position) {
                // The confirmation reuses the logout dialog layout with a new title;
                // setCancelable(false) means only its two buttons close it.
                View outerView = LayoutInflater.from(MeAddressActivity.this).inflate(R.layout.out_login_dialog_layout, null);
                Dialog deleteDialog = DialogUtils.showDialogCenterOut(MeAddressActivity.this, outerView);
                deleteDialog.setCancelable(false);

                TextView tv_confirm=outerView.findViewById(R.id.tv_confirm);//处理

                TextView tv_cannel=outerView.findViewById(R.id.tv_cannel);//关闭

                TextView tv_title=outerView.findViewById(R.id.tv_title);
                tv_title.setText("确认删除该收货地址?");

                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from data when confirm is pressed, at the position
                        // captured when the row was swiped.
                        deleteAddress(data.get(position).getId());
                        deleteDialog.dismiss();
                    }
                });
                tv_cannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });

                deleteDialog.show();


            }

            @Override
            public void onItemClick(View view, int position) {

                // Sends the tapped address back to the caller under the key address and closes, so
                // this screen also works as an address picker.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", data.get(position));
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onEditItemClick(View view, int position) {

                Intent intent = new Intent(MeAddressActivity.this, EditAddressActivity.class);
                intent.putExtra("addressBean",data.get(position));
                // onActivityResult matches REQUEST_CODE_EDIT and reloads the list on RESULT_OK.
                startActivityForResult(intent ,Constants.REQUEST_CODE_EDIT);

            }
        });

        RefreshInitUtils.initFresh(refreshLayout,classicsHeader,classicsFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over: page 1, an emptied list, the adapter told of the
                // change, then a fresh request.
                pageIndex = 1;
                data.clear();
                addressAdapter.notifyDataSetChanged();
                getAddressList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request is sent; getAddressList gives it back
                // when the request is not made or fails.
                pageIndex ++;
                getAddressList();
            }
        });
    }


    private void deleteAddress(String addressId) {

        RetrofitManager.getInstance().createReq(RequestApi.class).getAddressRemove(addressId).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                // A reply without a body ends here with no toast and no reload, so the row stays
                // listed.
                if (bean == null){
                    return;
                }

                //这是你接口的 code,我是用来判断的
                int code = bean.getStatus();
                // Success is status 200 inside the body, not the HTTP code; any other status only
                // shows the server's msg.
                if (code == 200) {
                    // Clears and reloads from page 1, so the deleted row disappears from the adapter.
                    pageIndex = 1;
                    data.clear();
                    addressAdapter.notifyDataSetChanged();
                    getAddressList();
                    Toast.makeText(MeAddressActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(MeAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {

                // On a transport failure only the throwable's message is shown and the list is
                // left as it was.
                Toast.makeText(MeAddressActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }

    private void getAddressList() {
        // With no network no request is sent; the indicators stop and a load-more gives its page back.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())){
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
            // Example: a pull that raised pageIndex from 2 to 3 puts it back to 2; page 1 is never
            // lowered, so the next refresh still asks for page 1.
            if (pageIndex > 1) pageIndex--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        // Asks for page pageIndex of pageSize rows; the reply is appended to data, which is why
        // every fresh load clears data before calling this.
        RetrofitManager.getInstance().createReq(RequestApi.class).getAddressList(pageIndex,pageSize).enqueue(new Callback<AddressBean>() {
            @Override
            public void onResponse(Call<AddressBean> call, Response<AddressBean> response) {
                AddressBean bean = response.body();
                if (bean == null){
                    // A reply without a body is handled like a failure: the page is given back and
                    // the indicators are stopped, but no toast is shown.
                    if (pageIndex > 1) pageIndex--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }

                //这是你接口的 code,我是用来判断的
                int code = bean.getStatus();
                if (code == 200) {
                    // An empty page marks the end of the list for the load-more footer; any other
                    // page clears that mark.
                    if (bean.getData().size()==0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    // Rows are appended, not replaced: after pages 1 and 2, page 3's rows follow
                    // them in data.
                    data.addAll(bean.getData());
                    // Setting the adapter on the RecyclerView again makes it rebind every row, not
                    // only the new page.
                    addressAdapter.setList(data);
                    recyclerview.setAdapter(addressAdapter);
                    // Checks the whole list, not the page, so an empty page 2 after a filled page
                    // 1 keeps the image hidden.
                    if (data.size()==0) tv_no_data.setVisibility(View.VISIBLE);
                    else tv_no_data.setVisibility(View.GONE);

                }else{
                    Toast.makeText(MeAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    // An error status gives a load-more page back, like a failed request.
                    if (pageIndex > 1) pageIndex--;
                }
                //停止刷新
                refreshLayout.finishRefresh();
                // Both indicators are stopped, whichever of them started this load.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<AddressBean> call, Throwable t) {
                if (pageIndex > 1) pageIndex--;
                //停止刷新
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Toast.makeText(MeAddressActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void setDefaultAddress(String addressId) {

        RetrofitManager.getInstance().createReq(RequestApi.class).getDefault(addressId).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean == null){
                    return;
                }

                //这是你接口的 code,我是用来判断的
                int code = bean.getStatus();
                if (code == 200) {
                    getAddressList();
                }else{
                    Toast.makeText(MeAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {

                Toast.makeText(MeAddressActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit returns are handled the same way; this.data is needed because the parameter
        // data hides the field.
        if (requestCode == Constants.REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            // Reload from page 1 so the list shows the server's rows after the change.
            pageIndex = 1;
            this.data.clear();
            addressAdapter.notifyDataSetChanged();
            getAddressList();
        }
        if (requestCode == Constants.REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            pageIndex = 1;
            this.data.clear();
            addressAdapter.notifyDataSetChanged();
            getAddressList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns when offline; the list is not reloaded here, so a return without RESULT_OK
        // keeps the rows already shown.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())){
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
            return;
        }
    }

}
