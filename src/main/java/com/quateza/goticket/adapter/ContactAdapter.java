/*
 * IndexableAdapter asks for two kinds of rows: letter titles and city entries. Each inflates its
 * own layout, but both use TextHolder, because the root of each layout is the TextView that gets
 * the text. The adapter keeps no data; the library passes the entities and index titles when it
 * binds.
 */
package com.quateza.goticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.bean.CitiBean;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * The city list of the city picker: a letter title row before each group, then one row per city.
 */
public class ContactAdapter extends IndexableAdapter<CitiBean.DataBean.ListBean> {

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;

    public ContactAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_contact_index, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_contact_city, parent, false));
    }

    @Override
    protected void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextHolder) holder).text.setText(indexTitle);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, CitiBean.DataBean.ListBean entity) {
        ((TextHolder) holder).text.setText(entity.getCityName());
    }

    private static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View itemView) {
            super(itemView);
            // Needs the root view of item_contact_index and item_contact_city to be a TextView;
            // any other root throws ClassCastException when the holder is created.
            text = (TextView) itemView;
        }
    }
}
