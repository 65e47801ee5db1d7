/*
 * The adapter given to a BannerLayout. There is one page per entry of the URL list, and each page
 * is an ImageView filled by Glide. Click handling reads the holder's position at tap time instead
 * of the position it was bound with.
 */
package com.quateza.goticket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;

import java.util.List;

/**
 * Pages of a BannerLayout: one picture per URL, loaded with Glide. A tap on a page reports its
 * position to the OnBannerItemClickListener.
 */
public class RecyclerViewBannerAdapter extends RecyclerView.Adapter<RecyclerViewBannerAdapter.BannerHolder> {

    private final List<String> urls;
    /**
     * Null until set, and while null, taps are ignored.
     */
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public RecyclerViewBannerAdapter(List<String> urls) {
        this.urls = urls;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The page layout's root must be an ImageView, because BannerHolder casts itemView to one.
        return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BannerHolder holder, int position) {
        // Loading into the same image view replaces any earlier Glide request on it, so a recycled
        // page does not show its previous picture's late result.
        Glide.with(holder.imageView).load(urls.get(position)).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a page that has moved since binding reports where it is
                // now.
                int current = holder.getAdapterPosition();
                // NO_POSITION happens while the item is being removed or the data is being reset;
                // such taps are dropped.
                if (onBannerItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    onBannerItemClickListener.onItemClick(current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        BannerHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }
    }
}
