/*
 * Holds a status-and-message envelope whose data member is a single order record with cinema,
 * movie, showing, seat, pricing and payment fields. Both the outer class and the nested DataBean
 * only store values through get/set pairs. They have no logic, no validation and no derived
 * values, so whatever a setter writes, the matching getter returns unchanged. Both classes
 * implement Serializable, so an instance can go through Java serialization as long as every value
 * stored in it can too.
 */
package com.quateza.goticket.bean;

import java.io.Serializable;

public class MovieSeatBean implements Serializable {

    /**
     * Primitive int, so it reads 0 until set, and a caller cannot tell an absent status from a
     * status of 0.
     */
    private int status;
    private String msg;
    private String server;
    /**
     * Null until setData is called. getData returns this same reference, so callers must check for
     * null before reading order fields, and changes made through the returned object are seen by
     * this bean.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer MovieSeatBean.
     * Several fields share names with TicketListBean.DataBean but differ in type: addTime is int
     * here and String there, and originprice and settleprice are Object here and double there.
     * Values therefore cannot be copied between the two without conversion.
     */
    public static class DataBean implements Serializable {

        /**
         * id, ordersn and the other identifier Strings are null until set, and nothing here checks
         * their format or uniqueness.
         */
        private String id;
        /**
         * uid is an int, so it reads 0 when never set, unlike the String identifiers around it,
         * which read null.
         */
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
         * Declared as Object, like paid, payTime and the other Object fields below. The assigned
         * value is kept as is, so readers must check its runtime type before casting, or a
         * ClassCastException follows. For Java serialization, any value stored here must itself be
         * serializable, or writing the bean throws NotSerializableException.
         */
        private Object show;
        /**
         * seatids and seat are independent Strings: setting one does not update the other, so
         * keeping them in step is up to the caller.
         */
        private String seatids;
        private String seat;
        private String mobile;
        private String allowchanged;
        /**
         * An int, unlike the String addTime in TicketListBean.DataBean; it reads 0 when never set.
         */
        private int addTime;
        private Object paid;
        private Object payTime;
        private Object finishTime;
        private Object outorderno;
        private Object ordertitle;
        private Object ordersubtitle;
        private String orderdesc;
        /**
         * netprice, saleprice, price and money are primitives defaulting to 0.0, while originprice
         * and settleprice are Object and default to null. Code comparing prices must treat both a
         * zero and a null as "not set".
         */
        private double netprice;
        private Object originprice;
        private double saleprice;
        private Object settleprice;
        private double price;
        /**
         * Nothing links quantity, price and money. For example, price 35.0 with quantity 2 leaves
         * money at whatever was last set, 0.0 if never set, so any total must be kept consistent
         * by the caller.
         */
        private int quantity;
        private double money;
        private Object totalsettleamount;
        /**
         * Object-typed and separate from the outer int status. The two are independent, and
         * neither setter touches the other.
         */
        private Object status;
        private String tickets;
        private Object appid;
        /**
         * opentime and hallname are plain Strings with no parsing, so any time format is handled
         * by callers.
         */
        private String opentime;
        private String hallname;
        private Object taketicketerid;
        private Object totaloriginamount;
        private Object totalsaleamount;
        private Object type;
        /**
         * isnew, isrefund and paymenttype are plain ints with no range check: any int is accepted,
         * and 0 is the unset value.
         */
        private int isnew;
        private int isrefund;
        private int paymenttype;
        /**
         * Stored as one String with no parsing here, so any splitting into individual seats is
         * done by callers.
         */
        private String seatData;
        private String mangoOrderNumber;
        /**
         * payOff and fastBuy are ints defaulting to 0 and accept any value. In
         * TicketListBean.DataBean, payOff is Object instead.
         */
        private int payOff;
        private int fastBuy;
        /**
         * movieDiscount and discount are separate doubles, and neither is applied to any price
         * field inside this class. Both read 0.0 until set.
         */
        private double movieDiscount;
        /**
         * Accepts any int; nothing ties it to discount or movieDiscount.
         */
        private int memberFlag;
        private double discount;

        public double getMovieDiscount() {
            return movieDiscount;
        }

        public void setMovieDiscount(double movieDiscount) {
            this.movieDiscount = movieDiscount;
        }

        public int getMemberFlag() {
            return memberFlag;
        }

        public void setMemberFlag(int memberFlag) {
            this.memberFlag = memberFlag;
        }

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

        public Object getShow() {
            return show;
        }

        public void setShow(Object show) {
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

        public int getAddTime() {
            return addTime;
        }

        public void setAddTime(int addTime) {
            this.addTime = addTime;
        }

        public Object getPaid() {
            return paid;
        }

        public void setPaid(Object paid) {
            this.paid = paid;
        }

        public Object getPayTime() {
            return payTime;
        }

        public void setPayTime(Object payTime) {
            this.payTime = payTime;
        }

        public Object getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(Object finishTime) {
            this.finishTime = finishTime;
        }

        public Object getOutorderno() {
            return outorderno;
        }

        public void setOutorderno(Object outorderno) {
            this.outorderno = outorderno;
        }

        public Object getOrdertitle() {
            return ordertitle;
        }

        public void setOrdertitle(Object ordertitle) {
            this.ordertitle = ordertitle;
        }

        public Object getOrdersubtitle() {
            return ordersubtitle;
        }

        public void setOrdersubtitle(Object ordersubtitle) {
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

        public Object getOriginprice() {
            return originprice;
        }

        public void setOriginprice(Object originprice) {
            this.originprice = originprice;
        }

        public double getSaleprice() {
            return saleprice;
        }

        public void setSaleprice(double saleprice) {
            this.saleprice = saleprice;
        }

        public Object getSettleprice() {
            return settleprice;
        }

        public void setSettleprice(Object settleprice) {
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

        public Object getTotalsettleamount() {
            return totalsettleamount;
        }

        public void setTotalsettleamount(Object totalsettleamount) {
            this.totalsettleamount = totalsettleamount;
        }

        /**
         * Returns Object rather than int, so it cannot be used directly in numeric comparisons. It
         * is unrelated to the outer getStatus, because DataBean does not extend MovieSeatBean.
         */
        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public String getTickets() {
            return tickets;
        }

        public void setTickets(String tickets) {
            this.tickets = tickets;
        }

        public Object getAppid() {
            return appid;
        }

        public void setAppid(Object appid) {
            this.appid = appid;
        }

        public String getOpentime() {
            return opentime;
        }

        public void setOpentime(String opentime) {
            this.opentime = opentime;
        }

        public String getHallname() {
            return hallname;
        }

        public void setHallname(String hallname) {
            this.hallname = hallname;
        }

        public Object getTaketicketerid() {
            return taketicketerid;
        }

        public void setTaketicketerid(Object taketicketerid) {
            this.taketicketerid = taketicketerid;
        }

        public Object getTotaloriginamount() {
            return totaloriginamount;
        }

        public void setTotaloriginamount(Object totaloriginamount) {
            this.totaloriginamount = totaloriginamount;
        }

        public Object getTotalsaleamount() {
            return totalsaleamount;
        }

        public void setTotalsaleamount(Object totalsaleamount) {
            this.totalsaleamount = totalsaleamount;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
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

        public String getSeatData() {
            return seatData;
        }

        public void setSeatData(String seatData) {
            this.seatData = seatData;
        }

        public String getMangoOrderNumber() {
            return mangoOrderNumber;
        }

        public void setMangoOrderNumber(String mangoOrderNumber) {
            this.mangoOrderNumber = mangoOrderNumber;
        }

        public int getFastBuy() {
            return fastBuy;
        }

        public void setFastBuy(int fastBuy) {
            this.fastBuy = fastBuy;
        }

        public int getPayOff() {
            return payOff;
        }

        public void setPayOff(int payOff) {
            this.payOff = payOff;
        }

        /**
         * Reads the discount field, not movieDiscount; changing one leaves the other as it was.
         */
        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }
    }
}
