/*
 * Read-only holder for a parsed sign-in reply, nested three levels: status and msg, then data with
 * the token and user, then the user's account, nickname and avatar. Every field is filled by
 * reflection, because there are no setters.
 */
package com.quateza.goticket.bean.login;

/**
 * Reply of login and register: the session token and the account that signed in.
 */
public class LoginBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Session token text; Gson leaves it null when the reply has no such field.
         */
        private String token;
        private UserBean user;

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Profile of the signed-in account. Any of its three texts is null when the reply leaves
         * it out.
         */
        public static class UserBean {

            /**
             * The phone number the user signs in with; kept as the user id.
             */
            private String account;
            private String nickname;
            private String avatar;

            public String getAccount() {
                return account;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
