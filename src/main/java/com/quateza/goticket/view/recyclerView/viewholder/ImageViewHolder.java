/*
 * Sizes each grid cell when it is created: the screen width, less four 10dp gaps and count-1 more,
 * is split in three, and a 10dp bottom margin separates the rows.
 */
package com.quateza.goticket.view.recyclerView.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.adapter.BaseViewHolder;

import org.angmarch.utils.DensityUtils;

public class ImageViewHolder extends BaseViewHolder {
    public ImageViewHolder(int count,View itemView) {
        super(itemView);
        int width = DensityUtils.getScreenWidth(itemView.getContext());
        int padding = DensityUtils.dp2px(itemView.getContext(), 10);
        // three items per row, width shrinks by the spacing around and between them
       RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // With a 1080px screen, 30px padding and count 3, the width is (1080-120-60)/3 = 300px.
        params.width = (width-padding*4-(count-1) * padding)/3;
        params.bottomMargin = padding;
        itemView.setLayoutParams(params);
    }
}
