/*
 * Shows two tabs: a horizontal strip of titles above a ViewPager holding HotFragment and
 * NowFragment. The selector flags in dataTitle record which tab is active, and both directions
 * keep them in step. Tapping a title moves the pager, and swiping the pager resets the flags and
 * redraws the strip. initView builds the titles first because the title adapter and the pager
 * adapter both read dataTitle.
 */
package com.quateza.goticket.activity;

import android.view.View;

import androidx.annotation.NonNull;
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
import com.quateza.goticket.fragment.below.HotFragment;
import com.quateza.goticket.fragment.below.NowFragment;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MovieBelowActivity extends BusinessBaseActivity {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    CommonAdapter<TitileBean> commonAdapterTitle;
    /**
     * Shared by the title strip and the pager adapter; its size sets the pager's page count.
     */
    ArrayList<TitileBean> dataTitle = new ArrayList<>();

    /**
     * Scratch reference reused while building each title.
     */
    TitileBean bean;
    /**
     * Position i here is the page for title i in dataTitle: 0 is HotFragment and 1 is NowFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_movie_below;
    }

    @Override
    protected void initView() {
        initTitle();
        init();
        initFragmentView();
    }

    private void initTitle() {
        bean = new TitileBean();
        bean.setName("正在热映");
        // The first title starts selected to match setCurrentItem(0) in initFragmentView.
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
        commonAdapterTitle = new CommonAdapter<TitileBean>(this,
                R.layout.item_title_below_list,dataTitle ) {
            @Override
            protected void convert(ViewHolder holder, TitileBean bean, final int position) {
                holder.setText(R.id.tv_titkle,bean.getName());
                final View view = holder.getView(R.id.root);
                // The row's highlight comes only from the bean's selector flag, so redrawing after
                // a flag change moves the highlight.
                view.setSelected(bean.getSelector());
                if (bean.getSelector()){
                    view.setSelected(true);
                }else {
                    view.setSelected(false);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every flag so that exactly one title is selected after the click.
                        for (int i = 0 ; i < dataTitle.size();i++){
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        // Moving the pager to a different page also fires onPageSelected, which
                        // sets the same flags again.
                        view_pager.setCurrentItem(position);
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        // Redraws every row so the title that was selected before loses its
                        // highlight.
                        commonAdapterTitle.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);
    }

    private void initFragmentView() {
        //初始化Fragment

        //创建碎片
        //用来保存我们创建的碎片
        fragments = new ArrayList<>();
        fragments.add(new HotFragment());
        fragments.add(new NowFragment());
        //适配器

        view_pager.setAdapter(new TabVpAdapter(getSupportFragmentManager(), dataTitle));
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Swipe path: the same flag reset as a click, so the strip follows the page the
                // user swipes to.
                for (int i = 0 ; i < dataTitle.size();i++){
                    dataTitle.get(i).setSelector(false);
                }
                dataTitle.get(position).setSelector(true);
                commonAdapterTitle.notifyDataSetChanged();
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on page 0, which matches the title marked selected in initTitle.
        view_pager.setCurrentItem(0);
    }
    /**
     * Pager adapter that returns the prebuilt fragments by position; titles and fragments must
     * have the same length, two each here.
     */
    class TabVpAdapter extends FragmentStatePagerAdapter {

        List<TitileBean> titles;

        public TabVpAdapter(@NonNull FragmentManager fm, List<TitileBean> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instance built in initFragmentView instead of making a new one.
            return fragments.get(position);

        }

        @Override
        public int getCount() {

            // The count comes from titles, so a title without a matching fragment would make
            // getItem index past the list.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getName();
        }
    }
    @Override
    protected void onResume() {
        //判断网络是否连接
        super.onResume();
        // Only warns with a toast; neither tab is reloaded.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())){
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
        }
    }
}
