/*
 * Mutable record of the signed-in user: account and token, a review flag, the last coordinates and
 * city, and two fields that carry a WeChat payment's origin between screens. The city has three
 * separate forms (area code, name and cinema-list id), each set on its own, so switching city must
 * update all three for them to stay consistent. toOrderDetail and orderNum must be written and
 * stored before the payment starts, because the result screen reads them back from the stored
 * copy.
 */
package com.quateza.goticket.bean;

/**
 * The signed-in user, kept as JSON in preferences by UserManager.
 * Besides the account it holds the last location and city, and which screen started a
 * WeChat payment (toOrderDetail, orderNum) so WXPayEntryActivity can route the result.
 */
public class UserInfo {

    private String nickName;
    /**
     * Session token from login.
     */
    private String tocken;
    /**
     * The account (phone number) the user signed in with.
     */
    private String userId;
    private String avatar;
    /**
     * 1 while the app is under store review.
     */
    private int isIos;
    /**
     * Longitude and latitude are kept as text, so a value such as "113.26" must be parsed to
     * 113.26 before any distance is computed.
     */
    private String longitude;
    private String latitude;
    /**
     * Area code from the location service.
     */
    private String cityCode;
    private String cityName;
    /**
     * Id of the city in the cinema cities list.
     */
    private String cityId;
    /**
     * Name of the screen that started the last WeChat payment.
     */
    private String toOrderDetail;
    /**
     * Order number of the last WeChat payment.
     */
    private String orderNum;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTocken() {
        return tocken;
    }

    public void setTocken(String tocken) {
        this.tocken = tocken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns 0 unless set, so a stored user whose record lacks the flag counts as not under
     * review.
     */
    public int getIsIos() {
        return isIos;
    }

    public void setIsIos(int isIos) {
        this.isIos = isIos;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getToOrderDetail() {
        return toOrderDetail;
    }

    public void setToOrderDetail(String toOrderDetail) {
        this.toOrderDetail = toOrderDetail;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
