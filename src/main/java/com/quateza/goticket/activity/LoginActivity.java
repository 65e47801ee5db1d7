/*
 * Runs the login screen, where an account and password are submitted and the app then waits for a
 * location fix before opening the main screen. The confirm button is enabled only while the
 * account field is non-empty, and a tap goes through only if the GPS provider is on and the
 * agreement box is ticked. LoginModel sends the request and reports back through loadSuccess or
 * loadError, because this activity is its listener. Success only starts the location step:
 * permissions are requested, then a single AMap fix is taken. A good fix is stored on the saved
 * UserInfo, the submitted credentials are recorded through LoginModel, and MainActivity replaces
 * the other activities.
 */
package com.quateza.goticket.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quateza.goticket.R;
import com.quateza.goticket.app.AppManager;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.bean.login.LoginDataBean;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.model.LoginModel;
import com.quateza.goticket.model.listener.PermissionListener;
import com.quateza.goticket.model.listener.SoftRequestListener;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.PermissionUtil;
import com.quateza.goticket.untils.PreferencesUtil;
import com.quateza.goticket.untils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.angmarch.utils.LogUtils;

public class LoginActivity extends BusinessBaseActivity implements SoftRequestListener {

    @BindView(R.id.edt_user)
    AutoCompleteTextView edt_user;

    @BindView(R.id.edt_pwd)
    EditText edt_pwd;

    @BindView(R.id.tv_service)
    TextView serviceTextView;

    @BindView(R.id.tv_privacy)
    TextView privacyTextView;

    @BindView(R.id.tv_confirm)
    TextView confirmTextView;

    @BindView(R.id.iv_select)
    CheckBox checkBox;

    private LoginModel loginModel;

    /**
     * Holds the credentials from the latest confirm tap. It is created once and updated on each
     * retry, and is handed to addLocalUserList only after a successful location fix.
     */
    private LoginDataBean selectedLoginDataBean;
    List<String> mPermissionList = new ArrayList<>();
    String[] permissions = new String[]{};
    SharedPreferences sp;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The keys of this preferences file feed the account suggestions in onTextChanged.
        sp = getSharedPreferences(PreferencesUtil.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Passing this as the listener routes the login result back into loadSuccess and
        // loadError.
        loginModel = new LoginModel(this, mMiniLoadingDialog, this);
        // Runs once before the watcher is attached, so the confirm button starts disabled when the
        // account field is empty.
        checkInputData();

        edt_user.setThreshold(1);// 定义当输入几个文字的时候才开始自动査询提示。
        edt_pwd.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);

        // 用已保存的账号做自动提示；密码不保存，换账号时清空
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On every keystroke the adapter is rebuilt from all keys in the preferences file.
                // Because the threshold is 1, the dropdown can appear after the first character.
                String[] array = new String[sp.getAll().size()];
                Set<String> ret = sp.getAll().keySet();
                String[] strArr = ret.toArray(array);
                ArrayAdapter adapter = new ArrayAdapter(LoginActivity.this, android.R.layout.simple_dropdown_item_1line, strArr);
                edt_user.setAdapter(adapter);

                checkInputData();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the account text clears the password, including changes made by
                // picking a suggestion or by code.
                edt_pwd.setText("");
            }
        };
        edt_user.addTextChangedListener(textWatcher);

    }

    private void checkInputData() {
        // Only the account field decides whether the button is enabled; an empty password can
        // still be submitted.
        boolean isEnable = !TextUtils.isEmpty(edt_user.getText().toString());
        confirmTextView.setTextColor(getResources().getColor(isEnable ? R.color.white : R.color.text6));
        confirmTextView.setEnabled(isEnable);
    }

    @OnClick({R.id.tv_search, R.id.tv_feedback, R.id.tv_register, R.id.tv_service, R.id.tv_privacy, R.id.tv_confirm})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Only the GPS provider is checked. If it is off, the system location settings
                // open and no login is sent, so the user has to tap confirm again on returning.
                LocationManager locationManager = (LocationManager)
                        getSystemService(Context.LOCATION_SERVICE);
//返回是否开启
                boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
// 没有开启则开启
                if (!isOpen) {
                    //跳转系统设置界面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), "请打开定位服务", Toast.LENGTH_LONG).show();
                } else {
                    toLogin();
                }
                break;
            case R.id.tv_register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivityForResult(intent, Constants.REQUEST_CODE);
                break;
            case R.id.tv_service:
                WebActivity.launcher(this, serviceTextView.getText().toString(), "http://www.ticketapp.example/protocol/agreement.html");
                break;
            case R.id.tv_privacy:
                WebActivity.launcher(this, privacyTextView.getText().toString(), "https://www.ticketapp.example/protocol/privacy.html");
                break;
            case R.id.tv_search:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the agreement checkbox before any request is made. Otherwise it saves the entered
     * text into selectedLoginDataBean for later and starts the login through LoginModel.
     */
    private void toLogin() {
        if (!checkBox.isChecked()) {
            ToastUtil.showShortToast(LoginActivity.this, "请勾选同意协议！");
            return;
        }

        String userName = edt_user.getText().toString();
        String userPwd = edt_pwd.getText().toString();
        if (selectedLoginDataBean == null) {
            selectedLoginDataBean = new LoginDataBean(userName, userPwd);
        } else {
            selectedLoginDataBean.setAccount(userName);
            selectedLoginDataBean.setPassword(userPwd);
        }
        loginModel.getLogin(LoginModel.LOGON, userName, userPwd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from RegisterActivity fills the fields.
        if (requestCode == Constants.REQUEST_CODE && resultCode == RESULT_OK) {
            // The account must be set before the password: setting the account fires
            // afterTextChanged, which clears the password, so reversing these lines would leave
            // the password empty.
            edt_user.setText(data.getStringExtra("account"));
            edt_pwd.setText(data.getStringExtra("pwd"));
        }
    }

    @Override
    public void loadSuccess(Object type, Object result) {
        // A successful login does not navigate by itself. Leaving this screen depends on
        // permission being granted and a location fix succeeding.
        getLocationPermission();
    }

    @Override
    public void loadError(Object type, int code, Object msg) {
        // Shows the error object's text as-is. The user stays on the login screen and can retry.
        ToastUtil.showShortToast(LoginActivity.this, msg.toString());
    }

    private void getLocationPermission() {
        PermissionUtil permissionUtil = new PermissionUtil(this);
        // Asks for both fine and coarse location. Both denial callbacks only show a toast, so the
        // user stays here even though the login itself succeeded.
        permissionUtil.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}
                , new PermissionListener() {
                    @Override
                    public void onGranted() {
                        initLocation();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        Toast.makeText(LoginActivity.this, "拒绝定位权限将无法购票,请打开定位服务", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onShouldShowRationale(List<String> deniedPermission) {
                        Toast.makeText(LoginActivity.this, "拒绝定位权限将无法购票,请打开定位服务", Toast.LENGTH_LONG).show();
                    }
                });

    }

    private void initLocation() {
        // Any exception from creating or starting the client is printed and swallowed. In that
        // case the listener never fires and no navigation happens.
        try {
            //初始化client
            locationClient = new AMapLocationClient(this);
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
        // A single fix is requested with a 30000 ms network timeout and reverse-geocoded address
        // data, so the listener is expected to receive one result per startLocation call.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(3000);//设置定位间隔为3秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // This setter is static on the option class, so the protocol applies to every location
        // client in the process, not only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null result is only logged, and the screen stays as it is.
            if (null != loc) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (loc.getErrorCode() == 0) {
                    // The area code's first two characters padded with four zeros go into the log
                    // only. For example, an area code of 110105 logs 110000.
                    sb.append("省    度    : " + loc.getAdCode().substring(0, 2) + "0000");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("省            : " + loc.getProvince() + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("城市编码 : " + loc.getCityCode() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");
                    LogUtils.i("#######定位成功====", sb.toString());
                    // The current saved user is updated in place. Longitude and latitude are
                    // stored as strings, and the area code from getAdCode is what gets stored as
                    // the city code.
                    UserInfo user = UserManager.getUser(LoginActivity.this);
                    user.setLongitude("" + loc.getLongitude());
                    user.setLatitude("" + loc.getLatitude());
                    user.setCityCode(loc.getAdCode());
                    user.setCityName(loc.getCity());
                    UserManager.saveUser(LoginActivity.this, user);

                    // The credentials are recorded only at this point, after login and location
                    // have both succeeded.
                    loginModel.addLocalUserList(selectedLoginDataBean);
                    // Other activities are cleared through AppManager before MainActivity starts,
                    // and this one finishes itself.
                    AppManager.getAppManager().killAllActivity(false);
                    Intent mainPage = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(mainPage);
                    finish();


                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                    LogUtils.i("#######定位失败====", sb.toString());
                    // On a failed fix the details go to the log and the user is asked to enable
                    // location and log in again.
                    Toast.makeText(LoginActivity.this, "定位失败,请打开定位服务后重新登录", Toast.LENGTH_LONG).show();
                }
            } else {
                LogUtils.i("#######定位失败#######", "loc is null");
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Checked each time the screen returns to the foreground. It only warns and does not
        // disable login.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
        }
    }
}
