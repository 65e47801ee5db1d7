/*
 * Builds a two-tab screen: a horizontal RecyclerView of titles above a ViewPager holding
 * HotChangeFragment and NowChangeFragment. One dataTitle list feeds both the title adapter and the
 * pager adapter, and each TitileBean's selector flag marks the highlighted title. A title tap
 * moves the pager, and a page change rewrites the flags and refreshes the titles, so the two stay
 * in step. initView must build the titles, then the title adapter, then the pager, because the
 * pager's listener calls the title adapter.
 */
package com.quateza.goticket.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.TitileBean;
import com.quateza.goticket.fragment.below.HotChangeFragment;
import com.quateza.goticket.fragment.below.NowChangeFragment;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MovieChangeActivity extends BusinessBaseActivity {

    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * The same list object is handed to TabVpAdapter, so its size sets the page count; exactly one
     * entry is meant to have its selector flag set.
     */
    ArrayList<TitileBean> dataTitle = new ArrayList<TitileBean>();
    TitileBean bean;
    CommonAdapter<TitileBean> commonAdapterTitle;
    /**
     * The fragment at position i is the page shown for the title at index i of dataTitle.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        initTitle();//标题初始化
        init();
        initFragmentView();
    }

    /**
     * Index 0 starts selected to match the first page, which initFragmentView shows last.
     */
    private void initTitle() {
        bean = new TitileBean();
        bean.setName("正在热映");
        bean.setSelector(true);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("即将上映");
        bean.setSelector(false);
        dataTitle.add(bean);
    }

    private void init() {
        recyclerview_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(this, R.layout.item_title_below_list, dataTitle) {

            @Override
            protected void convert(final ViewHolder holder, final TitileBean bean, final int position) {
                holder.setText(R.id.tv_titkle, bean.getName());
                final View view = holder.getView(R.id.root);

                // Mirrors the bean's flag on the row root at every bind, so a recycled row does
                // not keep an old highlight.
                view.setSelected(bean.getSelector());

                if (bean.getSelector()) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        // The flags are set here as well as in onPageSelected, so a tap and a
                        // swipe both end with a single selected title.
                        view_pager.setCurrentItem(position);
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        // Rebinds every row so each root picks up its new flag in convert.
                        commonAdapterTitle.notifyDataSetChanged();
                    }
                });

            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);
    }

    private void initFragmentView() {
        fragments = new ArrayList<>();
        fragments.add(new HotChangeFragment());
        fragments.add(new NowChangeFragment());
        // The pager takes its page count from dataTitle but its pages from fragments, so both
        // lists must keep the same length; with two of each, position 0 is HotChangeFragment and
        // position 1 is NowChangeFragment.
        view_pager.setAdapter(new TabVpAdapter(getSupportFragmentManager(), dataTitle));

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clears every flag before setting the one at position; for example, swiping to
                // page 1 leaves index 0 false and index 1 true.
                for (int i = 0; i < dataTitle.size(); i++) {
                    dataTitle.get(i).setSelector(false);
                }
                dataTitle.get(position).setSelector(true);
                commonAdapterTitle.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //默认首页选中 第一个
        view_pager.setCurrentItem(0);

    }

    class TabVpAdapter extends FragmentStatePagerAdapter {

        List<TitileBean> titles;

        public TabVpAdapter(FragmentManager fm, List<TitileBean> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of creating one, so each position keeps the
            // Fragment object held in fragments.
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


    @Override
    protected void onResume() {
        super.onResume();
        // Shows a short warning toast on each resume while NetUtils reports no network; nothing
        // else on the screen is changed.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_movie_change;
    }
}
