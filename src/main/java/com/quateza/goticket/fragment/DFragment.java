/*
 * Shows the signed-in user's personal page: profile and level, asset figures, discount card
 * expiry, a menu list sent by the server, and count badges for ticket and shop orders. Each part
 * is filled by its own asynchronous Retrofit call. initView sets up badges, the WeChat API and the
 * menu adapter, hides several entries for users flagged as iOS, then starts all six loads;
 * onHiddenChanged and onActivityResult start the same six again. The loads leave state that later
 * taps read: getUser sets generalAgent for menu 4077, and getAsset sets url and account for the QR
 * code dialog and releaseLockMoney for layout_out. Taps open other activities, most with
 * REQUEST_CODE so that returning refreshes the page, or open dialogs for customer service, WeChat
 * sharing, the QR code and the layout_out request.
 */
package com.quateza.goticket.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.library.NewbieGuide;
import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.BankActivity;
import com.quateza.goticket.activity.BoxOfficeActivity;
import com.quateza.goticket.activity.DuoPointActivity;
import com.quateza.goticket.activity.IntroductionActivity;
import com.quateza.goticket.activity.InviteActivity;
import com.quateza.goticket.activity.KeepGradeActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.MeAddressActivity;
import com.quateza.goticket.activity.MeBalanceActivity;
import com.quateza.goticket.activity.MeTeamActivity;
import com.quateza.goticket.activity.MovieOrderActivity;
import com.quateza.goticket.activity.NoticeListActivity;
import com.quateza.goticket.activity.PrivateSpaceOrderActivity;
import com.quateza.goticket.activity.ServiceEntranceActivity;
import com.quateza.goticket.activity.ServiceListActivity;
import com.quateza.goticket.activity.SettingActivity;
import com.quateza.goticket.activity.ShopOrderActivity;
import com.quateza.goticket.activity.StockActivity;
import com.quateza.goticket.activity.TicketOrderActivity;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BaseFragment;
import com.quateza.goticket.bean.FiveCardBean;
import com.quateza.goticket.bean.MenuBarBean;
import com.quateza.goticket.bean.PersonAssetBean;
import com.quateza.goticket.bean.PersonInfoBean;
import com.quateza.goticket.bean.ShopOrderBean;
import com.quateza.goticket.bean.TicketOrderBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.dialog.MeServiceDialog;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.CodeUtils;
import com.quateza.goticket.untils.CopyButtonLibrary;
import com.quateza.goticket.untils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xutil.XUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "me" tab. It loads profile, assets, discount card, menu list and ticket and shop order
 * counts. It reloads all six when it becomes visible again and when any screen started with
 * REQUEST_CODE returns.
 */
public class DFragment extends BaseFragment {

    /**
     * ButterKnife binds these fields to views of the layout from getLayoutId. iv_person_head shows
     * the avatar from getUser, and only when the avatar string is non-empty, so an earlier image
     * stays otherwise.
     */
    @BindView(R.id.iv_person_head)
    ImageView iv_person_head;
    /**
     * Shows the getActive value from getUser, turned into text by string concatenation.
     */
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    /**
     * tv_price through tv_canReleaseLockMoney are filled only by a successful getAsset: balance,
     * now money, brokerage price, point and new integral, in that order, then the releasable lock
     * money.
     */
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_nowMoney)
    TextView tv_nowMoney;
    @BindView(R.id.tv_brokeragePrice)
    TextView tv_brokeragePrice;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_stock)
    TextView tv_stock;
    @BindView(R.id.tv_canReleaseLockMoney)
    TextView tv_canReleaseLockMoney;
    /**
     * Vertical list of the server-sent menus, built in init and refilled by getMenuBar.
     */
    @BindView(R.id.recyclerview_menus)
    RecyclerView recyclerview_menus;
    /**
     * Badge anchors. tv_movie1 to tv_movie4 carry the ticket order counts from getTicketOrder, and
     * tv_shop1 to tv_shop5 carry the shop order counts from getShopOrder.
     */
    @BindView(R.id.tv_movie1)
    LinearLayout tv_movie1;
    @BindView(R.id.tv_movie2)
    LinearLayout tv_movie2;
    @BindView(R.id.tv_movie3)
    LinearLayout tv_movie3;
    @BindView(R.id.tv_movie4)
    LinearLayout tv_movie4;
    @BindView(R.id.tv_shop1)
    LinearLayout tv_shop1;
    @BindView(R.id.tv_shop2)
    LinearLayout tv_shop2;
    @BindView(R.id.tv_shop3)
    LinearLayout tv_shop3;
    @BindView(R.id.tv_shop4)
    LinearLayout tv_shop4;
    @BindView(R.id.tv_shop5)
    LinearLayout tv_shop5;
    /**
     * tv_name gets the nickname and tv_level the level label; both are set in getUser.
     */
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_level)
    TextView tv_level;

    /**
     * One badge per anchor, created in initView and bound again on each successful order load.
     * badgeView1 to badgeView4 and badgeView44 belong to tv_shop1 to tv_shop5; badgeView5 to
     * badgeView8 belong to tv_movie1 to tv_movie4.
     */
    QBadgeView badgeView1;
    QBadgeView badgeView2;
    QBadgeView badgeView3;
    QBadgeView badgeView4;
    QBadgeView badgeView44;
    QBadgeView badgeView5;
    QBadgeView badgeView6;
    QBadgeView badgeView7;
    QBadgeView badgeView8;

    /**
     * App download link from getAsset, encoded into the QR code. It stays null until getAsset
     * succeeds, and then the QR dialog shows no image and its save button does nothing.
     */
    private String url;
    /**
     * Account text from getAsset, shown under the QR code; null until the first successful load.
     */
    private String account;

    @BindView(R.id.layout_out)
    LinearLayout layout_out;  //退出回籍

    @BindView(R.id.layout_ios1)
    LinearLayout layout_ios1; //ios审核购买vip等级
    @BindView(R.id.layout_ios2)
    LinearLayout layout_ios2; //ios审核Go票绑定

    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * The adapter is built over dataMenus itself, so getMenuBar must change that same list in
     * place; assigning a new list to the field would not reach the adapter.
     */
    CommonAdapter<MenuBarBean.DataBean.RoutineMyMenusBean> commonAdapterMenus;
    ArrayList<MenuBarBean.DataBean.RoutineMyMenusBean> dataMenus = new ArrayList<>();

    /**
     * Server flag from getAsset that decides whether layout_out is shown.
     */
    private boolean releaseLockMoney;

    /**
     * Read from getUser. It stays 0 until that call succeeds, and the menu 4077 tap branches on
     * it.
     */
    private int generalAgent;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.layout_code)
    LinearLayout layout_code;  //二维码

    /**
     * Holds the discount card expiry text set by getCards. Tapping it switches MainActivity to
     * TYPE_MEMBER.
     */
    @BindView(R.id.tv_five)
    TextView tv_five;

    /**
     * Created and registered in initView; wechatShare sends through it, so initView must have run
     * first.
     */
    private IWXAPI wxApi;
    /**
     * WeChat app id, used both to create the API object and to register it.
     */
    private String app_id = "YOUR_WECHAT_APP_ID";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_d;
    }

    /**
     * Runs the page setup in order: badges, WeChat API, iOS-only hiding, guide overlay, menu
     * adapter, then the six loads.
     */
    @Override
    protected void initView() {
        // Badges are only created here. Each one is attached to its anchor view by bindTarget
        // inside the order callbacks.
        badgeView1 = new QBadgeView(getContext());
        badgeView2 = new QBadgeView(getContext());
        badgeView3 = new QBadgeView(getContext());
        badgeView4 = new QBadgeView(getContext());
        badgeView44 = new QBadgeView(getContext());
        badgeView5 = new QBadgeView(getContext());
        badgeView6 = new QBadgeView(getContext());
        badgeView7 = new QBadgeView(getContext());
        badgeView8 = new QBadgeView(getContext());

        // The app is registered once, and every later share request reuses this same object.
        wxApi = WXAPIFactory.createWXAPI(getContext(), app_id);
        wxApi.registerApp(app_id);

        // Requires a stored user, because getIsIos is called on the result directly. When it is 1,
        // the level purchase, ticket binding, layout_out, QR code, card text and share entries are
        // all hidden.
        if (UserManager.getUser(getContext()).getIsIos() == 1) {
            layout_ios1.setVisibility(View.GONE);
            layout_ios2.setVisibility(View.GONE);
            layout_out.setVisibility(View.GONE);
            layout_code.setVisibility(View.GONE);
            tv_five.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
        }

        // Shows the layout_guide_three overlay on this fragment under the label "3".
        NewbieGuide.with(this)
                .setLabel("3")
                .setLayoutRes(R.layout.layout_guide_three)
                .show();


        // Builds commonAdapterMenus, which getMenuBar's callback notifies once the menu data
        // arrives.
        init();

        // The six requests run concurrently and finish in no fixed order. Each fills only its own
        // views, except that getAsset may also change the visibility of layout_out.
        getUser();
        getAsset();
        getCards();
        getMenuBar();
        getTicketOrder();
        getShopOrder();
    }

    /**
     * Sets up the menu RecyclerView. The click routing for each row lives in the adapter's
     * convert.
     */
    private void init() {
        //菜单栏
        recyclerview_menus.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview_menus.setItemAnimator(new DefaultItemAnimator());
        // convert runs for each visible row: it sets the name, loads the icon with Glide, and
        // attaches a tap handler that captures this row's bean.
        commonAdapterMenus = new CommonAdapter<MenuBarBean.DataBean.RoutineMyMenusBean>(getContext(), R.layout.item_munes_me_list, dataMenus) {
            @Override
            protected void convert(final ViewHolder holder, final MenuBarBean.DataBean.RoutineMyMenusBean menusBean, final int position) {
                holder.setText(R.id.tv_name, menusBean.getName());
                ImageView ivImage = holder.getView(R.id.iv_image);
                // Glide is tied to the host activity here, while getUser uses the context for the
                // level image.
                Glide.with(getActivity()).load(menusBean.getPic()).into(ivImage);


                // The listener sits on the row's root view, so a tap anywhere on the row counts.
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are routed by the menu id the server sends. Ids not listed here do
                        // nothing. Both 135 and the tv_five click switch MainActivity to TYPE_MEMBER,
                        // so the host activity must be MainActivity or the cast fails.
                        if (menusBean.getId() == 135) {//135 票务订单
                            ((MainActivity) getActivity()).changFragmentUiView(MainActivity.TYPE_MEMBER);
                        } else if (menusBean.getId() == 176) {//176 我的团队
                            Intent intent = new Intent(getContext(), MeTeamActivity.class);
                            startActivity(intent);
                        } else if (menusBean.getId() == 139) {//139 地址管理
                            Intent intent = new Intent(getContext(), MeAddressActivity.class);
                            startActivity(intent);
                        } else if (menusBean.getId() == 257) {//257 我的银行卡
                            Intent intent = new Intent(getContext(), BankActivity.class);
                            startActivity(intent);
                        } else if (menusBean.getId() == 137) {//137 签到送积分
                        } else if (menusBean.getId() == 174) {
                            Intent intent = new Intent(getContext(), NoticeListActivity.class);
                            startActivity(intent);
                        } else if (menusBean.getId() == 258) {//258 我的包场订单
                            Intent intent = new Intent(getContext(), MovieOrderActivity.class);
                            startActivity(intent);
                        } else if (menusBean.getId() == 259) {//259 货票订单
                            PrivateSpaceOrderActivity.launcher(getActivity(), 0);
                        } else if (menusBean.getId() == 260) {//260 货票介绍
                            Intent intent = new Intent(getContext(), IntroductionActivity.class);
                            startActivity(intent);
                        } else if (menusBean.getId() == 136) {//136 设置
                            Intent intent = new Intent(getContext(), SettingActivity.class);
                            startActivity(intent);
                        } else if (menusBean.getId() == 4077) {
                            // generalAgent comes from the last successful getUser. For example,
                            // with 0, or before getUser returns, the tap opens
                            // ServiceEntranceActivity; with any other value it opens
                            // ServiceListActivity and passes that value as the extra
                            // "generalAgent".
                            if (generalAgent == 0) {//不是运营中心
                                Intent intent = new Intent(getContext(), ServiceEntranceActivity.class);
                                startActivity(intent);
                            } else {//运营中心
                                Intent intent = new Intent(getContext(), ServiceListActivity.class);
                                intent.putExtra("generalAgent", generalAgent);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        };

        recyclerview_menus.setAdapter(commonAdapterMenus);

    }

    /**
     * Every launch below that passes REQUEST_CODE makes onActivityResult reload all six data sets on
     * return, whatever the result code.
     */
    @OnClick({R.id.iv_setting, R.id.layout_1, R.id.layout_3, R.id.layout_point, R.id.layout_stock, R.id.layout_now,
            R.id.layout_bro, R.id.tv_five, R.id.layout_shopOrder, R.id.ll_payment, R.id.ll_deliver, R.id.ll_receive,
            R.id.ll_evaluate, R.id.ll_return, R.id.ll_use, R.id.ll_used, R.id.ll_settlement, R.id.ll_settled,
            R.id.layout_out, R.id.layout_ios1, R.id.layout_code, R.id.iv_share, R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Starts KeepGradeActivity without a request code, so returning from it does not
            // reload the page.
            case R.id.layout_ios1://等级
                Intent intent1 = new Intent(getContext(), KeepGradeActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_message://客服提示
                // mActivity is passed because showService is static and needs an Activity for its
                // dialog.
                showService(mActivity);
                break;
            case R.id.layout_out://退出回籍
                // Only sends the request; a dialog appears only after the server answers with
                // status 200.
                getOut();
                break;
            case R.id.iv_setting://跳到设置
                Intent intent = new Intent(getContext(), SettingActivity.class);
                // SettingActivity is started for a result here, but the menu entry 136 starts it
                // with plain startActivity, so only this path refreshes the page on return.
                startActivityForResult(intent, Constants.REQUEST_CODE);
                break;
            case R.id.layout_1://跳到票务订单
                Intent intent2 = new Intent(getContext(), TicketOrderActivity.class);
                startActivityForResult(intent2, Constants.REQUEST_CODE);
                break;
            case R.id.layout_3://跳到余额
                Intent intent3 = new Intent(getContext(), MeBalanceActivity.class);
                startActivityForResult(intent3, Constants.REQUEST_CODE);
                break;
            case R.id.layout_point://跳到积分
                Intent intent4 = new Intent(getContext(), DuoPointActivity.class);
                startActivityForResult(intent4, Constants.REQUEST_CODE);
                break;
            case R.id.layout_stock://股权
                Intent intent5 = new Intent(getContext(), StockActivity.class);
                startActivityForResult(intent5, Constants.REQUEST_CODE);
                break;
            case R.id.layout_now://邀请好友额度跳转
                Intent intent6 = new Intent(getContext(), InviteActivity.class);
                startActivityForResult(intent6, Constants.REQUEST_CODE);
                break;
            case R.id.layout_bro://跳转到累计
                Intent intent7 = new Intent(getContext(), BoxOfficeActivity.class);
                startActivityForResult(intent7, Constants.REQUEST_CODE);
                break;
            case R.id.tv_five:
                ((MainActivity) getActivity()).changFragmentUiView(MainActivity.TYPE_MEMBER);
                break;

            case R.id.layout_shopOrder://商城订单
                Intent intent8 = new Intent(getContext(), ShopOrderActivity.class);
                startActivityForResult(intent8, Constants.REQUEST_CODE);
                break;

            case R.id.ll_payment:
                // The int passed to ShopOrderActivity.launcher is the initial state to open. The
                // entries here use every TYPE_ but TYPE_COMPLETE.
                ShopOrderActivity.launcher(getActivity(), ShopOrderActivity.TYPE_PAYMENT, Constants.REQUEST_CODE);
                break;
            case R.id.ll_deliver:
                ShopOrderActivity.launcher(getActivity(), ShopOrderActivity.TYPE_TO_DELIVER, Constants.REQUEST_CODE);
                break;
            case R.id.ll_receive:
                ShopOrderActivity.launcher(getActivity(), ShopOrderActivity.TYPE_TO_RECEIVE, Constants.REQUEST_CODE);
                break;
            case R.id.ll_evaluate:
                ShopOrderActivity.launcher(getActivity(), ShopOrderActivity.TYPE_TO_EVALUATE, Constants.REQUEST_CODE);
                break;
            case R.id.ll_return:
                ShopOrderActivity.launcher(getActivity(), ShopOrderActivity.TYPE_RETURN_GOODS, Constants.REQUEST_CODE);
                break;
            case R.id.ll_use:
                // The ticket order entries pass states TYPE_TO_USE to TYPE_SETTLED in order: to use,
                // used, to settle, settled.
                TicketOrderActivity.launcher(getActivity(), TicketOrderActivity.TYPE_TO_USE, Constants.REQUEST_CODE);
                break;
            case R.id.ll_used:
                TicketOrderActivity.launcher(getActivity(), TicketOrderActivity.TYPE_USED, Constants.REQUEST_CODE);
                break;
            case R.id.ll_settlement:
                TicketOrderActivity.launcher(getActivity(), TicketOrderActivity.TYPE_SETTLEMENT, Constants.REQUEST_CODE);
                break;
            case R.id.ll_settled:
                TicketOrderActivity.launcher(getActivity(), TicketOrderActivity.TYPE_SETTLED, Constants.REQUEST_CODE);
                break;
            case R.id.layout_code://二维码
                // Builds the QR dialog from a fresh inflation each time, so nothing from an
                // earlier dialog is reused.
                LayoutInflater factory = LayoutInflater.from(getContext());
                View qrcodeView = factory.inflate(R.layout.qrcode_dialog_layout, null);
                final Dialog qrcodeDialog = DialogUtils.showDialogCenterOut(getActivity(), qrcodeView);
                final ImageView iv_qrcode = qrcodeView.findViewById(R.id.iv_qrcode);
                TextView tv_confirm = qrcodeView.findViewById(R.id.tv_confirm);
                TextView tv_code = qrcodeView.findViewById(R.id.tv_code);
                tv_code.setText(account);
                // bitmap stays null when url is empty or encoding throws, and setImageBitmap(null)
                // then leaves the image empty.
                Bitmap bitmap = null;
                try {
                    if (!TextUtils.isEmpty(url)) {
                        bitmap = CodeUtils.createCode(getContext(), url);
                    }
                } catch (WriterException e) {
                    // An encoding failure is only printed; the dialog still opens, just without a
                    // code.
                    e.printStackTrace();
                }
                iv_qrcode.setImageBitmap(bitmap);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same guard as above: with no url there is no code image, so there is
                        // nothing to save.
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        // Turning on the drawing cache lets getDrawingCache return a bitmap of
                        // what the view currently shows.
                        iv_qrcode.setDrawingCacheEnabled(true);
                        Bitmap bitmap = iv_qrcode.getDrawingCache();
                        // Writes that bitmap into the shared image store with a fixed title and
                        // description. The success toast that follows does not check the result of
                        // this call.
                        MediaStore.Images.Media.insertImage(XUtil.getContentResolver(),
                                bitmap, "title", "description");
                        Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();

                        // Turning the cache off afterwards frees the cached bitmap, so each save
                        // builds a new one.
                        iv_qrcode.setDrawingCacheEnabled(false);
                    }
                });
                qrcodeDialog.show();
                break;
            case R.id.iv_share://分享邀请好友
                // Opens the bottom sheet; the actual share happens only when one of its two
                // entries is tapped.
                shareDialog();

                break;
        }
    }

    /** The customer service dialog (also the shop tab's 在线客服): its copy button copies the service id and opens WeChat. */
    static void showService(final Activity activity) {
        // Static and given an Activity, so other screens can open the same dialog without a
        // DFragment instance.
        final MeServiceDialog meDialog = new MeServiceDialog(activity);
        meDialog.setTipsDialogBack(new MeServiceDialog.TipsDialogBack() {
            @Override
            public void copy(TextView tv_wechat) {
                // The copy helper is built over tv_wechat and started with init. WeChat is opened
                // right after that, in the same callback.
                CopyButtonLibrary mCopyButtonLibrary = new CopyButtonLibrary(activity, tv_wechat);
                mCopyButtonLibrary.init();
                openWechat(activity);
            }

            @Override
            public void confirm() {

            }
        });
        meDialog.show();
    }

    /**
     * Opens WeChat's launcher activity through an explicit component, without any share payload.
     */
    private static void openWechat(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui" +
                    ".LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK lets a plain Context start the activity, because the method
            // accepts any Context and not just an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast(context, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Bottom sheet with two share targets and a close button. Each target dismisses the sheet
     * after sending its request.
     */
    private void shareDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_share_dialog_layout, null);
        final Dialog bgSetDialog = DialogUtils.showDialogBottom(getActivity(), view);
        // Touching outside does not close the sheet, so tv_close and the two targets are the only
        // ways out of it.
        bgSetDialog.setCanceledOnTouchOutside(false);

        LinearLayout layout_a = view.findViewById(R.id.layout_a);
        LinearLayout layout_b = view.findViewById(R.id.layout_b);
        TextView tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgSetDialog.dismiss();
            }
        });
        layout_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag 0 sends to a chat session; layout_b passes 1 for the timeline. Both send
                // the same title and text.
                wechatShare(0, "GO票无优 瓜分票房", "十亿票房也有您的一臂之力!");
                bgSetDialog.dismiss();
            }
        });
        layout_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wechatShare(1, "GO票无优 瓜分票房", "十亿票房也有您的一臂之力!");
                bgSetDialog.dismiss();
            }
        });
    }


    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 1 if it is not yet granted. The request
     * goes to the host activity, so the answer arrives there and not here.
     */
    private void checkPermission() {
        int storagePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }

    }

    /**
     * Loads the ticket order counts into badges 5 to 8: to be used, used, to be settled and
     * settled, on tv_movie1 to tv_movie4.
     */
    private void getTicketOrder() {
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<TicketOrderBean> call = requestApi.getTicketOrder();
        call.enqueue(new Callback<TicketOrderBean>() {
            @Override
            public void onResponse(Call<TicketOrderBean> call, Response<TicketOrderBean> response) {
                // Retrofit gives a null body when the HTTP response is not successful, so such
                // responses are dropped here without any message.
                TicketOrderBean baseBean = response.body();
                // A null context means the fragment has been detached before the answer came back,
                // so the views must not be touched.
                if (baseBean == null || getContext() == null) {
                    return;
                }
                // 200 in the body's status field is the only success value. Any other status shows
                // the server's message as a toast.
                if (baseBean.getStatus() == 200) {
                    // Binding again on each reload reuses the same badge for the same anchor view.
                    badgeView5.bindTarget(tv_movie1);
                    badgeView5.setBadgeNumber(baseBean.getData().getToBeUsedOrder());
                    badgeView5.setExactMode(false);
                    badgeView5.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView5.setBadgeTextSize(8, true);
                    // A zero count hides the badge with animation; a count greater than zero
                    // leaves it showing the number set above.
                    if (baseBean.getData().getToBeUsedOrder() == 0) {
                        badgeView5.hide(true);
                    }
                    badgeView6.bindTarget(tv_movie2);
                    badgeView6.setBadgeNumber(baseBean.getData().getUsedNumber());
                    badgeView6.setExactMode(false);
                    badgeView6.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView6.setBadgeTextSize(8, true);
                    if (baseBean.getData().getUsedNumber() == 0) {
                        badgeView6.hide(true);
                    }
                    badgeView7.bindTarget(tv_movie3);
                    badgeView7.setBadgeNumber(baseBean.getData().getToBeSettledNumber());
                    badgeView7.setExactMode(false);
                    badgeView7.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView7.setBadgeTextSize(8, true);
                    if (baseBean.getData().getToBeSettledNumber() == 0) {
                        badgeView7.hide(true);
                    }
                    badgeView8.bindTarget(tv_movie4);
                    badgeView8.setBadgeNumber(baseBean.getData().getSettledNumber());
                    badgeView8.setExactMode(false);
                    badgeView8.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView8.setBadgeTextSize(8, true);
                    if (baseBean.getData().getSettledNumber() == 0) {
                        badgeView8.hide(true);
                    }
                } else {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TicketOrderBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads the shop order counts. Unpaid, unshipped, received, evaluated and refund counts go to
     * tv_shop1 to tv_shop5, through badgeView1 to badgeView4 and badgeView44.
     */
    private void getShopOrder() {
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<ShopOrderBean> call = requestApi.getShopOrder();
        call.enqueue(new Callback<ShopOrderBean>() {
            @Override
            public void onResponse(Call<ShopOrderBean> call, Response<ShopOrderBean> response) {
                ShopOrderBean baseBean = response.body();
                if (baseBean == null || getContext() == null) {
                    return;
                }
                if (baseBean.getStatus() == 200) {
                    // Same binding and zero-hiding steps as the ticket badges, repeated for each
                    // of the five shop states.
                    badgeView1.bindTarget(tv_shop1);
                    badgeView1.setBadgeNumber(baseBean.getData().getUnPaidCount());
                    badgeView1.setExactMode(false);
                    badgeView1.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView1.setBadgeTextSize(8, true);
                    if (baseBean.getData().getUnPaidCount() == 0) {
                        badgeView1.hide(true);
                    }
                    badgeView2.bindTarget(tv_shop2);
                    badgeView2.setBadgeNumber(baseBean.getData().getUnShippedCount());
                    badgeView2.setExactMode(false);
                    badgeView2.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView2.setBadgeTextSize(8, true);
                    if (baseBean.getData().getUnShippedCount() == 0) {
                        badgeView2.hide(true);
                    }
                    badgeView3.bindTarget(tv_shop3);
                    badgeView3.setBadgeNumber(baseBean.getData().getReceivedCount());
                    badgeView3.setExactMode(false);
                    badgeView3.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView3.setBadgeTextSize(8, true);
                    if (baseBean.getData().getReceivedCount() == 0) {
                        badgeView3.hide(true);
                    }
                    badgeView4.bindTarget(tv_shop4);
                    badgeView4.setBadgeNumber(baseBean.getData().getEvaluatedCount());
                    badgeView4.setExactMode(false);
                    badgeView4.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView4.setBadgeTextSize(8, true);
                    if (baseBean.getData().getEvaluatedCount() == 0) {
                        badgeView4.hide(true);
                    }
                    badgeView44.bindTarget(tv_shop5);
                    badgeView44.setBadgeNumber(baseBean.getData().getRefundOrderCount());
                    badgeView44.setExactMode(false);
                    badgeView44.setBadgeGravity(Gravity.END | Gravity.TOP);
                    badgeView44.setBadgeTextSize(8, true);
                    if (baseBean.getData().getRefundOrderCount() == 0) {
                        badgeView44.hide(true);
                    }
                } else {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ShopOrderBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Replaces the menu rows with the server's routine_my_menus list; the tap handlers in init
     * route these rows by id.
     */
    private void getMenuBar() {
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<MenuBarBean> call = requestApi.getMenuBar();
        call.enqueue(new Callback<MenuBarBean>() {
            @Override
            public void onResponse(Call<MenuBarBean> call, Response<MenuBarBean> response) {
                MenuBarBean baseBean = response.body();
                if (baseBean == null || getContext() == null) {
                    return;
                }
                if (baseBean.getStatus() == 200) {
                    // clear then addAll keeps the list object the adapter holds. A response with
                    // an empty list leaves the menu empty.
                    dataMenus.clear();
                    dataMenus.addAll(baseBean.getData().getRoutine_my_menus());
                    commonAdapterMenus.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MenuBarBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads the profile: nickname, avatar, level label, generalAgent, active value and level
     * image.
     */
    private void getUser() {
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<PersonInfoBean> call = requestApi.getUser();
        call.enqueue(new Callback<PersonInfoBean>() {
            @Override
            public void onResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                PersonInfoBean baseBean = response.body();
                if (baseBean == null || getContext() == null) {
                    return;
                }
                if (baseBean.getStatus() == 200) {
                    tv_name.setText(baseBean.getData().getNickname());
                    if (!TextUtils.isEmpty(baseBean.getData().getAvatar())) {
                        Glide.with((getActivity())).load(baseBean.getData().getAvatar()).into(iv_person_head);
                    }
                    // Level 6 reads "VIP" and level 0 reads 普通会员; any other level is formatted as
                    // Lv, the number, then 会员, for example level 3 gives Lv3会员.
                    if (baseBean.getData().getLevel() == 6) {
                        tv_level.setText("VIP");
                    } else if (baseBean.getData().getLevel() == 0) {
                        tv_level.setText("普通会员");
                    } else {
                        tv_level.setText("Lv" + baseBean.getData().getLevel() + "会员");
                    }

                    // Stored for the menu 4077 tap, so it only takes effect on taps made after
                    // this response.
                    generalAgent = baseBean.getData().getGeneralAgent();
                    tv_grade.setText(baseBean.getData().getActive() + "");
                    Glide.with((getContext())).load(baseBean.getData().getLevelimg()).into(iv_head);
                } else {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PersonInfoBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads asset figures and also stores url, account and releaseLockMoney, which the QR dialog
     * and layout_out use later.
     */
    private void getAsset() {
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<PersonAssetBean> call = requestApi.getAsset();
        call.enqueue(new Callback<PersonAssetBean>() {
            @Override
            public void onResponse(Call<PersonAssetBean> call, Response<PersonAssetBean> response) {
                PersonAssetBean baseBean = response.body();
                if (baseBean == null || getContext() == null) {
                    return;
                }
                if (baseBean.getStatus() == 200) {
                    tv_price.setText(baseBean.getData().getBalance() + "");
                    tv_nowMoney.setText(baseBean.getData().getNowMoney() + "");
                    tv_brokeragePrice.setText(baseBean.getData().getBrokeragePrice() + "");
                    tv_point.setText(baseBean.getData().getPoint() + "");
                    tv_stock.setText(baseBean.getData().getNewIntegral() + "");
                    tv_canReleaseLockMoney.setText(baseBean.getData().getCanReleaseLockMoney());
                    // Overwritten on each successful load, so the QR dialog always uses the latest
                    // values.
                    url = baseBean.getData().getAppDownUrl();
                    account = baseBean.getData().getAccount();
                    releaseLockMoney = baseBean.getData().isReleaseLockMoney();
                    // layout_out is shown only when the server flag is set and the stored user is
                    // not flagged as iOS. For example, a flag of true with isIos 1 still ends in
                    // GONE.
                    if (releaseLockMoney) {
                        layout_out.setVisibility(View.VISIBLE);
                        UserInfo userInfo = UserManager.getUser(getContext());
                        if (userInfo != null && userInfo.getIsIos() == 1) {
                            layout_out.setVisibility(View.GONE);
                        }
                    } else {
                        layout_out.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PersonAssetBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the request with argument 1. On status 200 it shows a dialog with the server's
     * message; any other status only shows a toast.
     */
    private void getOut() {
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<PersonAssetBean> call = requestApi.getOut(1);
        call.enqueue(new Callback<PersonAssetBean>() {
            @Override
            public void onResponse(Call<PersonAssetBean> call, Response<PersonAssetBean> response) {
                PersonAssetBean baseBean = response.body();
                if (baseBean == null || getContext() == null) {
                    return;
                }
                if (baseBean.getStatus() == 200) {
                    LayoutInflater factory = LayoutInflater.from(getContext());
                    View view = factory.inflate(R.layout.out_dialog_layout, null);
                    final Dialog bgSetDialog = DialogUtils.showDialogCenterOut(getActivity(), view);
                    // The dialog cannot be dismissed by back or by touching outside; tv_confirm is
                    // the only way to close it.
                    bgSetDialog.setCancelable(false);
                    TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                    TextView tv_out = view.findViewById(R.id.tv_out);
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reloads assets before closing, so releaseLockMoney and the
                            // visibility of layout_out reflect the server's new state.
                            getAsset();
                            bgSetDialog.dismiss();
                        }
                    });
                    tv_out.setText(baseBean.getMsg());
                    bgSetDialog.show();

                } else {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PersonAssetBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the discount card with argument "0" and writes its expiry into tv_five.
     */
    private void getCards() {
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<FiveCardBean> call = requestApi.getCards("0");
        call.enqueue(new Callback<FiveCardBean>() {
            @Override
            public void onResponse(Call<FiveCardBean> call, Response<FiveCardBean> response) {
                FiveCardBean baseBean = response.body();
                if (baseBean == null || getContext() == null) {
                    return;
                }
                if (baseBean.getStatus() == 200) {
                    // When the user has no card, getMy is null and tv_five keeps whatever text it
                    // had before.
                    if (baseBean.getData().getMy() != null) {
                        // A dayStr of 终身 is shown as that word plus 卡 in place of a date; any
                        // other dayStr shows endTime instead.
                        if ("终身".equals(baseBean.getData().getMy().getDayStr())) {
                            tv_five.setText("五折卡有效期至 :" + baseBean.getData().getMy().getDayStr() + "卡");
                        } else {
                            tv_five.setText("五折卡有效期至 :" + baseBean.getData().getMy().getEndTime());
                        }
                    }
                } else {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FiveCardBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * When tabs are switched by hiding and showing fragments, this runs instead of a new initView,
     * so the page reloads every time it becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUser();
            getAsset();
            getCards();
            getMenuBar();
            getTicketOrder();
            getShopOrder();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first; the switch below only reacts to REQUEST_CODE.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // REQUEST_CODE is the only request code handled here. The result code and the returned data
            // are ignored, and every return simply reloads everything.
            case Constants.REQUEST_CODE:
                getUser();
                getAsset();
                getCards();
                getMenuBar();
                getTicketOrder();
                getShopOrder();
                break;
        }


    }

    /**
     * Shares an invite web page through the WeChat SDK. flag selects the scene, and title and
     * content become the card text.
     */
    private void wechatShare(int flag, String title, String content) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The invite link ends with the stored user's id, so a stored user is required, just as in
        // initView.
        webpage.webpageUrl = "http://www.share.example/share/#/register?usercode=" + UserManager.getUser(getContext()).getUserId();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // Thumbnail decoded from the app icon resource, attached to the message on every share.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 0 maps to a chat session and any other value to the timeline. For example, 1 from
        // layout_b gives WXSceneTimeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }


    /**
     * Only warns about a missing network here; the page reloads are started elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The check uses the application context, so it does not depend on this fragment still
        // being attached.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }

    }
}
