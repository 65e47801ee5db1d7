/*
 * Shows a list of login accounts in a RecyclerView, one row per account from item_admin_change,
 * with the account name and a status label that is shown only when that entry's isLogin() is true.
 * Callers replace the whole list with setList, which redraws every row. Taps on the remove label
 * and on the row's root layout both go to one registered listener with the row's position, and are
 * ignored while no listener is set. Myvh looks up each row's child views once.
 */
package com.quateza.goticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.bean.login.LoginDataBean;

import java.util.ArrayList;
import java.util.List;

public class AccounttrolleyAdapter extends RecyclerView.Adapter<AccounttrolleyAdapter.Myvh> {
    Context context;
    private OnItemLeftClickListener mOnItemClickListener;

    /**
     * Starts as an empty list so getItemCount returns zero before setList is called; setList then
     * keeps the caller's list object itself, so later edits to it show only after a notify.
     */
    List<LoginDataBean> list;

    public AccounttrolleyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }


    public void setList(List<LoginDataBean> list) {

        this.list = list;
        // No finer change information is given, so every visible row is rebound against the new
        // list.
        notifyDataSetChanged();
    }

    /**
     * One listener serves both tap kinds; a later call replaces the earlier one, and passing null
     * makes taps do nothing.
     */
    public void OnItemLeftClickListener(OnItemLeftClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Myvh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_admin_change, parent, false);
        return new Myvh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myvh holder, @SuppressLint("RecyclerView") int position) {
        holder.tv_name.setText(list.get(position).getAccount());

        // Visibility is set in both branches because a recycled holder still carries the previous
        // row's state; GONE also frees the label's space.
        if (list.get(position).isLogin()) {
            holder.tv_status.setVisibility(View.VISIBLE);
        } else {
            holder.tv_status.setVisibility(View.GONE);
        }

        // The handlers are attached again on every bind, so each one reports the position of the
        // row the holder shows at that bind.
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLeftClick(v, position);
                }
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four child views so each bind avoids repeated findViewById lookups.
     */
    public class Myvh extends RecyclerView.ViewHolder {

        private final TextView tv_remove;
        private final TextView tv_name;
        private final TextView tv_status;
        private final LinearLayout root;

        public Myvh(@NonNull View itemView) {
            super(itemView);
            tv_remove = itemView.findViewById(R.id.tv_remove);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            root = itemView.findViewById(R.id.root);
        }
    }

    /**
     * onItemLeftClick fires for the remove label and onItemClick for taps anywhere on the row's
     * root layout.
     */
    public interface OnItemLeftClickListener {
        public void onItemLeftClick(View v, int position);

        public void onItemClick(View v, int position);
    }
}
