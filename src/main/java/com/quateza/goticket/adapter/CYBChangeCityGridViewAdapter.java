/*
 * Fills a grid with city names. getCount and getItem read the list given to the constructor, and
 * getView reuses a recycled cell when the grid offers one, setting only its name text.
 */
package com.quateza.goticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quateza.goticket.R;
import com.quateza.goticket.bean.CitiBean;

import java.util.List;

/**
 * The hot cities of the city picker, one name per grid cell, in list order.
 */
public class CYBChangeCityGridViewAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held as given, so the grid sees changes only after notifyDataSetChanged is called.
     */
    private final List<CitiBean.DataBean.ListBean> list;

    public CYBChangeCityGridViewAdapter(Context context, List<CitiBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CitiBean.DataBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the grid has no recycled cell to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_city_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city)).setText(list.get(position).getCityName());
        return convertView;
    }
}
