/*
 * Holds the profile reply as status and msg plus a DataBean with names, avatar, card id, level and
 * agent fields, all read-only through getters. Fields the reply leaves out keep Java defaults, so
 * a missing level reads 0 and cannot be told apart from an ordinary member. In the same way a
 * missing generalAgent reads 0, the not-an-operation-centre case.
 */
package com.quateza.goticket.bean;

/**
 * Reply of user (also of bindAlipay and withDrawBindAlipay): the user's profile.
 */
public class PersonInfoBean {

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

        private String nickname;
        private String realName;
        private String avatar;
        /**
         * Empty until the real-name check is done.
         */
        private String cardId;
        /**
         * 0 ordinary member, 6 VIP, others "Lv" + level.
         */
        private int level;
        private String levelimg;
        private String active;
        /**
         * 0 not an operation centre.
         */
        private int generalAgent;
        /**
         * Kept as text exactly as received; this class does no parsing, so a caller that needs a
         * number converts it itself.
         */
        private String revenueProportion;

        public String getNickname() {
            return nickname;
        }

        public String getRealName() {
            return realName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCardId() {
            return cardId;
        }

        public int getLevel() {
            return level;
        }

        public String getLevelimg() {
            return levelimg;
        }

        public String getActive() {
            return active;
        }

        public int getGeneralAgent() {
            return generalAgent;
        }

        public String getRevenueProportion() {
            return revenueProportion;
        }
    }
}
