/*
 * Adapts one picture URL to the preview library's IThumbViewInfo so it can be handed to the
 * preview screen.
 */
package com.quateza.goticket.bean;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One picture handed to the preview screen.
 */
public class ImageViewInfo implements IThumbViewInfo {

    private String url;

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
