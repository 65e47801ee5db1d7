/*
 * The holder caches no views: each getImageView call searches the row's view tree again.
 */
package com.quateza.goticket.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder of BaseRVAdapter: finds the views of its row by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public ImageView getImageView(int id) {
        // Returns null when no view in the row has this id.
        return itemView.findViewById(id);
    }
}
