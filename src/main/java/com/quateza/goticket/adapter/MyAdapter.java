/*
 * Lists the values of one product attribute in a RecyclerView, one row per value from
 * item_goods_nomr_list showing its attr text. Tapping a row hands the value, the row's root layout
 * and its position to the registered OnItemListener, then rebinds every row so changes the
 * listener made are redrawn. The list passed to the constructor is kept by reference and read on
 * each bind. A listener must be set before any row is tapped, because the click handler calls it
 * without a check.
 */
package com.quateza.goticket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.bean.GoodDetailBean;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    /**
     * Caller's list, read on every bind; the reference never changes.
     */
    private final List<GoodDetailBean.DataBean.ProductAttrBean.AttrValuesBean> dataAttrValue;
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener{
        void  onAttrValueClick(GoodDetailBean.DataBean.ProductAttrBean.AttrValuesBean data, View view, int position);
    }


    public MyAdapter(List<GoodDetailBean.DataBean.ProductAttrBean.AttrValuesBean> datas) {
        this.dataAttrValue = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_nomr_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The handler set below captures this bind's position and reads the value again at tap
            // time.
            holder.tv_name.setText(dataAttrValue.get(position).getAttr());
            //添加单击事件监听
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onItemListener.onAttrValueClick(dataAttrValue.get(position), holder.root, position);
                    // Runs after the callback so every row rebinds, showing any change the
                    // listener made to the data or views.
                    notifyDataSetChanged();
                }
            });

    }

    @Override
    public int getItemCount() {
        return dataAttrValue.size();
    }


    /**
     * Looks up the name and root views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        LinearLayout root;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            root = itemView.findViewById(R.id.root);
        }
    }


    /**
     * Alternative holder that binds through setData: each call looks up the name and root views
     * again and wires the tap to the same listener with the given value and position.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(final GoodDetailBean.DataBean.ProductAttrBean.AttrValuesBean data, final int position) {
            TextView tv_name;
            tv_name=itemView.findViewById(R.id.tv_name);
            final LinearLayout root;
            root=itemView.findViewById(R.id.root);
            tv_name.setText(data.getAttr());

            //添加单击事件监听
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the value captured at setData time, not one read from the list at tap
                    // time.
                    onItemListener.onAttrValueClick(data, root, position);
                }
            });

        }

    }

}
