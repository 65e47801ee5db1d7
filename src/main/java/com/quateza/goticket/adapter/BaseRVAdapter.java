/*
 * Subclasses supply only the layout id and the binding. onCreateViewHolder reaches getLayoutId
 * through createBaseViewHolder, onBindViewHolder forwards straight to onBind, and the row count
 * comes from the shared mList.
 */
package com.quateza.goticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller owns: one row per list entry, the row layout from
 * getLayoutId, the row filled by onBind. After changing the list, call notifyDataSetChanged.
 */
public abstract class BaseRVAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    /**
     * The wildcard type means subclasses cast entries themselves in onBind. Null is allowed and
     * counts as zero rows.
     */
    protected List<?> mList;

    public BaseRVAdapter(Context context, List<?> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Receives the view type, so a subclass that also overrides getItemViewType can return a
     * different layout for each type.
     */
    public abstract int getLayoutId(int viewType);

    public abstract void onBind(BaseViewHolder holder, int position);

    /**
     * Inflates the row layout; override to use another holder.
     */
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
