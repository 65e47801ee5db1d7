/*
 * Entry screen that, on a first run, shows the policy dialog and a three-page welcome pager, and
 * on later runs goes straight to login. The string preference "isFirstEnter" is the state shared
 * between runs: initView reads it on every start, and scrolling to the third page writes it, opens
 * LoginActivity and finishes. Declining the policy closes the activity without setting the flag,
 * so the dialog and pager come back on the next start. Each onResume only warns with a toast when
 * there is no network, without blocking the screen.
 */
package com.quateza.goticket.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.dialog.UserPolicyAndPrivacyDialog;
import com.quateza.goticket.fragment.welcome.WelcomeFragment;
import com.quateza.goticket.fragment.welcome.WelcomeThreeFragment;
import com.quateza.goticket.fragment.welcome.WelcomeTwoFragment;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.PreferencesUtil;
import com.quateza.goticket.untils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BusinessBaseActivity {

    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    /**
     * The list order is the page order, so the page with index 2 that the scroll listener checks
     * is the WelcomeThreeFragment added last.
     */
    private List<Fragment> mFragment = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initView() {
        // The launcher: a later start, with the first-entry flag stored, goes straight to login.
        if ("true".equals(PreferencesUtil.getString(this, "isFirstEnter"))) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Shown on every start until the flag is stored; only the agree result is acted on, and a
        // refusal finishes the activity while the pager stays set up behind the dialog.
        UserPolicyAndPrivacyDialog dialog = new UserPolicyAndPrivacyDialog();
        dialog.setOnAgreeListener(new UserPolicyAndPrivacyDialog.OnAgreeListener() {
            @Override
            public void onAgree(boolean isAgree) {
                if (!isAgree) {
                    finish();
                }
            }

            @Override
            public void goActivity() {
            }
        });
        // The dialog goes into the same fragment manager as the pager's fragments, under the tag
        // "policy".
        dialog.show(getSupportFragmentManager(), "policy");
        mViewPager = findViewById(R.id.viewPager);

        WelcomeFragment one = new WelcomeFragment();
        WelcomeTwoFragment two = new WelcomeTwoFragment();
        WelcomeThreeFragment three = new WelcomeThreeFragment();
        mFragment.add(one);
        mFragment.add(two);
        mFragment.add(three);

        // getItem returns entries from the prebuilt list, so each position always maps to the same
        // fragment instance, and getCount is fixed at three.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragment.get(position);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }
        };
        // The adapter is set before the listener is added, so the pager already has its pages when
        // scroll callbacks start.
        mViewPager.setAdapter(mAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs on every scroll callback, so it fires once the third page (index 2) is
                // the leftmost page shown, and only the first time: the activity is finishing after.
                // The flag is stored as the string "true" under "isFirstEnter" before the activity finishes.
                if (position == 2 && !isFinishing()) {
                    Intent intent = new Intent(GuidePageActivity.this, LoginActivity.class);
                    startActivity(intent);
                    PreferencesUtil.putString(getApplicationContext(), "isFirstEnter", "true");
                    finish();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MyApplication's instance is passed as the context, so the check and the toast do not
        // depend on this activity's own context.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
