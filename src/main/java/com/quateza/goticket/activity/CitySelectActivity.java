/*
 * Lets the user pick a city and returns that city to the calling activity as a result. On start it
 * fills a fixed list of header cities, sets a linear layout and requests the city list from the
 * server. Only when that request succeeds does it build the indexed list adapter, add a single
 * header row and attach the item listener, so the list stays empty until then. Each pick, whether
 * a fixed header city, the user's stored city or a row in the list, puts "cityName" and "cityCode"
 * extras into the launching intent, sets RESULT_OK and finishes.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quateza.goticket.R;
import com.quateza.goticket.adapter.CYBChangeCityGridViewAdapter;
import com.quateza.goticket.adapter.ContactAdapter;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.CitiBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CitySelectActivity extends BusinessBaseActivity {
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    private ContactAdapter mAdapter;
    private BannerHeaderAdapter mBannerHeaderAdapter;
    /**
     * The intent that launched this screen, reused as the result intent so the chosen city's
     * extras go back on the same Intent object.
     */
    private Intent intent;
    CitiBean.DataBean.ListBean bean;
    /**
     * Fixed header cities filled by init and shown in the header grid; not the same as the local
     * list built inside initAdapter.
     */
    private ArrayList<CitiBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Cities taken from the server response; filled with addAll and never cleared first.
     */
    ArrayList<CitiBean.DataBean.ListBean> dataCity = new ArrayList<>();
    private CitiBean.DataBean.ListBean[] city;
    private CYBChangeCityGridViewAdapter cybChangeCityGridViewAdapter;

    @Override
    protected void initView() {
        // Order matters: init fills the header list and initview captures the intent before
        // getCities, whose callback relies on both.
        init();
        initview();

        getCities();

    }

    /**
     * header 网格中显示的城市
     */
    private void init() {
        // The bean field is only a temporary here; the list ends up holding eight separate objects
        // in this order, which is the order the header grid shows.
        bean = new CitiBean.DataBean.ListBean("深圳", "440300");
        list.add(bean);
        bean = new CitiBean.DataBean.ListBean("广州", "440100");
        list.add(bean);
        bean = new CitiBean.DataBean.ListBean("上海", "310000");
        list.add(bean);
        bean = new CitiBean.DataBean.ListBean("北京", "110000");
        list.add(bean);
        bean = new CitiBean.DataBean.ListBean("中山", "442000");
        list.add(bean);
        bean = new CitiBean.DataBean.ListBean("西安", "610100");
        list.add(bean);
        bean = new CitiBean.DataBean.ListBean("长沙", "430100");
        list.add(bean);
        bean = new CitiBean.DataBean.ListBean("杭州", "330100");
        list.add(bean);
    }

    /**
     * Called only from the success callback, after dataCity is filled, because setDatas receives a
     * copy built from dataCity at this moment.
     */
    public void initAdapter() {
        mAdapter = new ContactAdapter(this);
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_Center();
        mAdapter.setDatas(initDatas());

        indexableLayout.setCompareMode(0);
        // A one-element list makes the header adapter produce exactly one content row; the element
        // itself is never read in onBindContentViewHolder.
        List<String> list = new ArrayList<>();
        list.add("");
        mBannerHeaderAdapter = new BannerHeaderAdapter("↑", null, list);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);
    }

    public void initview() {
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        intent = getIntent();

    }

    /**
     * Must run after initAdapter, because mAdapter is still null before then.
     */
    public void onlisten() {
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CitiBean.DataBean.ListBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CitiBean.DataBean.ListBean entity) {
                // A negative original position belongs to a header or footer row, which only shows
                // a toast; any real list row returns its city.
                if (originalPosition >= 0) {
                    intent.putExtra("cityName", entity.getCityName());
                    intent.putExtra("cityCode", entity.getCityId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showShortToast(CitySelectActivity.this, "选中Header/Footer:" + entity.getCityName() + "  当前位置:" + currentPosition);
                }
            }
        });
    }

    /**
     * 将接口返回的城市转换为索引列表数据
     */
    private List<CitiBean.DataBean.ListBean> initDatas() {
        // Copies each city into a new bean holding only its name and id, so the adapter does not
        // share objects with dataCity.
        List<CitiBean.DataBean.ListBean> datas = new ArrayList<>();
        for (int i = 0; i < dataCity.size(); i++) {
            CitiBean.DataBean.ListBean cityBean = new CitiBean.DataBean.ListBean(dataCity.get(i).getCityName(), dataCity.get(i).getCityId());
            datas.add(cityBean);
        }
        return datas;
    }

    /**
     * The single header row, holding the fixed-city grid and the user's current city; the list it
     * reads is the activity's header list.
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter {
        //只有一个条目类型
        private static final int TYPE = 1;

        public BannerHeaderAdapter(String index, String indexTitle, List list) {
            super(index, indexTitle, list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(CitySelectActivity.this).inflate(R.layout.item_city_header, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder vh, Object entity) {
            // Each bind creates a new grid adapter over the fixed cities and sets both click
            // listeners again.
            VH holder = (VH) vh;
            System.out.println("------------city" + list);
            cybChangeCityGridViewAdapter = new CYBChangeCityGridViewAdapter(CitySelectActivity.this, list);
            holder.head_home_change_city_gridview.setAdapter(cybChangeCityGridViewAdapter);
            holder.head_home_change_city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes list directly, so the grid adapter must show the cities
                    // in the same order as the list.
                    intent.putExtra("cityName", list.get(position).getCityName());
                    intent.putExtra("cityCode", list.get(position).getCityId());
                    setResult(RESULT_OK, intent);
                    finish();
                }

            });

            // Shows the city stored for the user; tapping it returns that name together with the
            // stored city code.
            holder.item_header_city_dw.setText(UserManager.getUser(CitySelectActivity.this).getCityName());

            holder.item_header_city_dw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.putExtra("cityName", holder.item_header_city_dw.getText().toString());
                    intent.putExtra("cityCode", UserManager.getUser(CitySelectActivity.this).getCityCode());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        private class VH extends RecyclerView.ViewHolder {
            GridView head_home_change_city_gridview;
            TextView item_header_city_dw;

            public VH(View itemView) {
                super(itemView);
                head_home_change_city_gridview = itemView.findViewById(R.id.item_header_city_gridview);
                item_header_city_dw = itemView.findViewById(R.id.item_header_city_dw);
            }
        }
    }

    /**
     * 获取城市
     */
    private void getCities() {
        // The request is asynchronous; on Android, Retrofit delivers the callback on the main
        // thread, so the adapter setup in onResponse runs there.
        RetrofitManager.getInstance().createReq(RequestApi.class).getCities()
                .enqueue(new Callback<CitiBean>() {
                    @Override
                    public void onResponse(Call<CitiBean> call, Response<CitiBean> response) {
                        CitiBean resultBean = response.body();
                        // A response with no body, such as an HTTP error, returns silently and
                        // leaves the list empty.
                        if (resultBean == null) {
                            return;
                        }
                        // Only status 200 builds the list; any other status shows the server's
                        // message and leaves the list unset.
                        if (resultBean.getStatus() == 200) {
                            dataCity.addAll(resultBean.getData().getList());
                            initAdapter();
                            onlisten();
                        } else {
                            Toast.makeText(CitySelectActivity.this, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CitiBean> call, Throwable t) {
                        Toast.makeText(CitySelectActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first; it only warns and does not stop the request.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_city_select;
    }
}
