/*
 * Lists the accounts saved on the device, deletes any account except the one logged in, and
 * switches to another account after a confirmation dialog. A switch logs in through LoginModel
 * with the saved account and password. On success, loadSuccess starts a single location fix. Only
 * when that fix succeeds are the user's coordinates and region saved, the local account list
 * updated, the existing activities closed and the main screen opened. selectedLoginDataBean
 * carries the chosen account from the dialog through the login and location callbacks, and a
 * failed fix leaves the current screens in place.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quateza.goticket.R;
import com.quateza.goticket.adapter.AccounttrolleyAdapter;
import com.quateza.goticket.app.AppManager;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.bean.login.LoginDataBean;
import com.quateza.goticket.dialog.TipsDialog;
import com.quateza.goticket.model.LoginModel;
import com.quateza.goticket.model.listener.SoftRequestListener;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.utils.ArrayUtil;
import org.angmarch.utils.DrawableUtils;
import org.angmarch.utils.LogUtils;

public class AdminChangeActivity extends BusinessBaseActivity implements SoftRequestListener {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_next_login)
    TextView tv_next_login;
    AccounttrolleyAdapter accounttrolleyAdapter;
    /**
     * Shared with the adapter: removeUser edits it in place and then passes it to the adapter
     * again.
     */
    List<LoginDataBean> list = new ArrayList<>();

    private LoginModel loginModel;
    private TipsDialog tipsDialog;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * The account picked in the dialog; it is read when login starts and again when the location
     * fix arrives.
     */
    private LoginDataBean selectedLoginDataBean;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_admin_change;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tv_next_login.setBackground(DrawableUtils.getRoundGradientDrawable(this, "#FF7171", "#F8534C", 10));

        // This LoginModel reports back through this activity's loadSuccess and loadError.
        loginModel = new LoginModel(this, mMiniLoadingDialog, this);
        list = loginModel.getLocalLoginUserList();
        if (!ArrayUtil.isEmpty(list)) {
            UserInfo user = UserManager.getUser(this);
            for (LoginDataBean data : list) {
                // Marks the entry whose account equals the current user's id as logged in; with no
                // current user every entry is false, so any of them can be switched to or removed.
                boolean login = user != null && TextUtils.equals(user.getUserId(), data.getAccount());
                data.setLogin(login);
            }
        }
        accounttrolleyAdapter = new AccounttrolleyAdapter(this);
        accounttrolleyAdapter.setList(list);
        recyclerView.setAdapter(accounttrolleyAdapter);
        accounttrolleyAdapter.OnItemLeftClickListener(new AccounttrolleyAdapter.OnItemLeftClickListener() {
            @Override
            public void onItemLeftClick(View view, int pos) {
                // The logged-in account cannot be removed; any other is removed from local storage
                // and from the list.
                if (list.get(pos).isLogin()) {
                    Toast.makeText(AdminChangeActivity.this, "该账号为登录中,无法删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                removeUser(pos);
            }

            @Override
            public void onItemClick(View view, int pos) {
                // Tapping the account already logged in does nothing.
                if (list.get(pos).isLogin()) return;
                showTipsDialog(list.get(pos));
            }
        });
    }

    private boolean isRemoving = false;
    private void removeUser(int pos){
        // Removes the account from local storage first, then drops the in-memory entry at the same
        // position so the two stay aligned.
        new LoginModel(this).removeLocalUserBean(list.get(pos).getAccount());
        list.remove(pos);
        accounttrolleyAdapter.setList(list);
    }

    @OnClick({R.id.tv_next_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next_login:
                startActivity(new Intent(this, LoginActivity.class));//跳转到登录页面
                break;
        }
    }

    @Override
    public void loadSuccess(Object type, Object result) {
        // A successful login alone does not finish the switch; the location fix in
        // locationListener must also succeed.
        initLocation();
    }

    @Override
    public void loadError(Object type, int code, Object msg) {
        ToastUtil.showShortToast(this, msg.toString());
    }

    /**
     * 提示框弹出
     */
    private void showTipsDialog(LoginDataBean dataBean) {
        selectedLoginDataBean = dataBean;
        // The dialog is built once and reused; its confirm callback reads selectedLoginDataBean
        // when pressed, so reopening it for another account uses the latest choice.
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(this, "确认切换账号吗？");
            tipsDialog.setTipsDialogBack(new TipsDialog.TipsDialogBack() {
                @Override
                public void confirm() {
                    toChangLogin();
                }
            });
        }
        tipsDialog.show();
    }
    /**
     * 正在进行切换
     */
    private void toChangLogin() {
        // There is nothing to log in with if no account has been picked.
        if(selectedLoginDataBean==null){
            return;
        }

        // Logs in with the stored password; the result arrives through loadSuccess or loadError.
        loginModel.getLogin(LoginModel.LOGON, selectedLoginDataBean.getAccount(), selectedLoginDataBean.getPassword());
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean status = NetUtils.isNetworkAvailable(MyApplication.getInstance());
        if (!status)
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
    }

    //初始化定位
    private void initLocation() {
        try {
            // Creating or starting the client can throw; the exception is only printed, so the
            // switch then stops after login with no message.
            locationClient = new AMapLocationClient(this);
            //设置定位监听
            locationClient.setLocationListener(locationListener);
            //设置定位参数
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // Set up for a single fix (setOnceLocation) with a reverse-geocoded address, which the
        // listener needs for the city name and ad code; network requests time out after 30000 ms.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间（毫秒）
        mOption.setInterval(3000);//设置定位间隔（毫秒）
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    //高德地图定位
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                StringBuffer bf = new StringBuffer();
                if (aMapLocation.getErrorCode() == 0) {
                    // The logged value takes the first two digits of the ad code and adds "0000",
                    // e.g. ad code 320114 gives 320000.
                    bf.append("省    度    : " + aMapLocation.getAdCode().substring(0, 2) + "0000").append("经    度    : " + aMapLocation.getLongitude() + "\n")
                            .append("纬    度    : " + aMapLocation.getLatitude() + "\n")
                            .append("省            : " + aMapLocation.getProvince() + "\n")
                            .append("市            : " + aMapLocation.getCity() + "\n")
                            .append("城市编码 : " + aMapLocation.getCityCode() + "\n")
                            .append("地    址    : " + aMapLocation.getAddress() + "\n");
                    LogUtils.i("#######定位成功====", bf.toString());
                    // Coordinates are stored as strings, and the ad code is stored as the city
                    // code, before the account list is touched.
                    UserInfo userInfo = UserManager.getUser(AdminChangeActivity.this);
                    userInfo.setLongitude(aMapLocation.getLongitude() + "");
                    userInfo.setLatitude(aMapLocation.getLatitude() + "");
                    userInfo.setCityCode(aMapLocation.getAdCode());
                    userInfo.setCityName(aMapLocation.getCity());
                    UserManager.saveUser(AdminChangeActivity.this, userInfo);
                    //更新本地的登录信息列表
                    loginModel.addLocalUserList(selectedLoginDataBean);

                    //清理之前的activity
                    AppManager.getAppManager().killAllActivity(false);

                    // Opens the main screen after the existing activities are closed and finishes
                    // this one, so the switched account starts from the home page.
                    Intent intent = new Intent(AdminChangeActivity.this, MainActivity.class);
                    startActivity(intent);//跳转到首页
                    finish();
                } else {
                    bf.append("定位失败\n")
                            .append("错误码:" + aMapLocation.getErrorCode() + "\n")
                            .append("错误信息:" + aMapLocation.getErrorInfo() + "\n")
                            .append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                    LogUtils.i("#######定位失败====", bf.toString());
                    // On a nonzero error code nothing is saved; the user is told to turn on
                    // location and switch again.
                    ToastUtil.showShortToast(AdminChangeActivity.this, "定位失败,请打开定位服务后重新切换");
                }
            } else {
                LogUtils.i("#######定位失败#######", "loc is null");
            }
        }
    };
}
