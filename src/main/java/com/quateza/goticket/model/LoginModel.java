/*
 * Logs a user in and keeps account data on the device. A login runs two chained requests: the
 * login call saves the returned user, token and push alias, and only on success asks for the isIos
 * config, adds it to the saved user and reports loadSuccess. Every error path reports loadError
 * with a code and message. The loading dialog is shown at the start and dismissed on each exit.
 * Separately, a list of saved accounts is kept as one JSON string in preferences, read back,
 * updated by account and written back whole.
 */
package com.quateza.goticket.model;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.bean.login.IsIosBean;
import com.quateza.goticket.bean.login.LoginBean;
import com.quateza.goticket.bean.login.LoginDataBean;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.model.base.BaseViewModel;
import com.quateza.goticket.model.listener.SoftRequestListener;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.JsonUtils;
import com.quateza.goticket.untils.PreferencesUtil;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.angmarch.utils.ArrayUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModel extends BaseViewModel<SoftRequestListener> {
    public static final String LOGON = "login";
    /**
     * Preferences key holding the saved account list as a JSON array of LoginDataBean.
     */
    public static final String LOGON_DATA_LIST = "login_data_login";
    public LoginModel(Context context) {
        super(context);
    }

    public LoginModel(Context context, MiniLoadingDialog loadingDialog, SoftRequestListener listener) {
        super(context, loadingDialog, listener);
    }
    /**
     * Sequence number passed to JPush setAlias; it is static, so every instance shares it, and
     * nothing here changes it from 1.
     */
    public static int mSequence = 1;

    /**
     * Sends phone and pwd to the login endpoint; type is not sent but is passed back in every
     * listener call so the caller can tell which request finished.
     */
    public void getLogin(final String type, final String phone, final String pwd) {
        show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getLogin(phone, pwd,"0").enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                LoginBean body = response.body();
                // No body, e.g. an HTTP error status, reports the HTTP code and message instead of
                // a server status.
                if(body == null){
                    dismiss();
                    mListener.loadError(type, response.code(), response.message());
                    return;
                }
                if (body.getStatus() == 200) {
                    // The saved user is built from the response: account becomes the user id and
                    // the token is stored as tocken.
                    UserInfo user = new UserInfo();
                    user.setNickName(body.getData().getUser().getNickname());
                    user.setTocken(body.getData().getToken());
                    user.setUserId(body.getData().getUser().getAccount());
                    user.setAvatar(body.getData().getUser().getAvatar());
                    JPushInterface.setAlias(mContext, mSequence, body.getData().getUser().getAccount());
                    UserManager.saveUser(mContext, user);
                    // The token is read back from the saved user, so saveUser must run first.
                    PreferencesUtil.putString(mContext, Constants.APP_TOKEN, UserManager.getUser(mContext).getTocken());
                    // The account is kept as a suggestion for the login form; its password is not stored.
                    PreferencesUtil.putString(mContext, phone, "");
                    // The dialog stays open and loadSuccess is not called yet; getIosLogin
                    // finishes the login.
                    getIosLogin(type);
                } else {
                    dismiss();
                    mListener.loadError(type, body.getStatus(), body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                dismiss();
                mListener.loadError(type, -1, t.getMessage());

            }
        });
    }

    /**
     * 获取 isIos 配置并保存到当前用户
     * @param type
     */
    private void getIosLogin(final String type) {
        RetrofitManager.getInstance().createReq(RequestApi.class).getIosLogin().enqueue(new Callback<IsIosBean>() {
            @Override
            public void onResponse(Call<IsIosBean> call, Response<IsIosBean> response) {
                IsIosBean body = response.body();
                if(body == null){
                    dismiss();
                    mListener.loadError(type, response.code(), response.message());
                    return;
                }
                if (body.getStatus() == 200) {
                    // Reads the user saved by getLogin, so this must run after that save; the
                    // config is set on it and saved again before success is reported.
                    UserInfo user = UserManager.getUser(mContext);
                    user.setIsIos(body.getData().getConfig());
                    UserManager.saveUser(mContext, user);
                    mListener.loadSuccess(type, "");
                }else {
                    mListener.loadError(type, body.getStatus(), body.getMsg());
                }
                dismiss();
            }

            @Override
            public void onFailure(Call<IsIosBean> call, Throwable t) {
                dismiss();
                mListener.loadError(type, -1, t.getMessage());
            }
        });
    }

    /**
     * 获取本地用户列表
     *
     * @return
     */
    public List<LoginDataBean> getLocalLoginUserList() {
        // Gson returns null when given null, so if nothing is stored this may return null;
        // addLocalUserList checks for that.
        String json = PreferencesUtil.getString(mContext, LOGON_DATA_LIST);
        Type userListType = new TypeToken<List<LoginDataBean>>() {
        }.getType();
        return new GsonBuilder().create().fromJson(json, userListType);
    }

    /**
     * 添加本地用户
     *
     * @param loginDataBean
     */
    public void addLocalUserList(LoginDataBean loginDataBean) {
        List<LoginDataBean> list = getLocalLoginUserList();
        if (null == list) {
            list = new ArrayList<>();
        }
        // Accounts are matched with TextUtils.equals, so an existing entry keeps its place and
        // only its password is replaced; a new account goes to the end, and the whole list is then
        // saved again.
        boolean isExist = false;
        for (LoginDataBean userBean : list) {
            if (TextUtils.equals(userBean.getAccount(), loginDataBean.getAccount())) {
                isExist = true;
                userBean.setPassword(loginDataBean.getPassword());
                break;
            }
        }
        if (!isExist) {
            list.add(loginDataBean);
        }
        PreferencesUtil.putString(mContext, LOGON_DATA_LIST, JsonUtils.objectToJson(list));
    }

    /**
     * 删除本地用户
     *
     * @param account
     */
    public void removeLocalUserBean(String account) {
        List<LoginDataBean> list = getLocalLoginUserList();
        if(ArrayUtil.isEmpty(list)){
            return;
        }
        // Only the first entry with the given account is removed, and the list is written back
        // only when one was found.
        LoginDataBean oldUserBean = null;
        for(LoginDataBean userBean:list){
            if(TextUtils.equals(account,userBean.getAccount())){
                oldUserBean = userBean;
                break;
            }
        }
        if(null == oldUserBean){
            return;
        }
        list.remove(oldUserBean);
        PreferencesUtil.putString(mContext, LOGON_DATA_LIST, JsonUtils.objectToJson(list));
    }
}
