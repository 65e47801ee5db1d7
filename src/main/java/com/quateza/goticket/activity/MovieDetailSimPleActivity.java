/*
 * Shows a movie's details and picks a city and a cinema at random, so the confirm button can open
 * the cinema screen for this movie. Loading is a chain of Retrofit callbacks. getCities picks a
 * random city and clears cinemaId. getDates then loads the show dates and film info for that city
 * and movie, fills the director, actor and still lists, and calls getCinemaList with the first
 * date. getCinemaList picks a random cinema. Each callback that stops or finishes the chain
 * dismisses the loading dialog and ends the refresh. Pull-to-refresh restarts from getCities, so
 * each refresh can land on a different city and cinema.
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
import com.quateza.goticket.untils.RefreshInitUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three request callbacks share this state: the chosen cityId, date and cinemaId, plus the
 * lists behind the three horizontal adapters.
 */
public class MovieDetailSimPleActivity extends BusinessBaseActivity {


    private static final String ASSETS_JSON = "china_administrative_division.json";
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_actornum)
    TextView tv_actornum;
    @BindView(R.id.tv_num2)
    TextView tv_num2;
    @BindView(R.id.tv_num3)
    TextView tv_num3;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.recyclerview_people)
    RecyclerView recyclerview_people;
    @BindView(R.id.recyclerview_actor)
    RecyclerView recyclerview_actor;
    @BindView(R.id.recyclerview_pic)
    RecyclerView recyclerview_pic;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;

    /**
     * cinemaId is set only in getCinemaList and is null from each city pick until a cinema list
     * of that city arrives. The confirm handler depends on that null to show the "no showings" toast.
     */
    private String movieId,presell,cityId,cinemaId,date;
    /**
     * Paging values for the cinema request. Nothing here changes them, so only the first page of
     * up to 20 cinemas is fetched and picked from.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * The latest cinema page for the chosen city and date. It is replaced on each successful
     * cinema response and read only to pick cinemaId.
     */
    ArrayList<CinemaBean.DataBean.ListBean> dataCinaema = new ArrayList<>();
    /**
     * Show dates for the current city and movie. Only the first entry is used: it is sent to the
     * cinema request and passed on by confirm.
     */
    ArrayList<MoiveTimeBean.DataBean.DeShowTimeListBean> dates = new ArrayList<>();
    /**
     * Filled from the "director" key of the film's actors JSON, so it holds directors and backs
     * recyclerview_people.
     */
    ArrayList<PeopleBean> dataPeople = new ArrayList<>();
    /**
     * Filled from the "actors" key and backs recyclerview_actor.
     */
    ArrayList<PeopleBean> dataActor = new ArrayList<>();
    /**
     * Still-image URLs in response order, backing the photo strip.
     */
    ArrayList<String> dataPhoto = new ArrayList<>();
    /**
     * Gets the same URLs in the same order as dataPhoto; the full-screen preview pages through
     * this list.
     */
    private ArrayList<String> bannerImageList = new ArrayList<>();
    CommonAdapter<PeopleBean> commonAdapterPeople;
    CommonAdapter<PeopleBean> commonAdapterActor;
    CommonAdapter<String> commonAdapterPhoto;

    /**
     * All cities from the last successful city response; one is picked at random per load.
     */
    ArrayList<CitiBean.DataBean.ListBean> dataCity = new ArrayList<>(); //数据总集合

    /**
     * moviePrice comes from the launching intent, defaults to 0, and is only forwarded to the
     * cinema screen.
     */
    private double moviePrice,movieTicketBrokerage;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_movie_detail_sim_ple;
    }

    @Override
    protected void initView() {
        movieId = getIntent().getStringExtra("movieId");
        presell = getIntent().getStringExtra("presell");
        // With no "moviePrice" extra, 0 is used and then forwarded as 0.
        moviePrice = getIntent().getDoubleExtra("moviePrice",0);
        // Any non-empty presell extra disables confirm and greys it. Data still loads, but a
        // disabled view receives no clicks, so the cinema screen can't be opened from here.
        if (!TextUtils.isEmpty(presell)){
            tv_confirm.setBackground(getResources().getDrawable(R.drawable.bg_grey_cbcbcb));
            tv_confirm.setEnabled(false);
        }

        // init runs before the first request so the adapters exist when getDates' callback
        // notifies them.
        init();

        getCities();

        RefreshInitUtils.initFresh(refreshLayout,classicsHeader,null);
        // A pull starts over from a new random city, which also clears the chosen cinema.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCities();
            }
        });

    }

    /**
     * Sets up three horizontal lists for directors, actors and stills. The callbacks clear and
     * refill these same list objects and then notify, rather than assigning new lists, so the
     * adapters keep showing current data.
     */
    private void init(){
        recyclerview_people.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recyclerview_people.setItemAnimator(new DefaultItemAnimator());
        commonAdapterPeople = new CommonAdapter<PeopleBean>(this, R.layout.item_movie_actor_list,dataPeople) {
            @Override
            protected void convert(final ViewHolder holder, final PeopleBean bean, final int position) {
                holder.setText(R.id.tv_name,bean.getSc_name())
                        .setText(R.id.tv_en,bean.getEn_name());
                ImageView iv_image = holder.getView(R.id.iv_image);
                Glide.with(MovieDetailSimPleActivity.this).load(bean.getAvatar()).into(iv_image);
            }
        };
        recyclerview_people.setAdapter(commonAdapterPeople);

        recyclerview_actor.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recyclerview_actor.setItemAnimator(new DefaultItemAnimator());
        commonAdapterActor = new CommonAdapter<PeopleBean>(this, R.layout.item_movie_actor_list,dataActor) {
            @Override
            protected void convert(final ViewHolder holder, final PeopleBean bean, final int position) {
                holder.setText(R.id.tv_name,bean.getSc_name())
                        .setText(R.id.tv_en,bean.getEn_name());
                ImageView iv_image = holder.getView(R.id.iv_image);

                Glide.with(MovieDetailSimPleActivity.this).load(bean.getAvatar()).into(iv_image);

            }
        };
        recyclerview_actor.setAdapter(commonAdapterActor);

        recyclerview_pic.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recyclerview_pic.setItemAnimator(new DefaultItemAnimator());
        commonAdapterPhoto = new CommonAdapter<String>(this, R.layout.item_movie_photo_list,dataPhoto) {
            @Override
            protected void convert(final ViewHolder holder, final String bean, final int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);

                Glide.with(MovieDetailSimPleActivity.this).load(bean).into(iv_image);
                // Each tap rebuilds the preview list from bannerImageList and opens it at this
                // item's position. The index lines up because bannerImageList is filled from
                // dataPhoto in the same order; for example, tapping the third still opens the
                // preview at index 2.
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageViewInfo> mInfoList = new ArrayList<>();
                        mInfoList.clear();
                        for (int i = 0; i < bannerImageList.size(); i++) {
                            ImageViewInfo info = new ImageViewInfo();
                            info.setUrl(bannerImageList.get(i)+"");
                            mInfoList.add(info);
                        }
                        GPreviewBuilder.from(MovieDetailSimPleActivity.this)
                                .setData(mInfoList)
                                .setSingleFling(true)
                                .setSingleShowType(false)
                                .setCurrentIndex(position)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
            }
        };
        recyclerview_pic.setAdapter(commonAdapterPhoto);
    }

    /**
     * Opens the cinema screen only after getCinemaList has chosen a cinema. The date passed is the
     * first show date, and lock and type are copied unchanged from the intent that opened this
     * screen.
     */
    @OnClick({R.id.tv_confirm})
    public void onClick(View v){
        if (v.getId() == R.id.tv_confirm) {
            if (cinemaId != null) {
                Intent intent = new Intent(MovieDetailSimPleActivity.this, CinemaDetailActivity.class);
                intent.putExtra("cityId",cityId);
                intent.putExtra("cinemaId",cinemaId);
                intent.putExtra("movieId",movieId);
                intent.putExtra("date",date);
                intent.putExtra("moviePrice",moviePrice);
                intent.putExtra("lock",getIntent().getStringExtra("lock"));
                intent.putExtra("type",getIntent().getStringExtra("type"));
                startActivity(intent);
            }else {
                ToastUtil.showShortToast(this,"影院暂无场次");
            }
        }
    }

    private void getCities() {
        // Without a network no request is made and only the refresh header is closed; the dialog
        // has not been shown yet, so nothing needs dismissing.
        if(!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
            refreshLayout.finishRefresh();
            return;
        }
        // The dialog stays up across getDates and getCinemaList, and each exit path below
        // dismisses it.
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getCities().enqueue(new Callback<CitiBean>() {
            @Override
            public void onResponse(Call<CitiBean> call, Response<CitiBean> response) {
                CitiBean bean = response.body();
                // Retrofit gives a null body for a non-2xx reply; the chain then ends without a
                // message.
                if(bean == null) {
                    mMiniLoadingDialog.dismiss();
                    refreshLayout.finishRefresh();
                    return;
                }

                if(bean.getStatus() == 200) {
                    dataCity.clear();
                    dataCity.addAll(bean.getData().getList());

                    // Picks a city uniformly: with 5 cities, nextInt(5) yields an index from 0 to
                    // 4.
                    Random random = new Random();
                    int randnum = random.nextInt(dataCity.size());
                    cityId = dataCity.get(randnum).getCityId();
                    // Cleared before getDates runs, so a confirm tap while the new city loads
                    // cannot send a cinema from the previous city.
                    cinemaId = null;
                    tv_location.setText("电影院地址: "+dataCity.get(randnum).getCityName());
                    // getDates continues the chain, so the dialog and refresh stay open at this
                    // point.
                    getDates();

                } else {
                    mMiniLoadingDialog.dismiss();
                    refreshLayout.finishRefresh();
                    Toast.makeText(MovieDetailSimPleActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CitiBean> call, Throwable t) {
                mMiniLoadingDialog.dismiss();
                refreshLayout.finishRefresh();
                Toast.makeText(MovieDetailSimPleActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getDates() {
        // Called only from getCities' success path, so cityId is already set.
        RetrofitManager.getInstance().createReq(RequestApi.class).getDates(cityId,movieId).enqueue(new Callback<MoiveTimeBean>() {
            @Override
            public void onResponse(Call<MoiveTimeBean> call, Response<MoiveTimeBean> response) {
                // The screen was left before the answer: Glide takes no load for it.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                MoiveTimeBean bean = response.body();
                if(bean == null) {
                    mMiniLoadingDialog.dismiss();
                    refreshLayout.finishRefresh();
                    return;
                }

                if(bean.getStatus() == 200) {
                    dates.clear();
                    dates.addAll(bean.getData().getDeShowTimeList());
                    // With no show times, no cinema is requested, and cinemaId stays null as the new
                    // city left it.
                    if (dates.size() != 0){
                        // Takes the first entry as the date. For a list [d1, d2], d1 goes to the
                        // cinema request and later to the cinema screen.
                        date = dates.get(0).getDe_show_time();
                        getCinemaList();
                    }

                    // Film info is filled even when there are no show dates, so the details appear
                    // with confirm leading to the no-showings toast.
                    Glide.with(MovieDetailSimPleActivity.this).load(bean.getData().getFilminfo().getPic()).into(iv_image);
                    tv_name.setText(bean.getData().getFilminfo().getName());
                    tv_movie.setText(bean.getData().getFilminfo().getName());
                    tv_grade.setText(bean.getData().getFilminfo().getGrade());
                    tv_type.setText(bean.getData().getFilminfo().getFilm_types());
                    tv_area.setText(bean.getData().getFilminfo().getDuration()+"分钟/"+bean.getData().getFilminfo().getMoviearea());
                    tv_time.setText(bean.getData().getFilminfo().getPublish_date()+"上映");
                    tv_intro.setText(bean.getData().getFilminfo().getIntro());
                    // All four lists are cleared before parsing, so a refresh replaces the people
                    // and stills instead of appending to them.
                    dataPeople.clear();
                    dataActor.clear();
                    dataPhoto.clear();
                    bannerImageList.clear();
                    //演员 照片
                    try {
                        // The actors field is a JSON object string whose director and actors keys
                        // each hold an array. fastjson splits the arrays, and org.json reads each
                        // element.
                        if (!TextUtils.isEmpty(bean.getData().getFilminfo().getActors())){
                            JSONObject personjsonObject = new JSONObject(bean.getData().getFilminfo().getActors());
                            // org.json getString throws JSONException when a key is missing. The
                            // catch below then skips the rest of the people parsing; the count
                            // labels and adapters after it still show what was read.
                            String director = personjsonObject.getString("director");
                            String actors = personjsonObject.getString("actors");

                            JSONArray directorArray = JSONArray.parseArray(director);
                            JSONArray actorsArray = JSONArray.parseArray(actors);

                            //导演
                            for (int i = 0;i < directorArray.size();i++){
                                // Each element is turned back into text and reparsed with
                                // org.json. A missing sc_name, en_name or avatar throws and ends
                                // the parsing, but the people already added stay in the lists.
                                JSONObject jsonObject = new JSONObject(directorArray.getString(i));
                                String sc_name = jsonObject.getString("sc_name");
                                String en_name = jsonObject.getString("en_name");
                                String avatar = jsonObject.getString("avatar");
                                PeopleBean peopleBean = new PeopleBean();
                                peopleBean.setSc_name(sc_name);
                                peopleBean.setEn_name(en_name);
                                peopleBean.setAvatar(avatar);
                                dataPeople.add(peopleBean);
                            }
                            //演员
                            for (int i = 0;i < actorsArray.size();i++){
                                JSONObject jsonObject = new JSONObject(actorsArray.getString(i));
                                String sc_name = jsonObject.getString("sc_name");
                                String en_name = jsonObject.getString("en_name");
                                String avatar = jsonObject.getString("avatar");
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
                    // The counts are taken after parsing, so a parse cut short shows the partial
                    // count that matches the list.
                    tv_actornum.setText(dataPeople.size()+"");
                    commonAdapterPeople.notifyDataSetChanged();
                    tv_num2.setText(dataActor.size()+"");
                    commonAdapterActor.notifyDataSetChanged();
                    //剧照
                    if (!TextUtils.isEmpty(bean.getData().getFilminfo().getImgs())){
                        JSONArray imgsArray = JSONArray.parseArray(bean.getData().getFilminfo().getImgs());
                        for (int i = 0;i < imgsArray.size();i++){
                            dataPhoto.add(imgsArray.getString(i));
                        }

                        // Copied in the same order so preview indexes match the adapter positions.
                        for (int i = 0; i < dataPhoto.size(); i++) {
                            bannerImageList.add(dataPhoto.get(i));
                        }

                        tv_num3.setText(dataPhoto.size()+"");
                        commonAdapterPhoto.notifyDataSetChanged();
                    }

                    // Closed here even while getCinemaList may still be pending; that callback
                    // closes them again, which covers both orders of completion.
                    mMiniLoadingDialog.dismiss();
                    refreshLayout.finishRefresh();

                } else {
                    mMiniLoadingDialog.dismiss();
                    refreshLayout.finishRefresh();
                    Toast.makeText(MovieDetailSimPleActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MoiveTimeBean> call, Throwable t) {
                mMiniLoadingDialog.dismiss();
                refreshLayout.finishRefresh();
                Toast.makeText(MovieDetailSimPleActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getCinemaList() {
        // Asks for page pageIndex of pageSize cinemas in the chosen city on the first show date.
        // It also sends the stored user's latitude and longitude and null for the last two
        // arguments.
        RetrofitManager.getInstance().createReq(RequestApi.class).cinemaList(pageIndex, pageSize, cityId,date, UserManager.getUser(this).getLatitude(), UserManager.getUser(this).getLongitude(),null,null).enqueue(new Callback<CinemaBean>() {
            @Override
            public void onResponse(Call<CinemaBean> call, Response<CinemaBean> response) {

                CinemaBean bean = response.body();
                if(bean == null) {
                    refreshLayout.finishRefresh();
                    mMiniLoadingDialog.dismiss();
                    return;
                }

                if(bean.getStatus() == 200) {
                    dataCinaema.clear();
                    dataCinaema.addAll(bean.getData().getList());
                    // An empty list leaves cinemaId null, as getCities set it, so confirm shows
                    // the no-showings toast.
                    if (!dataCinaema.isEmpty()) {
                        Random random = new Random();
                        // Same uniform pick as for cities: with 12 cinemas, nextInt(12) gives 0 to
                        // 11.
                        int num = random.nextInt(dataCinaema.size());
                        cinemaId = dataCinaema.get(num).getCinemaid();
                    }

                } else {
                    Toast.makeText(MovieDetailSimPleActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                // Both status branches end the chain here, so the header and dialog close whether
                // or not a cinema was chosen.
                refreshLayout.finishRefresh();
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<CinemaBean> call, Throwable t) {
                refreshLayout.finishRefresh();
                mMiniLoadingDialog.dismiss();
                Toast.makeText(MovieDetailSimPleActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback from the JCVideoPlayer library when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns when the screen returns; no reload starts, and a pull or a new launch is
        // needed to fetch data.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
        }
    }
}
