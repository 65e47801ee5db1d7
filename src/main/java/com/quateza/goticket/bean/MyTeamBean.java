/*
 * Gives team figures and a page of members. The total, invite and expand counts are strings, and
 * userList holds each member's name, avatar, join time, total amount and level name. Counts held
 * as text cannot be summed without parsing.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of myTeam: team counts and one page of members.
 */
public class MyTeamBean {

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

        private String total;
        private String invite;
        private String expand;
        /**
         * Null when the key is absent.
         */
        private List<UserListBean> userList;

        public String getTotal() {
            return total;
        }

        public String getInvite() {
            return invite;
        }

        public String getExpand() {
            return expand;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean {

            private String realName;
            private String avatar;
            private String addTime;
            /**
             * Because this is text, sorting members with compareTo goes by characters and puts 10
             * before 9.
             */
            private String totalAmount;
            private String levelName;

            public String getRealName() {
                return realName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public String getLevelName() {
                return levelName;
            }
        }
    }
}
