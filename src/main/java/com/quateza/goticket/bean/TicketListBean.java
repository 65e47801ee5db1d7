/*
 * Holds a status-and-message envelope whose data member is a list of order records, each a
 * DataBean with cinema, movie, showing, seat, price and payment fields. The outer class and
 * DataBean only store and return values through get/set pairs, with no checks and no computed
 * results. Only the nested DataBean implements Serializable, so Java serialization applies to
 * individual records and not to the envelope.
 */
package com.quateza.goticket.bean;

import java.io.Serializable;
import java.util.List;

public class TicketListBean {

    /**
     * Defaults to 0 until set, so an unset status and a status of 0 look the same.
     */
    private int status;
    private String msg;
    private String server;
    /**
     * The list reference is stored as given, and getData hands back this same list, so adding or
     * removing through it changes this bean's contents. It stays null until setData is called, so
     * callers should null-check before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested record. Unlike MovieSeatBean.DataBean, most amounts here are double and most
     * identifiers and times are String, so values moved between the two need conversion.
     */
    public static class DataBean implements Serializable {

        private String id;
        private int uid;
        private String ordersn;
        private String cinemaid;
        private String cinema;
        private String cinemaddr;
        private String movieid;
        private String moviename;
        private String movieprc;
        private String showid;
        /**
         * A String here, while the same-named field in MovieSeatBean.DataBean is Object.
         */
        private String show;
        private String seatids;
        private String seat;
        private String mobile;
        private String allowchanged;
        /**
         * Kept as a String, so no date or numeric parsing happens in the bean; ordering records by
         * time needs conversion by the caller.
         */
        private String addTime;
        /**
         * An int flag with no range check: any int is accepted, and it reads 0 when never set.
         */
        private int paid;
        private String payTime;
        private String finishTime;
        private String outorderno;
        private String ordertitle;
        private String ordersubtitle;
        private String orderdesc;
        /**
         * The price and amount fields from here on are primitive doubles defaulting to 0.0. money
         * is not derived from price and quantity: setting price to 40.0 and quantity to 3 leaves
         * money at its previous value, 0.0 if never set.
         */
        private double netprice;
        private double originprice;
        private double saleprice;
        private double settleprice;
        private double price;
        private int quantity;
        private double money;
        private double totalsettleamount;
        /**
         * An int here, where MovieSeatBean.DataBean uses Object. It is separate from the outer
         * envelope's status.
         */
        private int status;
        private String tickets;
        private String appid;
        private String opentime;
        /**
         * Spelled disCount, so its accessors are getDisCount and setDisCount rather than
         * getDiscount as in MovieSeatBean.DataBean. Code reading both records must use the
         * matching name.
         */
        private double disCount;
        /**
         * The only Object field in this class. Whatever is assigned is returned as is and needs a
         * runtime type check before casting, while MovieSeatBean.DataBean types payOff as int.
         */
        private Object payOff;
        private String hallname;
        private String taketicketerid;
        private double totaloriginamount;
        private double totalsaleamount;
        /**
         * type, isnew, isrefund and paymenttype accept any int without checks and read 0 when
         * unset.
         */
        private int type;
        private int isnew;
        private int isrefund;
        private int paymenttype;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }

        public String getCinemaid() {
            return cinemaid;
        }

        public void setCinemaid(String cinemaid) {
            this.cinemaid = cinemaid;
        }

        public String getCinema() {
            return cinema;
        }

        public void setCinema(String cinema) {
            this.cinema = cinema;
        }

        public String getCinemaddr() {
            return cinemaddr;
        }

        public void setCinemaddr(String cinemaddr) {
            this.cinemaddr = cinemaddr;
        }

        public String getMovieid() {
            return movieid;
        }

        public void setMovieid(String movieid) {
            this.movieid = movieid;
        }

        public String getMoviename() {
            return moviename;
        }

        public void setMoviename(String moviename) {
            this.moviename = moviename;
        }

        public String getMovieprc() {
            return movieprc;
        }

        public void setMovieprc(String movieprc) {
            this.movieprc = movieprc;
        }

        public String getShowid() {
            return showid;
        }

        public void setShowid(String showid) {
            this.showid = showid;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getSeatids() {
            return seatids;
        }

        public void setSeatids(String seatids) {
            this.seatids = seatids;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAllowchanged() {
            return allowchanged;
        }

        public void setAllowchanged(String allowchanged) {
            this.allowchanged = allowchanged;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getOutorderno() {
            return outorderno;
        }

        public void setOutorderno(String outorderno) {
            this.outorderno = outorderno;
        }

        public String getOrdertitle() {
            return ordertitle;
        }

        public void setOrdertitle(String ordertitle) {
            this.ordertitle = ordertitle;
        }

        public String getOrdersubtitle() {
            return ordersubtitle;
        }

        public void setOrdersubtitle(String ordersubtitle) {
            this.ordersubtitle = ordersubtitle;
        }

        public String getOrderdesc() {
            return orderdesc;
        }

        public void setOrderdesc(String orderdesc) {
            this.orderdesc = orderdesc;
        }

        public double getNetprice() {
            return netprice;
        }

        public void setNetprice(double netprice) {
            this.netprice = netprice;
        }

        public double getOriginprice() {
            return originprice;
        }

        public void setOriginprice(double originprice) {
            this.originprice = originprice;
        }

        public double getSaleprice() {
            return saleprice;
        }

        public void setSaleprice(double saleprice) {
            this.saleprice = saleprice;
        }

        public double getSettleprice() {
            return settleprice;
        }

        public void setSettleprice(double settleprice) {
            this.settleprice = settleprice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getTotalsettleamount() {
            return totalsettleamount;
        }

        public void setTotalsettleamount(double totalsettleamount) {
            this.totalsettleamount = totalsettleamount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTickets() {
            return tickets;
        }

        public void setTickets(String tickets) {
            this.tickets = tickets;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getOpentime() {
            return opentime;
        }

        public void setOpentime(String opentime) {
            this.opentime = opentime;
        }

        public double getDisCount() {
            return disCount;
        }

        public void setDisCount(double disCount) {
            this.disCount = disCount;
        }

        public Object getPayOff() {
            return payOff;
        }

        public void setPayOff(Object payOff) {
            this.payOff = payOff;
        }

        public String getHallname() {
            return hallname;
        }

        public void setHallname(String hallname) {
            this.hallname = hallname;
        }

        public String getTaketicketerid() {
            return taketicketerid;
        }

        public void setTaketicketerid(String taketicketerid) {
            this.taketicketerid = taketicketerid;
        }

        public double getTotaloriginamount() {
            return totaloriginamount;
        }

        public void setTotaloriginamount(double totaloriginamount) {
            this.totaloriginamount = totaloriginamount;
        }

        public double getTotalsaleamount() {
            return totalsaleamount;
        }

        public void setTotalsaleamount(double totalsaleamount) {
            this.totalsaleamount = totalsaleamount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsnew() {
            return isnew;
        }

        public void setIsnew(int isnew) {
            this.isnew = isnew;
        }

        public int getIsrefund() {
            return isrefund;
        }

        public void setIsrefund(int isrefund) {
            this.isrefund = isrefund;
        }

        public int getPaymenttype() {
            return paymenttype;
        }

        public void setPaymenttype(int paymenttype) {
            this.paymenttype = paymenttype;
        }
    }
}
