/* Stand-in for the preview library (com.previewlibrary, ZoomPreviewPicture): collects the pictures and
 * options and opens GPreviewActivity, which shows them full screen from the index given. */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {

    /**
     * Only Number here; the library also offers a Dot indicator.
     */
    public enum IndicatorType {
        /** "2/5" under the picture. */
        Number
    }

    private final Activity activity;
    private final ArrayList<String> urls = new ArrayList<>();
    private int currentIndex;
    private boolean singleFling;
    private boolean singleShowType;
    private IndicatorType type = IndicatorType.Number;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        urls.clear();
        for (T info : data) {
            urls.add(info.getUrl());
        }
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    /** true: a single tap on the picture closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        this.singleFling = singleFling;
        return this;
    }

    /** true: only the picture at the current index is shown. */
    public GPreviewBuilder setSingleShowType(boolean singleShowType) {
        this.singleShowType = singleShowType;
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        this.type = type;
        return this;
    }

    public void start() {
        ArrayList<String> shown = urls;
        int index = currentIndex;
        if (singleShowType) {
            shown = new ArrayList<>();
            shown.add(urls.get(currentIndex));
            index = 0;
        }
        Intent intent = new Intent(activity, GPreviewActivity.class);
        intent.putStringArrayListExtra(GPreviewActivity.EXTRA_URLS, shown);
        intent.putExtra(GPreviewActivity.EXTRA_INDEX, index);
        intent.putExtra(GPreviewActivity.EXTRA_SINGLE_FLING, singleFling);
        intent.putExtra(GPreviewActivity.EXTRA_NUMBER, type == IndicatorType.Number);
        activity.startActivity(intent);
    }
}
