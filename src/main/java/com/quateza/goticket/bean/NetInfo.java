/*
 * Holds one profile URL string, set through either constructor or the setter and read back
 * unchanged.
 */
package com.quateza.goticket.bean;

public class NetInfo {
    String profileUrl;

    public NetInfo(String url){
        this.profileUrl = url;
    }

    public NetInfo(){};

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

}
