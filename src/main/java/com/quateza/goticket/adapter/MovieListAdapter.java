/*
 * Fills a ListView-style list with movie entries, putting each item's poster, name, director,
 * cast, film types and grade into a row built from the layout id given to the constructor. getView
 * reuses a recycled row when the framework supplies one and reads the ViewHolder cached in its
 * tag. Only new rows are inflated and have their views looked up. Glide loads the poster from the
 * entry's pic value into the row's image view.
 */
package com.quateza.goticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.bean.HotMovieBean;

import java.util.List;

public class MovieListAdapter extends ArrayAdapter<HotMovieBean.DataBean.ListBean> {

    /**
     * The layout must contain all six view ids looked up in getView, or the holder fields stay
     * null and binding fails.
     */
    private int mResourceId;
    /**
     * Used only inside one getView call; each call overwrites both fields before reading them.
     */
    private View mView;
    private ViewHolder mViewHolder;

    public MovieListAdapter(@NonNull Context context, int resource, List<HotMovieBean.DataBean.ListBean> objects) {
        super(context, resource, objects);
        mResourceId = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        HotMovieBean.DataBean.ListBean listBean = getItem(position);
        // A recycled row already holds its ViewHolder as its tag, stored when the row was first
        // inflated.
        if (convertView != null) {
            mView = convertView;
            mViewHolder = (ViewHolder) mView.getTag();
        } else {//用作从未刷过的页面
            mView = LayoutInflater.from(getContext()).inflate(mResourceId, null);
            mViewHolder = new ViewHolder();
            mViewHolder.iv_image = mView.findViewById(R.id.iv_image);
            mViewHolder.tv_name = mView.findViewById(R.id.tv_name);
            mViewHolder.tv_director = mView.findViewById(R.id.tv_director);
            mViewHolder.tv_cast = mView.findViewById(R.id.tv_cast);
            mViewHolder.tv_filmTypes = mView.findViewById(R.id.tv_filmTypes);
            mViewHolder.tv_grade = mView.findViewById(R.id.tv_grade);
            // Storing the holder on the view lets later reuse of this row skip the six lookups.
            mView.setTag(mViewHolder);
        }

        // Glide loads the image off the main thread and sets it on the image view when it arrives.
        Glide.with(getContext()).load(listBean.getPic()).into(mViewHolder.iv_image);
        mViewHolder.tv_name.setText(listBean.getName());
        mViewHolder.tv_director.setText(listBean.getDirector());
        mViewHolder.tv_cast.setText(listBean.getCast());
        mViewHolder.tv_filmTypes.setText(listBean.getFilmTypes());
        mViewHolder.tv_grade.setText(listBean.getGrade());

        return mView;
    }

    /**
     * Plain holder for the six child views of one row, kept in that row's tag.
     */
    public class ViewHolder {
        ImageView iv_image;
        TextView tv_name, tv_director, tv_cast, tv_filmTypes, tv_grade;
    }
}
