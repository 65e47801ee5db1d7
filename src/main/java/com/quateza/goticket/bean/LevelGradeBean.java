/*
 * Gives today's ticket figures and level progress. Ints hold the tickets bought and allowed today,
 * the current count and the count the next level needs, and the two level names are text. Any
 * missing int reads as 0.
 */
package com.quateza.goticket.bean;

/**
 * Reply of member/level/grade: today's tickets and progress to the next level.
 */
public class LevelGradeBean {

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

        private int ticketNumBuyToday;
        private int ticketNumTotalToday;
        private int ticketNum;
        /**
         * Subtracting ticketNum gives what is left to reach the next level; for example, 10 needed
         * and 7 held leaves 3. A 0 here may only mean the key was absent.
         */
        private int nextLevelTicketNum;
        private String currentLevel;
        private String nextLevel;

        public int getTicketNumBuyToday() {
            return ticketNumBuyToday;
        }

        public int getTicketNumTotalToday() {
            return ticketNumTotalToday;
        }

        public int getTicketNum() {
            return ticketNum;
        }

        public int getNextLevelTicketNum() {
            return nextLevelTicketNum;
        }

        public String getCurrentLevel() {
            return currentLevel;
        }

        public String getNextLevel() {
            return nextLevel;
        }
    }
}
