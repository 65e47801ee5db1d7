/*
 * Holds a response envelope of status, msg and server around one DataBean. The DataBean carries an
 * order's cinema, showing, seat, pricing, payment and discount fields. All members are plain
 * fields with direct getters and setters, and nothing here converts, checks or combines them.
 */
package com.quateza.goticket.bean;

public class MovieOrderInfoBean {

    /**
     * Envelope status, separate from DataBean.status; the two are set and read independently.
     */
    private int status;
    private String msg;
    private String server;
    /**
     * Null until setData, so getData can return null.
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
     * Order record. Accessors for vipImageUrl, discountAmount, movieDiscount and memberFlag come
     * first, and the rest follow field order.
     */
    public static class DataBean {

        /**
         * Primitive int, so an unset id or uid reads 0.
         */
        private int id;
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
         * Untyped, so readers must check its runtime type before casting.
         */
        private Object show;
        /**
         * Both seat fields are stored as single strings; nothing here splits or parses them.
         */
        private String seatids;
        private String seat;
        private String mobile;
        private String allowchanged;
        /**
         * The time fields are ints, so each holds at most Integer.MAX_VALUE and reads 0 when
         * unset.
         */
        private int addTime;
        private int paid;
        private int payTime;
        private int finishTime;
        private String outorderno;
        private String ordertitle;
        private String ordersubtitle;
        private String orderdesc;
        /**
         * The amount fields are doubles, so arithmetic on them is binary floating point: 0.1 + 0.2
         * gives 0.30000000000000004. Round before showing or comparing totals.
         */
        private double netprice;
        private double originprice;
        private double saleprice;
        private double settleprice;
        private double price;
        /**
         * int, read as 0 when unset; nothing here relates it to price, money or the total amounts.
         */
        private int quantity;
        private double money;
        private double totalsettleamount;
        /**
         * Order-level status, separate from the envelope's status field.
         */
        private int status;
        private String tickets;
        private String appid;
        private String opentime;
        private String hallname;
        private String taketicketerid;
        private double totaloriginamount;
        private double totalsaleamount;
        private int type;
        private int isnew;
        private int isrefund;
        private int paymenttype;
        private String seatData;
        private String mangoOrderNumber;
        private int fastBuy;
        /**
         * tradeNo and discount are untyped, unlike the other fields; check their runtime type
         * before use.
         */
        private Object tradeNo;
        private int payOff;
        private Object discount;
        private int memberFlag;

        /**
         * Declared after the other fields, but their accessors come first.
         */
        private double discountAmount;
        private double movieDiscount;
        private String vipImageUrl;

        /**
         * Returns null when no URL was set.
         */
        public String getVipImageUrl() {
            return vipImageUrl;
        }

        public void setVipImageUrl(String vipImageUrl) {
            this.vipImageUrl = vipImageUrl;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public int getPayTime() {
            return payTime;
        }

        public void setPayTime(int payTime) {
            this.payTime = payTime;
        }

        public int getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(int finishTime) {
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

        /**
         * Nothing here derives price, money or the totals from one another; each returns exactly
         * what was set.
         */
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

        /**
         * int, while HotFileBean's type fields are Object.
         */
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

        public String getSeatData() {
            return seatData;
        }

        public void setSeatData(String seatData) {
            this.seatData = seatData;
        }

        /**
         * String, so it returns null when unset.
         */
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

        /**
         * Returns the stored object as is; it may be null or any value kind.
         */
        public Object getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(Object tradeNo) {
            this.tradeNo = tradeNo;
        }

        public int getPayOff() {
            return payOff;
        }

        public void setPayOff(int payOff) {
            this.payOff = payOff;
        }

        /**
         * Untyped and separate from the double fields discountAmount and movieDiscount; setting
         * one never changes the others.
         */
        public Object getDiscount() {
            return discount;
        }

        public void setDiscount(Object discount) {
            this.discount = discount;
        }
    }
}
