/*
 * Runs the main screen, a four-tab bottom bar that swaps fragments inside R.id.layout_content and
 * recolours the tab text and icons to match. initView builds the fragment list first, then asks
 * the server for the user profile, then wires the tabs and opens the tab passed in KEY_POSITION.
 * The tab text views, tab icons, fragments and the on/off icon arrays all share one index order,
 * matching the TYPE_ constants, and mIndex records which of them is showing. When the profile has
 * no card id, a dialog that cannot be dismissed sends the user to RealNameActivity.
 * onActivityResult then fetches the profile again, so the dialog keeps coming back until a card id
 * is present.
 */
package com.quateza.goticket.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.app.hubert.library.NewbieGuide;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BaseFragment;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.PersonInfoBean;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.fragment.AFragment;
import com.quateza.goticket.fragment.BFragment;
import com.quateza.goticket.fragment.CFragment;
import com.quateza.goticket.fragment.DFragment;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BusinessBaseActivity{
    /**
     * Tab labels, tab icons and tab layouts in A to D order; initButtonTabView copies the labels
     * and icons into lists in that same order.
     */
    @BindView(R.id.tv_tab_a)
    TextView mTvTabA;
    @BindView(R.id.tv_tab_b)
    TextView mTvTabB;
    @BindView(R.id.tv_tab_c)
    TextView mTvTabC;
    @BindView(R.id.tv_tab_d)
    TextView mTvTabD;  @BindView(R.id.iv_tab_a)
    ImageView mIvTabA;
    @BindView(R.id.iv_tab_b)
    ImageView mIvTabB;
    @BindView(R.id.iv_tab_c)
    ImageView mIvTabC;
    @BindView(R.id.iv_tab_d)
    ImageView mIvTabD;
    @BindView(R.id.layout_a)
    LinearLayout layout_a;
    @BindView(R.id.layout_b)
    LinearLayout layout_b;
    @BindView(R.id.layout_c)
    LinearLayout layout_c;
    @BindView(R.id.layout_d)
    LinearLayout layout_d;
    @BindView(R.id.layout_1)
    LinearLayout layout_1;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * One fragment per tab, created afresh in initData and never replaced afterwards.
     */
    private AFragment mHomeFragment;
    private BFragment mBFragment;
    private CFragment mCFragment;
    private DFragment  mDFragment;

    /**
     * Index of the visible tab; -1 means no tab has been shown yet, which changFragmentUiView
     * treats as the first selection.
     */
    private int mIndex = -1;
    /**
     * Selected and unselected icons, indexed by tab position, so element i of each array belongs
     * to mIvList element i.
     */
    private int[] mTabResIdOn = new int[]{R.mipmap.ic_home_a_on, R.mipmap.ic_home_b_on, R.mipmap.ic_home_c_on,R.mipmap.ic_home_d_on};
    private int[] mTabResIdOff = new int[]{R.mipmap.ic_home_a_off, R.mipmap.ic_home_b_off, R.mipmap.ic_home_c_off,R.mipmap.ic_home_d_off};
    private ArrayList<TextView> mTvList = new ArrayList<>();
    private ArrayList<ImageView> mIvList = new ArrayList<>();
    /**
     * Holds the tab fragments at positions 0 to 3; changFragmentUiView reads it with TYPE_ values
     * as indexes.
     */
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();

    /**
     * Tab positions; their values are used directly as list and array indexes, so they must stay 0
     * to 3 and in bar order.
     */
    public static final int TYPE_HOME = 0;
    public static final int TYPE_SHOPPING = 1;
    public static final int TYPE_MEMBER = 2;
    public static final int TYPE_MINE = 3;

    /**
     * Intent extra holding the tab to open; initButtonTabView reads it with TYPE_HOME as the
     * default.
     */
    public static final String KEY_POSITION = "key_position";


    /**
     * Opens the main screen on the first tab.
     */
    public static final void launcher(Context context) {
        launcher(context, TYPE_HOME);
    }

    /**
     * A null context makes this return without starting anything; position is not checked here,
     * and a value outside 0 to 3 fails later when the tab list is indexed.
     */
    public static final void launcher(Context context, int position) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }


    /**
     * Logs the orderSn extra when present, and logs the push registration id on every creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String orderSn = getIntent().getStringExtra("orderSn");
        if(!TextUtils.isEmpty(orderSn)){
            Log.e("sampleTag2",orderSn);
        }

        String registrationID =JPushInterface.getRegistrationID(this);
        Log.e("sampleTag2",registrationID);

    }

    @Override
    protected void initView() {

        String orderSn = getIntent().getStringExtra("orderSn");
        if(!TextUtils.isEmpty(orderSn)){
            Log.e("sampleTag2",orderSn);
        }

        NewbieGuide.with(this)//传入activity
                .setLabel("1")//设置引导层标示区分多个引导层,必传!否则只显示一个引导层
                .setLayoutRes(R.layout.layout_guide_one)//引导页布局
                .show();

        // initData must run before initButtonTabView, because the latter selects a tab by indexing
        // mFragmentList; loadUser returns at once and its result arrives later on the callback.
        initData();
        loadUser();
        initButtonTabView();

    }

    /**
     * Returns the content layout; logging orderSn is its only other effect.
     */
    @Override
    protected int getLayoutResID() {
        String orderSn = getIntent().getStringExtra("orderSn");
        if(!TextUtils.isEmpty(orderSn)){
            Log.e("sampleTag1",orderSn);
        }

        return R.layout.activity_main;
    }
    /**
     * The list only grows here, so this must run once per activity instance or the tab indexes
     * would point at duplicates.
     */
    private void initData() {
        // After a recreation the manager brings back the old tab fragments: they go, new ones take their place.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        // commitNow applies the removals at once, so the old fragments are gone before the first
        // tab transaction adds the new ones.
        restored.commitNow();
        mHomeFragment = new AFragment();
        mBFragment = new BFragment();
        mCFragment = new CFragment();
        mDFragment = new DFragment();


        // Insertion order fixes tab order: AFragment at TYPE_HOME, DFragment at TYPE_MINE.
        mFragmentList.add(mHomeFragment);
        mFragmentList.add(mBFragment);
        mFragmentList.add(mCFragment);
        mFragmentList.add(mDFragment);
    }



    /**
     * Fills the label and icon lists in the same A to D order as the fragments, then opens the
     * requested tab; this also sets the first colours, since mIndex is still -1.
     */
    private void initButtonTabView() {
        mTvList.add(mTvTabA);
        mTvList.add(mTvTabB);
        mTvList.add(mTvTabC);
        mTvList.add(mTvTabD);
        mIvList.add(mIvTabA);
        mIvList.add(mIvTabB);
        mIvList.add(mIvTabC);
        mIvList.add(mIvTabD);

        changFragmentUiView(getIntent().getIntExtra(KEY_POSITION, TYPE_HOME));
    }
    /**
     * Maps each tab layout to its TYPE_ index; clicks arrive debounced through the binding class.
     */
    @OnClick({R.id.layout_a, R.id.layout_b, R.id.layout_c, R.id.layout_d})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_a:
                changFragmentUiView(TYPE_HOME);
                break;
            case R.id.layout_b:
                changFragmentUiView(TYPE_SHOPPING);
                break;
            case R.id.layout_c:
                changFragmentUiView(TYPE_MEMBER);
                break;
            case R.id.layout_d: changFragmentUiView(TYPE_MINE);
                break;
            default:
                break;
        }
    }

    /**
     * Switches tab without passing anything to the target fragment.
     */
    public void changFragmentUiView(int index) {
        changFragmentUiView(index, null);
    }

    /**
     * Shows the fragment at index, hides the previous one and recolours the bar; index must be 0
     * to 3 or the list lookup throws.
     */
    public void changFragmentUiView(int index, Object obj) {
        // Choosing the tab that is already showing changes nothing and sends no obj.
        if (mIndex == index) {
            return;
        }
        BaseFragment to = mFragmentList.get(index);
        // obj is sent as its toString text under "bean", as fragment result "key", through the
        // target fragment's parent manager; the call relies on the target already being attached
        // to a manager.
        if(obj != null){
            Bundle bundle = new Bundle();
            bundle.putString("bean",obj.toString());

            to.getParentFragmentManager().setFragmentResult("key",bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each fragment is added only on its first selection and is then kept alive, hidden or
        // shown, so its state survives tab switches.
        if (!to.isAdded()) {
            transaction.add(R.id.layout_content, to);
        }

        // The first selection only adds, and an added fragment is visible; later ones hide the old
        // tab and show the new one. For example, going from 0 to 2 hides AFragment, adds CFragment
        // and shows it.
        if (mIndex != -1) {
            transaction.hide(mFragmentList.get(mIndex));
            transaction.show(mFragmentList.get(index));
        }

        transaction.commit();

        // Recolours every tab: the selected one gets R.color.main and its on icon, all the others
        // get common_hint and their off icon.
        mIndex = index;
        for (int i = 0; i < mTvList.size(); i++) {
            if (mIndex == i) {
                mTvList.get(i).setTextColor(getResources().getColor(R.color.main));
                mIvList.get(i).setImageResource(mTabResIdOn[i]);
            } else {
                mTvList.get(i).setTextColor(getResources().getColor(R.color.common_hint));
                mIvList.get(i).setImageResource(mTabResIdOff[i]);
            }
        }
    }

    List<String> mPermissionList = new ArrayList<>();

    String[] permissions = new String[]{};


    /**
     * Fetches the user profile asynchronously; callbacks come back to the activity, which is why
     * the dialog checks isFinishing before showing.
     */
    private void loadUser() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getUser().enqueue(new Callback<PersonInfoBean>() {
            @Override
            public void onResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                PersonInfoBean bean = response.body();
                // A missing body, for example from an error response, ends the handling silently
                // with no toast.
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 200) {
                    // An empty card id means real-name details are missing; getData is assumed
                    // non-null whenever status is 200.
                    if (TextUtils.isEmpty(bean.getData().getCardId())) {
                        DisplayMetrics dm = new DisplayMetrics();
                        //取得窗口属性
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        //窗口的宽度
                        int screenWidth = dm.widthPixels;
                        // The dialog is 80 pixels narrower than the screen on each side; on a
                        // 1080-pixel-wide screen it is 920 pixels wide.
                        int width = screenWidth - (80 * 2);
                        Dialog realNameDialog = new Dialog(MainActivity.this,
                                R.style.CenterDialogStyle);
                        View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.real_name_dialog_layout, null);
                        // Back and outside taps are both disabled, so the tv_real button is the
                        // only way to close it.
                        realNameDialog.setCanceledOnTouchOutside(false);
                        realNameDialog.setCancelable(false);
                        TextView tv_real = dialogView.findViewById(R.id.tv_real);

                        tv_real.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This is the only way out of the dialog. REQUEST_CODE is
                                // matched in onActivityResult.
                                realNameDialog.dismiss();
                                Intent intent = new Intent(MainActivity.this, RealNameActivity.class);
                                startActivityForResult(intent, Constants.REQUEST_CODE);
                            }
                        });
                        realNameDialog.setContentView(dialogView);
                        Window window = realNameDialog.getWindow();
                        window.setGravity(Gravity.CENTER);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        //设置宽度
                        lp.width = width;
                        window.setAttributes(lp);
                        // The response can arrive after the activity has begun finishing, and
                        // showing a dialog on a finishing activity's window would fail.
                        if (!isFinishing()) {
                            realNameDialog.show();
                        }
                    }else {

                        // With a card id present, the same guide layer as in initView is requested
                        // again under label "1".
                        NewbieGuide.with(MainActivity.this)//传入activity
                                .setLabel("1")//设置引导层标示区分多个引导层,必传!否则只显示一个引导层
                                .setLayoutRes(R.layout.layout_guide_one)//引导页布局
                                .show();
                    }

                } else {
                    // Any status other than 200 shows the server's message and shows no dialog.
                    Toast.makeText(MainActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PersonInfoBean> call, Throwable t) {
                // Network or parsing failures show the throwable's message.
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the real-name step (or leaving it) the profile is fetched again, so the dialog
        // returns if the card id is still empty.
        if (requestCode == Constants.REQUEST_CODE) {
            loadUser();
        }

    }


    /**
     * JSON keys read from a notification-open payload.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    /**
     * Reads the push payload from the intent data URI or, when that is empty, from the
     * JMessageExtra extra, parses it and reports the open to JPush. Any JSONException is
     * swallowed, so malformed content skips the report without any error shown.
     */
    private void handleOpenClick() {
        String strContent = null;

        if (getIntent().getData() != null) {
            strContent = getIntent().getData().toString();
        }

        // The extra is consulted only when the data URI is absent or empty.
        if (TextUtils.isEmpty(strContent)) {
            if (getIntent().getExtras() != null) {
                strContent = getIntent().getExtras().getString("JMessageExtra");
            }
        }

        if (TextUtils.isEmpty(strContent)) {
            return;
        }
        String msgId = null;
        String title = null;
        String content = null;
        String extras = null;
        // Stays -1 only if parsing fails before this field is read; once parsed, a missing key
        // gives optInt's 0.
        byte rom_type = -1;
        try {
            JSONObject json = new JSONObject(strContent);
            // optString returns an empty string, not null, for a missing key, so the report always
            // receives non-null text.
            msgId = json.optString(KEY_MSGID);
            rom_type = (byte) json.optInt(KEY_WHICH_PUSH_SDK);
            title = json.optString(KEY_TITLE);
            content = json.optString(KEY_CONTENT);
            extras = json.optString(KEY_EXTRAS);

            new StringBuilder().append("msgId:").append(String.valueOf(msgId)).append("\n")
                    .append("title:").append(String.valueOf(title)).append("\n")
                    .append("content:").append(String.valueOf(content)).append("\n")
                    .append("extras:").append(String.valueOf(extras)).append("\n")
                    .append("platform:").append(getPushSDKName(rom_type));
            // Reports with the raw payload string and the byte channel code read from rom_type.
            JPushInterface.reportNotificationOpened(this, msgId, rom_type,strContent);
        } catch (JSONException e) {

        }
    }


    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the no-network toast repeats on each resume
        // while the device is offline.
        super.onResume();
        //判断是否有网络
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    /**
     * Turns a channel code into a name: codes 1 to 6 and 8 each have their own name, and every
     * other value, including 7, 0 and -1, keeps the default "jpush".
     */
    private String getPushSDKName(byte rom_type) {
        String name = "jpush";
        switch (rom_type) {
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 6:
                name = "asus";
                break;
            case 8:
                name = "fcm";
                break;
            default:
                break;
        }
        return name;
    }

}
