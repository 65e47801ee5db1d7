/*
 * Mutable record of one saved account: account, password and a flag for whether it is the one in
 * use. Unlike the reply beans, the app builds and changes it itself.
 */
package com.quateza.goticket.bean.login;

/**
 * One account remembered on this device (stored as a JSON list), for switching accounts.
 */
public class LoginDataBean {

    private String account;
    private String password;
    /**
     * Whether this is the account signed in now; set by the account switcher.
     */
    private boolean login;

    /**
     * The login flag starts as false, so a newly built entry never counts as the account signed in
     * until setLogin(true) is called.
     */
    public LoginDataBean(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
