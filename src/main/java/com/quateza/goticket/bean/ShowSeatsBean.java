/*
 * Holds the seat map reply nested as data, seatsList, result and seats, so reaching the list takes
 * four getters and any level may be null. Each SeatsBean gives an id, a label, row and column as
 * text, and a status string that together with lovestatus selects the seat's type. Row and column
 * must be parsed to place the seat on a grid; for example rowNo "3" and columnNo "12" put it at
 * row 3, column 12.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of mangomovie/showV2Seats: the seats of one show.
 */
public class ShowSeatsBean {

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

        private SeatsListBean seatsList;

        public SeatsListBean getSeatsList() {
            return seatsList;
        }

        public static class SeatsListBean {

            private ResultBean result;

            public ResultBean getResult() {
                return result;
            }

            public static class ResultBean {

                private List<SeatsBean> seats;

                public List<SeatsBean> getSeats() {
                    return seats;
                }

                public static class SeatsBean {

                    private String seatId;
                    private String seatNo;
                    /**
                     * Integer text.
                     */
                    private String rowNo;
                    /**
                     * Integer text.
                     */
                    private String columnNo;
                    /**
                     * "N" free; "0" an ordinary seat; other values take lovestatus as the seat type.
                     */
                    private String status;
                    /**
                     * By the status rule this matters only when status is neither "N" nor "0";
                     * when the reply omits it, it reads 0.
                     */
                    private int lovestatus;

                    public String getSeatId() {
                        return seatId;
                    }

                    public String getSeatNo() {
                        return seatNo;
                    }

                    public String getRowNo() {
                        return rowNo;
                    }

                    public String getColumnNo() {
                        return columnNo;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public int getLovestatus() {
                        return lovestatus;
                    }
                }
            }
        }
    }
}
