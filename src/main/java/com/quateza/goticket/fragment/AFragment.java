/*
 * Hosts a two-tab header strip and a ViewPager of child fragments that stay in step with each
 * other. initView fills dataTitle, builds the strip adapter and a fragment-result listener, then
 * builds the page list and attaches the pager adapter. Because dataTitle backs both adapters, the
 * pager has as many pages as there are titles. A tab tap moves the pager, and the pager's
 * page-selected callback then moves the selected flag in dataTitle and redraws the strip. Clicks
 * open search, city selection or notices; a chosen city updates the location label and starts a
 * lookup that posts a sticky event with its id.
 */
package com.quateza.goticket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.CitySelectActivity;
import com.quateza.goticket.activity.MovieSearchActivity;
import com.quateza.goticket.activity.NoticeListActivity;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BaseFragment;
import com.quateza.goticket.bean.CitiBean;
import com.quateza.goticket.bean.TitileBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.evenbus.MessageWrap;
import com.quateza.goticket.fragment.second.FiveFragment;
import com.quateza.goticket.fragment.second.OneFragment;
import com.quateza.goticket.fragment.second.ThreeFragment;
import com.quateza.goticket.fragment.second.TwoFragment;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.utils.DensityUtils;
import org.angmarch.utils.LogUtils;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AFragment extends BaseFragment {

    @BindView(R.id.layout_serch)
    LinearLayout layout_serch;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Shared by the strip adapter and TabVpAdapter. The pager's page count is its size, and the
     * entry whose selector flag is true marks the current tab.
     */
    ArrayList<TitileBean> dataTitle = new ArrayList<>();


    /**
     * Pages handed out by index in getItem; replaced in initView after the strip is set up.
     */
    private List<Fragment> fragments = new ArrayList<>();

    //标题栏一屏同时显示的 TAB 个数
    private int number;
    CommonAdapter<TitileBean> commonAdapterTitle;

    /**
     * Scratch reference used only while initTitle builds entries; the convert parameter of the
     * same name shadows it.
     */
    TitileBean bean;
    /**
     * Last position passed to updateView, stored even when the range check skips the switch.
     */
    private int selectedPosition = 0;

    /**
     * 更新View
     */
    private void updateView(int position) {
        // Posts the page switch through the host activity, so getActivity must be non-null. With
        // two titles, a request for 5 is stored but leaves the pager unchanged.
        selectedPosition = position;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (view_pager != null) {
                    //位置越界时不切换页面
                    if (position >= 0 && position < dataTitle.size()) {
                        view_pager.setCurrentItem(position);
                    }
                }
            }
        });
    }

    /**
     * Must run before init, because the strip adapter and updateView's range check read dataTitle;
     * the first entry starts selected to match page 0.
     */
    private void initTitle() {
        bean = new TitileBean();
        bean.setName("今日精选");
        bean.setSelector(true);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("最新预告");
        bean.setSelector(false);
        dataTitle.add(bean);

        // The location label keeps its layout text unless a stored user has a non-empty city name.
        if (UserManager.getUser(getContext()) != null && !TextUtils.isEmpty(UserManager.getUser(getContext()).getCityName())) {
            tv_location.setText(UserManager.getUser(getContext()).getCityName());
        }

    }

    private void init() {
        // With two tabs per screen, each strip item gets half the width, for example 540 px on a
        // 1080 px screen.
        number = 2;
        recyclerview_title.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(getContext(), R.layout.item_title_list, dataTitle) {
            @Override
            protected void convert(final ViewHolder holder, final TitileBean bean, final int position) {
                LogUtils.i(position + "---首页---item---》" + bean.toString());
                holder.setText(R.id.tv_titkle, bean.getName());

                View root = holder.getView(R.id.root);
                TextView tv_titkle = holder.getView(R.id.tv_titkle);
                View tv_index = holder.getView(R.id.tv_index);
                root.setSelected(bean.getSelector());
                // The selected tab gets 20sp text and a visible indicator. Other tabs get 14sp
                // text and an INVISIBLE indicator, which still takes up layout space.
                if (bean.getSelector()) {
                    tv_titkle.setTextSize(20);
                    tv_index.setVisibility(View.VISIBLE);
                } else {
                    tv_titkle.setTextSize(14);
                    tv_index.setVisibility(View.INVISIBLE);
                }
                //将position保存在itemView的Tag中，以便点击时进行获取
                root.setTag(position);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pager is moved here; onPageSelected then updates the flags and
                        // redraws the strip.
                        int position = (int) v.getTag();
                        view_pager.setCurrentItem(position);
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                // 更新界面参数，改变item的宽度
                int width = DensityUtils.getScreenWidth(itemView.getContext()) / number;
                // The cast assumes the item view sits directly in this RecyclerView, which gives
                // it RecyclerView.LayoutParams.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                params.width = width;
                holder.itemView.setLayoutParams(params);
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);

        //更新View，默认选择第0页
        updateView(selectedPosition);

        // 将结果集绑定监听，其中requestKey值必须和上级回传的key值一致，否则不会回调
        getParentFragmentManager().setFragmentResultListener("key", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                // The page index arrives as a string. A missing or empty value gives 0, "1"
                // selects the second tab, and a non-numeric value makes Integer.valueOf throw
                // NumberFormatException.
                String page = result.getString("bean");
                int position = TextUtils.isEmpty(page) ? 0 : Integer.valueOf(page);
                updateView(position);
            }
        });
    }


    @Override
    protected void initView() {
        // Read once here, only for the page-list condition below.
        UserInfo user = UserManager.getUser(getContext());

        initTitle();
        init();

        fragments = new ArrayList<>();
        fragments.add(new OneFragment());
        fragments.add(new TwoFragment());
        // ThreeFragment is added only for a stored user whose isIos is 0. FiveFragment therefore
        // sits at index 3 or 2, and the list holds four or three pages.
        if (user != null && user.getIsIos() == 0) {
            fragments.add(new ThreeFragment());
        }
        fragments.add(new FiveFragment());


        // The child fragment manager keeps the pages nested in this fragment; the page count comes
        // from dataTitle, not from fragments.
        view_pager.setAdapter(new TabVpAdapter(getChildFragmentManager(), dataTitle));

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clears every flag before setting the new one, so exactly one tab shows as
                // selected. position is below dataTitle.size() because that size is the page
                // count.
                for (int i = 0; i < dataTitle.size(); i++) {
                    dataTitle.get(i).setSelector(false);
                }
                dataTitle.get(position).setSelector(true);
                commonAdapterTitle.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Takes its count and titles from the list passed in, but its pages from the enclosing
     * fragment's fragments field.
     */
    class TabVpAdapter extends FragmentStatePagerAdapter {
        List<TitileBean> titles;

        public TabVpAdapter(FragmentManager fm, List<TitileBean> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // position stays below getCount, so with two titles only indices 0 and 1 of fragments
            // are ever requested.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getName();
        }
    }


    @OnClick({R.id.layout_serch, R.id.tv_location, R.id.tv_notice})
    public void onClick(View view) {
        // Dispatches the three click targets bound to this method.
        switch (view.getId()) {
            case R.id.layout_serch:
                startActivity(new Intent(getContext(), MovieSearchActivity.class));
                break;
            case R.id.tv_location:
                // REQUEST_CODE is the request code matched in onActivityResult.
                startActivityForResult(new Intent(getContext(), CitySelectActivity.class), Constants.REQUEST_CODE);
                break;
            case R.id.tv_notice:
                startActivity(new Intent(getContext(), NoticeListActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city-selection request returning RESULT_OK is handled here.
        if (requestCode == Constants.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The label shows the chosen name at once, before the city lookup completes.
            tv_location.setText(data.getStringExtra("cityName"));

            getCities(data.getStringExtra("cityName"));
        }
    }

    /**
     * Fetches the full city list and posts a sticky MessageWrap with the id of the first matching
     * city. Because it is sticky, subscribers registered later still receive it. No match posts
     * nothing, and neither does an answer that arrives after the fragment has left its activity.
     */
    private void getCities(String cityName) {

        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers these
        // callbacks on the main thread.
        RetrofitManager.getInstance().createReq(RequestApi.class).getCities().enqueue(new Callback<CitiBean>() {
            @Override
            public void onResponse(Call<CitiBean> call, Response<CitiBean> response) {
                CitiBean data = response.body();
                // A null getContext means the fragment is no longer attached, so the answer is
                // dropped.
                if (data == null || getContext() == null) return;
                if (data.getStatus() == 200) {
                    for (int i = 0; i < data.getData().getList().size(); i++) {
                        // Matching is by containment, so a chosen name that includes a listed city
                        // name matches it, and list order decides between several matches.
                        if (cityName.contains(data.getData().getList().get(i).getCityName())) {
                            String cityId = data.getData().getList().get(i).getCityId();
                            EventBus.getDefault().postSticky(new MessageWrap(cityId));
                            return;
                        }
                    }

                } else {
                    // Any status other than 200 shows the server's message instead.
                    Toast.makeText(getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CitiBean> call, Throwable t) {
                if (getContext() == null) return;
                // Network or parsing failures show the throwable's message while the fragment is
                // still attached.
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_a;
    }


}
