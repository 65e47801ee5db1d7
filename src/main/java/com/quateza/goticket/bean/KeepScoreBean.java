/*
 * Describes the member level screen: status and msg, then data with the name, day figures, sub,
 * active, level, two HTML rule texts and a list of tasks. Every figure except a task's status is a
 * string, so the screen shows them as sent and must parse them for any math. Each task pairs an
 * integral value with qty, qtyd and a unit, and its int status tells its state.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of compliance/score: the member's level figures, rules and tasks.
 */
public class KeepScoreBean {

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

        private String realName;
        private String nextDay;
        private String day;
        private String sub;
        private String active;
        private String level;
        /**
         * HTML.
         */
        private String rule;
        /**
         * HTML.
         */
        private String task_rule;
        /**
         * A reply that omits the task key leaves this null rather than empty, so check before
         * iterating.
         */
        private List<TaskBean> task;

        public String getRealName() {
            return realName;
        }

        public String getNextDay() {
            return nextDay;
        }

        public String getDay() {
            return day;
        }

        public String getSub() {
            return sub;
        }

        public String getActive() {
            return active;
        }

        public String getLevel() {
            return level;
        }

        public String getRule() {
            return rule;
        }

        public String getTask_rule() {
            return task_rule;
        }

        public List<TaskBean> getTask() {
            return task;
        }

        public static class TaskBean {

            private String title;
            private String integral;
            private String qty;
            private String unit;
            private String qtyd;
            /**
             * 0 while in progress.
             */
            private int status;

            public String getTitle() {
                return title;
            }

            public String getIntegral() {
                return integral;
            }

            public String getQty() {
                return qty;
            }

            public String getUnit() {
                return unit;
            }

            public String getQtyd() {
                return qtyd;
            }

            /**
             * Because this is an int, a task with no status key reads as 0, the same value as a
             * task still in progress.
             */
            public int getStatus() {
                return status;
            }
        }
    }
}
