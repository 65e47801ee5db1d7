/*
 * Pairs a picked media item with its upload state. isLoading starts true and uploadImageUrl starts
 * empty until callers change them.
 */
package com.quateza.goticket.bean;

import com.luck.picture.lib.entity.LocalMedia;

public class LocalMediaBean {

    public boolean isLoading = true;
    public LocalMedia localMedia;
    public String uploadImageUrl = "";

    public LocalMediaBean() {
        localMedia = new LocalMedia();
    }

    /**
     * Stores the given item as is; toString calls localMedia.getPath(), so it needs a non-null
     * localMedia.
     */
    public LocalMediaBean(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    @Override
    public String toString() {
        return "LocalMediaBean{" +
                "isLoading=" + isLoading +
                ", localMedia=" + localMedia +
                ", localMedia_url=" + localMedia.getPath() +
                ", uploadImageUrl='" + uploadImageUrl + '\'' +
                '}';
    }
}
