/*
 * Binds a list of bank-card beans to swipeable rows and sends taps to one listener. The hosting
 * screen creates the adapter with a context, registers a listener through the method named
 * OnItemLeftClickListener, then hands over card lists with setList. Each bind masks the card
 * number and wires the row's delete button and content area to the listener's two callbacks. Until
 * setList is called, the adapter shows an empty list.
 */
package com.quateza.goticket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.bean.BankListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists bank cards in a SlideRecyclerView. Each row shows the bank and the card number with only
 * its last four digits, and a delete button revealed by sliding the row.
 */
public class ShoppingtrolleyAdapter extends RecyclerView.Adapter<ShoppingtrolleyAdapter.Myvh> {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    Context context;
    /**
     * May stay null; the click handlers then do nothing.
     */
    private OnItemLeftClickListener mOnItemClickListener;

    /**
     * Starts empty so that getItemCount works before the first setList.
     */
    List<BankListBean.DataBean> list;

    public ShoppingtrolleyAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setList(List<BankListBean.DataBean> list) {
        this.list = list;
        // A full refresh, since the new list may differ in any row; no per-item diff is done.
        notifyDataSetChanged();
    }

    /**
     * Acts as a setter despite its name and replaces any earlier listener; because the click
     * handlers read the field at click time, rows already on screen use the new listener too.
     */
    public void OnItemLeftClickListener(OnItemLeftClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Myvh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank_swipe, parent, false);
        return new Myvh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myvh holder, @SuppressLint("RecyclerView") int position) {
        BankListBean.DataBean bean = list.get(position);
        holder.tv_bank_name.setText(bean.getBankName());
        // A null card number is treated as empty, so the length check below cannot throw.
        String card = bean.getBankcard() == null ? "" : bean.getBankcard();
        // Numbers longer than four characters show a fixed mask plus the last four, e.g.
        // "6222020212345678" becomes "**** **** **** 5678"; four or fewer characters are shown as
        // they are.
        holder.tv_bank_card.setText(card.length() > 4 ? "**** **** **** " + card.substring(card.length() - 4) : card);

        // New handlers are set on every bind, so a recycled row never keeps the previous row's
        // handler.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLeftClick(v, position);
                }
            }
        });
        holder.layout_content.setOnClickListener(new View.OnClickListener() {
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

    public class Myvh extends RecyclerView.ViewHolder {

        private final View layout_content;
        private final TextView tv_bank_name;
        private final TextView tv_bank_card;
        private final TextView tv_delete;

        public Myvh(@NonNull View itemView) {
            super(itemView);
            layout_content = itemView.findViewById(R.id.layout_content);
            tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            tv_bank_card = itemView.findViewById(R.id.tv_bank_card);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * onItemLeftClick fires from the revealed delete button and onItemClick from the row. Both
     * get the position the row had when bound.
     */
    public interface OnItemLeftClickListener {
        void onItemLeftClick(View v, int position);

        void onItemClick(View v, int position);
    }
}
