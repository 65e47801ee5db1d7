/* Stand-in for the youth Banner library (com.youth.banner 1.x): told which page was tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
