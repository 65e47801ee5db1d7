/*
 * Holds one seat's column, row, code, number, type and lovestatus values through get/set pairs,
 * with no checks or conversion.
 */
package com.quateza.goticket.bean;

public class seatDataBean {
    private String ColumnNum;
    private String RowNum;
    private String SeatCode;
    private int lovestatus;
    private String seatNo;
    private int type;

    public String getColumnNum() {
        return ColumnNum;
    }

    /**
     * The fields start with a capital letter and the parameters do not, so the bare assignment
     * reaches the field. Java is case-sensitive, and naming the parameter ColumnNum would make
     * this line assign the parameter to itself.
     */
    public void setColumnNum(String columnNum) {
        ColumnNum = columnNum;
    }

    public String getRowNum() {
        return RowNum;
    }

    public void setRowNum(String rowNum) {
        RowNum = rowNum;
    }

    public String getSeatCode() {
        return SeatCode;
    }

    public void setSeatCode(String seatCode) {
        SeatCode = seatCode;
    }

    public int getLovestatus() {
        return lovestatus;
    }

    public void setLovestatus(int lovestatus) {
        this.lovestatus = lovestatus;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
