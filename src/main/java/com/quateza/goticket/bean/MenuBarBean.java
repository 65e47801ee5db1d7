/*
 * Carries the mine tab menu in data.routine_my_menus. Each entry is an int id, a name and an icon
 * URL, kept in the order the reply lists them.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of menuBar: the entries of the "mine" tab menu.
 */
public class MenuBarBean {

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

        private List<RoutineMyMenusBean> routine_my_menus;

        public List<RoutineMyMenusBean> getRoutine_my_menus() {
            return routine_my_menus;
        }

        public static class RoutineMyMenusBean {

            /**
             * The screen picks the entry's target by this id (135 ticket orders, 136 settings, ...).
             */
            private int id;
            private String name;
            private String pic;

            /**
             * Because this is an int, an entry with no id key comes back as 0 instead of failing,
             * and cannot be told apart from an id that really is 0.
             */
            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
