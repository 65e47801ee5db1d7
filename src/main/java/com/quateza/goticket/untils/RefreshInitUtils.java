/*
 * Configures a SmartRefreshLayout. Pull-to-refresh stays as the layout defines it.
 */
package com.quateza.goticket.untils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 功能：下拉刷新/上拉加载初始化。Loading more is on only when a footer is given.
 */
public class RefreshInitUtils {

    public static void initFresh(SmartRefreshLayout refreshLayout, ClassicsHeader classicsHeader, ClassicsFooter classicsFooter) {
        // Passing null for the footer turns loading more off. Any footer turns it on. The header
        // argument is not read.
        refreshLayout.setEnableLoadMore(classicsFooter != null);
    }
}
