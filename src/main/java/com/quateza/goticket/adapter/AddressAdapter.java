/*
 * The adapter holds only a list reference and one listener. The host replaces the list with
 * setList and registers the listener through the method named OnItemLeftClickListener. Each bind
 * reads one AddressBean.DataBean, fills the holder's views and wires three click listeners that
 * forward to the host. The adapter never changes the list, so the host must handle deletes and
 * edits itself and then call setList or a notify method.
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
import com.quateza.goticket.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists delivery addresses in a SlideRecyclerView. Each row shows the name, phone, a default
 * marker and the full address, an edit control, and a delete button revealed by sliding the row.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Myvh> {
    /**
     * Used only to inflate rows.
     */
    Context context;
    private OnItemLeftClickListener mOnItemClickListener;

    /**
     * Starts as an empty list so getItemCount works before setList is called.
     */
    List<AddressBean.DataBean> list;

    public AddressAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setList(List<AddressBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * This is a setter despite its name. Passing null makes all three click handlers do nothing.
     */
    public void OnItemLeftClickListener(OnItemLeftClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Myvh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_swipe, parent, false);
        return new Myvh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myvh holder, @SuppressLint("RecyclerView") int position) {
        AddressBean.DataBean bean = list.get(position);
        holder.tv_name.setText(bean.getRealName());
        holder.tv_phone.setText(bean.getPhone());
        // Only isDefault == 1 shows the marker. Any other value hides it, which also resets a
        // recycled row that showed it before.
        holder.tv_default.setVisibility(bean.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        // text turns a missing part into "", so province "A", city null, district "B" and detail
        // "1" give "AB1".
        holder.tv_address.setText(text(bean.getProvince()) + text(bean.getCity()) + text(bean.getDistrict()) + text(bean.getDetail()));

        // Listeners are set again on every bind, replacing those of the row's previous item when
        // the row is recycled.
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
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onEditItemClick(v, position);
                }
            }
        });
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated item, so binds do not search the view tree again.
     */
    public class Myvh extends RecyclerView.ViewHolder {

        private final View layout_content;
        private final TextView tv_name;
        private final TextView tv_phone;
        private final TextView tv_default;
        private final TextView tv_address;
        private final TextView tv_edit;
        private final TextView tv_delete;

        public Myvh(@NonNull View itemView) {
            super(itemView);
            layout_content = itemView.findViewById(R.id.layout_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_default = itemView.findViewById(R.id.tv_default);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * onItemLeftClick fires from the revealed delete button, onItemClick from the row, and
     * onEditItemClick from the edit control. Each gets the position the row had when bound.
     */
    public interface OnItemLeftClickListener {
        void onItemLeftClick(View v, int position);

        void onItemClick(View v, int position);

        void onEditItemClick(View v, int position);
    }
}
