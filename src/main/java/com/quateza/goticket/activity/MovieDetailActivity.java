/*
 * Shows one movie's details, requested with the movieId from the launching Intent and the stored
 * user's city id. initView reads the id, init wires three horizontal lists (directors, actors,
 * stills) to their backing ArrayLists, and getMovieDetail fills the header text, rebuilds those
 * lists and refreshes each adapter. The stills are also copied into bannerImageList, which a
 * tapped still turns into a full-screen preview opening at its own position. The confirm button
 * forwards the same movieId to cinema selection, and pausing the screen releases all video
 * players.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.previewlibrary.GPreviewBuilder;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.CinemaBean;
import com.quateza.goticket.bean.CitiBean;
import com.quateza.goticket.bean.ImageViewInfo;
import com.quateza.goticket.bean.MoiveTimeBean;
import com.quateza.goticket.bean.PeopleBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 电影详情
 */
public class MovieDetailActivity extends BusinessBaseActivity {

    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_actornum)
    TextView tv_actornum;
    @BindView(R.id.recyclerview_people)
    RecyclerView recyclerview_people;
    @BindView(R.id.recyclerview_actor)
    RecyclerView recyclerview_actor;
    @BindView(R.id.tv_num2)
    TextView tv_num2;
    @BindView(R.id.recyclerview_pic)
    RecyclerView recyclerview_pic;
    @BindView(R.id.tv_num3)
    TextView tv_num3;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_location)
    TextView tv_location;


    private int pageIndex = 0;
    private int pageSize = 20;
    private String movieId;//电影Id
    private String cityId;//城市Id
    private String presell;//是否可预售
    private String cinemaId;//相关影院ID
    private double moviePrice;//电影票价
    private String date;//日期
    ArrayList<CinemaBean.DataBean.ListBean> dataCinaema = new ArrayList<CinemaBean.DataBean.ListBean>();
    ArrayList<MoiveTimeBean.DataBean.DeShowTimeListBean> dates = new ArrayList<MoiveTimeBean.DataBean.DeShowTimeListBean>();
    /**
     * dataPeople holds entries from the "director" array and dataActor those from "actors"; the
     * adapters keep these same list objects, so they are cleared and refilled in place, never
     * replaced.
     */
    ArrayList<PeopleBean> dataPeople = new ArrayList<PeopleBean>();
    ArrayList<PeopleBean> dataActor = new ArrayList<PeopleBean>();
    /**
     * Still image URLs in the order of the imgs array; an adapter position indexes straight into
     * this list.
     */
    ArrayList<String> dataPhoto = new ArrayList<String>();
    CommonAdapter<PeopleBean> commonAdapterPeople;
    CommonAdapter<PeopleBean> commonAdapterActor;
    CommonAdapter<String> commonAdapterPhoto;


    /**
     * Gets the same URLs as dataPhoto in the same order, so a still's adapter position is also its
     * index here when the preview list is built.
     */
    private ArrayList<String> bannerImageList = new ArrayList<>();
    ArrayList<CitiBean.DataBean.ListBean> dataCity = new ArrayList<CitiBean.DataBean.ListBean>();

    @Override
    protected void initView() {
        // Read before getMovieDetail, which sends it with the request, and kept for the confirm
        // button.
        movieId = getIntent().getStringExtra("movieId");
        // init runs first so the adapters exist before the response calls notifyDataSetChanged on
        // them.
        init();
        getMovieDetail();
    }

    private void init() {
        recyclerview_people.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_people.setItemAnimator(new DefaultItemAnimator());
        // Directors and actors use the same row layout and binding; only the backing list differs.
        commonAdapterPeople = new CommonAdapter<PeopleBean>(this, R.layout.item_movie_actor_list, dataPeople) {

            @Override
            protected void convert(final ViewHolder holder, final PeopleBean bean, final int position) {
                holder.setText(R.id.tv_name, bean.getSc_name()).setText(R.id.tv_en, bean.getEn_name());
                ImageView iv_image = holder.getView(R.id.iv_image);
                Glide.with(MovieDetailActivity.this).load(bean.getAvatar()).into(iv_image);

            }
        };
        recyclerview_people.setAdapter(commonAdapterPeople);

        recyclerview_actor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_actor.setItemAnimator(new DefaultItemAnimator());
        commonAdapterActor = new CommonAdapter<PeopleBean>(this, R.layout.item_movie_actor_list, dataActor) {

            @Override
            protected void convert(final ViewHolder holder, final PeopleBean bean, final int position) {
                holder.setText(R.id.tv_name, bean.getSc_name()).setText(R.id.tv_en, bean.getEn_name());
                ImageView iv_image = holder.getView(R.id.iv_image);
                Glide.with(MovieDetailActivity.this).load(bean.getAvatar()).into(iv_image);

            }
        };
        recyclerview_actor.setAdapter(commonAdapterActor);

        recyclerview_pic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_pic.setItemAnimator(new DefaultItemAnimator());
        commonAdapterPhoto = new CommonAdapter<String>(this, R.layout.item_movie_photo_list, dataPhoto) {

            @Override
            protected void convert(final ViewHolder holder, final String bean, final int position) {

                ImageView iv_image = holder.getView(R.id.iv_image);
                // Here bean is the image URL string itself.
                Glide.with(MovieDetailActivity.this).load(bean).into(iv_image);
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the whole gallery on each tap from bannerImageList, so the
                        // preview can swipe through every still while setCurrentIndex opens the
                        // tapped one; tapping the third still opens at index 2.
                        List<ImageViewInfo> urls = new ArrayList<ImageViewInfo>();
                        urls.clear();
                        for (int i = 0; i < bannerImageList.size(); i++) {
                            ImageViewInfo info = new ImageViewInfo();
                            // Concatenating with "" turns a null entry into the text "null" rather
                            // than passing null.
                            info.setUrl(bannerImageList.get(i) + "");
                            urls.add(info);
                        }
                        GPreviewBuilder.from(MovieDetailActivity.this).setData(urls).setSingleFling(true)
                                .setSingleShowType(false).setCurrentIndex(position).setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });

            }
        };
        recyclerview_pic.setAdapter(commonAdapterPhoto);
    }

    /**
     * Only tv_confirm is bound, so the switch has a single case.
     */
    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Only movieId is passed on to the next screen.
                Intent intent = new Intent(MovieDetailActivity.this, CinemaSelectMoiveActivity.class);
                intent.putExtra("movieId", movieId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every JCVideoPlayer when the screen pauses, so playback does not
        // continue behind another screen.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 获取电影的详细信息
     */
    private void getMovieDetail() {
        // Retrofit on Android delivers enqueue callbacks on the main thread, so the handlers below
        // touch views directly.
        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .getDates(UserManager.getUser(MovieDetailActivity.this).getCityId(), movieId)
                .enqueue(new Callback<MoiveTimeBean>() {
                    @Override
                    public void onResponse(Call<MoiveTimeBean> call, Response<MoiveTimeBean> response) {
                        // The screen was left before the answer: Glide takes no load for it.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        MoiveTimeBean bean = response.body();
                        // Retrofit gives a null body for a non-2xx HTTP status, in which case
                        // nothing on screen changes.
                        if (bean == null)
                            return;
                        // The server's own status field decides success; any other value shows its
                        // msg as a toast.
                        if (bean.getStatus() == 200) {
                            Glide.with(MovieDetailActivity.this).load(bean.getData().getFilminfo().getPic()).into(iv_image);
                            tv_name.setText(bean.getData().getFilminfo().getName());
                            tv_movie.setText(bean.getData().getFilminfo().getName());
                            tv_grade.setText(bean.getData().getFilminfo().getGrade());
                            tv_type.setText(bean.getData().getFilminfo().getFilm_types());
                            // Joins runtime and region, e.g. duration 120 and area 中国 give
                            // "120分钟/中国".
                            tv_area.setText(bean.getData().getFilminfo().getDuration() + "分钟" + "/" + bean.getData().getFilminfo().getMoviearea());
                            // Appends "上映" to the publish date exactly as the server sends it,
                            // with no formatting.
                            tv_time.setText(bean.getData().getFilminfo().getPublish_date() + "上映");
                            tv_intro.setText(bean.getData().getFilminfo().getIntro());


                            // Emptied before refilling so the lists hold only this response's
                            // rows.
                            dataPeople.clear();
                            dataActor.clear();
                            dataPhoto.clear();

                            try {
                                // The actors field is a JSON string holding an object with
                                // "director" and "actors" arrays. Each element needs sc_name,
                                // en_name and avatar. A missing key throws JSONException, which
                                // skips the remaining rows; the counts after the catch still run.
                                if (!TextUtils.isEmpty(bean.getData().getFilminfo().getActors())) {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(bean.getData().getFilminfo().getActors());
                                    String director = jsonObject.getString("director");
                                    String actors = jsonObject.getString("actors");
                                    // Each element is later turned back into text by fastjson's
                                    // getString and parsed again by org.json, so the per-row
                                    // getString calls require all three keys.
                                    JSONArray directorArray = JSONArray.parseArray(director);
                                    JSONArray actorsArray = JSONArray.parseArray(actors);

                                    for (int i = 0; i < directorArray.size(); i++) {
                                        org.json.JSONObject object = new org.json.JSONObject(directorArray.getString(i));
                                        String sc_name = object.getString("sc_name");
                                        String en_name = object.getString("en_name");
                                        String avatar = object.getString("avatar");
                                        PeopleBean peopleBean = new PeopleBean();
                                        peopleBean.setSc_name(sc_name);
                                        peopleBean.setEn_name(en_name);
                                        peopleBean.setAvatar(avatar);
                                        dataPeople.add(peopleBean);
                                    }
                                    for (int i = 0; i < actorsArray.size(); i++) {
                                        org.json.JSONObject object = new org.json.JSONObject(actorsArray.getString(i));
                                        String sc_name = object.getString("sc_name");
                                        String en_name = object.getString("en_name");
                                        String avatar = object.getString("avatar");
                                        PeopleBean peopleBean = new PeopleBean();
                                        peopleBean.setSc_name(sc_name);
                                        peopleBean.setEn_name(en_name);
                                        peopleBean.setAvatar(avatar);
                                        dataActor.add(peopleBean);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Counts and refreshes happen after both lists are built, or the
                            // parse stopped.
                            tv_actornum.setText(dataPeople.size() + "");
                            commonAdapterPeople.notifyDataSetChanged();
                            tv_num2.setText(dataActor.size() + "");
                            commonAdapterActor.notifyDataSetChanged();

                            // Stills are filled, counted and refreshed only when imgs is
                            // non-empty; otherwise the list stays empty and tv_num3 keeps its
                            // earlier text.
                            if (!TextUtils.isEmpty(bean.getData().getFilminfo().getImgs())) {
                                // imgs is a JSON array of URL strings, copied in order into
                                // dataPhoto.
                                JSONArray imgsArray = JSONArray.parseArray(bean.getData().getFilminfo().getImgs());
                                for (int i = 0; i < imgsArray.size(); i++) {
                                    dataPhoto.add(imgsArray.getString(i));
                                }
                                // bannerImageList is appended to only here; after the single load
                                // started by initView it matches dataPhoto entry for entry.
                                for (int i = 0; i < dataPhoto.size(); i++) {
                                    bannerImageList.add(dataPhoto.get(i));
                                }

                                tv_num3.setText(dataPhoto.size() + "");
                                commonAdapterPhoto.notifyDataSetChanged();
                            }


                        } else {
                            // Shows the server's msg when status is not 200.
                            Toast.makeText(MovieDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MoiveTimeBean> call, Throwable t) {
                        // Covers network and conversion failures; only the throwable's message is
                        // shown and the views keep whatever they held.
                        Toast.makeText(MovieDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows a short warning toast on each resume while NetUtils reports no network; the
        // request from initView is not retried here.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_movie_detail;
    }
}
