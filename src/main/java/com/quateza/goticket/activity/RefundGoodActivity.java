/*
 * Lets the user file a refund for one order item. It shows the item details passed in the
 * launching intent, loads refund reasons from the server, and collects a reason, a note and
 * photos. Photos live in selectList, which the grid adapter renders and which carries a trailing
 * empty placeholder cell for adding more. Submitting uploads every picked photo in parallel, and
 * each upload callback runs checkLoadingImage. Only when every upload has reported and none failed
 * does it send the refund request with the joined image URLs, finishing the screen on a 200
 * status.
 */
package com.quateza.goticket.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.previewlibrary.GPreviewBuilder;
import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.adapter.BaseRVAdapter;
import com.quateza.goticket.adapter.BaseViewHolder;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.ImageViewInfo;
import com.quateza.goticket.bean.LocalMediaBean;
import com.quateza.goticket.bean.PhotoBean;
import com.quateza.goticket.bean.RefundReasonBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.GlideEngine;
import com.quateza.goticket.view.recyclerView.viewholder.ImageViewHolder;
import com.wheelpicker.DataPicker;
import com.wheelpicker.OnDataPickListener;
import com.wheelpicker.PickOption;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.angmarch.utils.ArrayUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundGoodActivity extends BusinessBaseActivity {
    @BindView(R.id.tv_goodName)
    TextView tv_goodName;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_refundnum)
    TextView tv_refundnum;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_refundprice)
    TextView tv_refundprice;
    @BindView(R.id.tv_refundpoint)
    TextView tv_refundpoint;
    @BindView(R.id.tv_refundreason)
    TextView tv_refundreason;
    @BindView(R.id.edt_desc)
    EditText edt_desc;
    @BindView(R.id.recy_imageView)
    RecyclerView recy_imageView;

    /**
     * Picked photos plus, while fewer than three cells exist, a trailing placeholder bean with no
     * path. The adapter reads this list directly, so any change must be followed by
     * notifyDataSetChanged, which checkShowImageView does.
     */
    private List<LocalMediaBean> selectList = new ArrayList<>();
    private BaseRVAdapter baseRVAdapter;
    /**
     * Picker configuration, null until the picker is first opened.
     */
    private PictureSelectionModel pictureSelectionModel;
    /**
     * Reason texts filled by getData and fed to the wheel picker in showReason.
     */
    private List<String> reasons=new ArrayList<>();
    private String orderId;
    /**
     * Note text, read from edt_desc at submit time and sent with the refund request.
     */
    private String refund_reason_wap_explain;
    /**
     * Uploaded image URLs, comma-separated; rebuilt on each walk in checkLoadingImage.
     */
    private String refund_reason_wap_img="";
    /**
     * Reason chosen in the picker; it stays null until one is picked, and submission is refused
     * while it is empty.
     */
    private String reason;
    private String orderSn;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_refund_good;
    }

    @Override
    protected void initView() {
        // All item details arrive as string extras. A missing extra still gets its prefix, so it
        // shows as the text null after the x or the currency sign.
        orderId = getIntent().getStringExtra("orderId");
        String store_name = getIntent().getStringExtra("store_name");
        String totalNum = getIntent().getStringExtra("totalNum");
        String totalPrice = getIntent().getStringExtra("totalPrice");
        String payPrice = getIntent().getStringExtra("payPrice");
        String deductionPrice = getIntent().getStringExtra("deductionPrice");
        String image = getIntent().getStringExtra("image");
        tv_goodName.setText(store_name);
        tv_num.setText("x"+totalNum);
        tv_price.setText("¥"+totalPrice);
        tv_refundnum.setText(totalNum);
        tv_refundprice.setText("¥"+payPrice);
        tv_refundpoint.setText(deductionPrice);
        Glide.with(this).load(image).into(iv_image);
        // The reason request is in flight while init builds the grid; init ends by adding the
        // first placeholder cell.
        getData();
        init();
    }
    @OnClick({R.id.tv_refund, R.id.tv_refundreason})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refund:
                // Checks run in the order reason, note, photos; the first one missing shows a
                // toast and stops the submission.
                refund_reason_wap_explain = edt_desc.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(this, "请选择退货原因", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(refund_reason_wap_explain)) {
                    Toast.makeText(this, "请输入备注信息", Toast.LENGTH_SHORT).show();
                } else {
                    // With no photos the list holds only the placeholder (size 1), and one photo
                    // gives [photo, placeholder] (size 2). So size < 2 means nothing was picked.
                    // An empty list returns without any message.
                    int size = selectList.size();
                    if (size <= 0) {
                        return;
                    }
                    if (size < 2) {
                        Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog stays up until checkLoadingImage reports a failure or the
                        // refund call returns.
                        mMiniLoadingDialog.show();
                        for (LocalMediaBean bean : selectList) {
                            if (!TextUtils.isEmpty(bean.localMedia.getPath())) {
                                Log.e("RefundUpload", bean.localMedia.getPath());
                                // isLoading false marks this upload as pending, and
                                // checkLoadingImage sets it to true when the callback for this
                                // path arrives. Resetting it here stops a result left over from an
                                // earlier submit from counting.
                                bean.isLoading=false;
                                // Placeholder cells have an empty path and are skipped, so only
                                // real photos are uploaded.
                                getOssImg(bean.localMedia.getPath());
                            }
                        }
                    }
                }
                break;
            case R.id.tv_refundreason:
                showReason();
                break;
        }
    }
    /**
     * Uploads one file as the multipart form field images, with type set to 1. It then reports the
     * returned URL to checkLoadingImage, keyed by the local path, or reports null when the body is
     * missing or the request fails.
     */
    private void getOssImg(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("images", new File(path).getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), new File(path)));
        builder.addFormDataPart("type", "1");
        RequestBody requestBody = builder.build();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getOssImg(requestBody)
                .enqueue(new Callback<PhotoBean>() {
                    @Override
                    public void onResponse(Call<PhotoBean> call, Response<PhotoBean> response) {
                        PhotoBean body=response.body();
                        // Retrofit gives a null body for a non-2xx response, so that case counts
                        // as a failed upload.
                        checkLoadingImage(path, body==null?null:body.getData());
                    }
                    @Override
                    public void onFailure(Call<PhotoBean> call, Throwable t) {
                        checkLoadingImage(path, null);
                    }
                });
    }
    /**
     * Runs once per finished upload. It records the result on every bean whose path matches, then
     * rescans the whole list. If a bean is still pending it returns quietly; otherwise it either
     * reports the failed cells or submits. Example with photos A and B: A returns url u1 while B
     * is still pending, so the scan stops at B and returns. Later B returns null, the scan finds
     * everything done, collects u1 and errorIndex 1, shows the failure toast and dismisses the
     * dialog.
     */
    private synchronized void checkLoadingImage(String pathString, String newUrl) {
        boolean loadingOver = true;
        String errorIndex = "";
        // Rebuilt from scratch on each call, so only the last, complete scan's value reaches the
        // refund request.
        refund_reason_wap_img = "";
        for (int i = 0; i < selectList.size(); i++) {
            LocalMediaBean bean = selectList.get(i);
            if (!TextUtils.isEmpty(bean.localMedia.getPath())) {
                // Because beans are matched by path, two beans with the same path are both marked
                // by a single callback.
                if (TextUtils.equals(bean.localMedia.getPath(), pathString)) {
                    bean.isLoading = true;
                    bean.uploadImageUrl = newUrl;
                }
                // After the first pending bean, later beans are not collected, because this scan
                // ends in an early return anyway.
                if (loadingOver) {
                    if (!bean.isLoading) {
                        loadingOver = false;
                    } else {
                        if (TextUtils.isEmpty(bean.uploadImageUrl)) {
                            if (!TextUtils.isEmpty(errorIndex)) {
                                errorIndex += ",";
                            }
                            // Collects the zero-based list position of each bean that finished
                            // without a URL, for example "0,2".
                            errorIndex += i;
                        } else {
                            // Joins URLs with commas in list order, for example u1,u3.
                            refund_reason_wap_img += (refund_reason_wap_img.isEmpty() ? "" : ",") + bean.uploadImageUrl;
                        }
                    }
                }
            }
        }
        if (!loadingOver) {
            return;
        }
        // Any single failure aborts the whole submission. Submitting again resets and re-uploads
        // every photo.
        if (!TextUtils.isEmpty(errorIndex)) {
            ToastUtil.showLongToast(this, String.format("第%s张可能图片太大上传失败", errorIndex));
            mMiniLoadingDialog.dismiss();
            return;
        }
        getReturnGodds();
    }
    /**
     * Loads the reason list. On a non-200 status it shows the server message and leaves reasons
     * unchanged. The loading dialog is dismissed on every outcome.
     */
    private void getData() {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getReturnReason()
                .enqueue(new Callback<RefundReasonBean>() {
                    @Override
                    public void onResponse(Call<RefundReasonBean> call, Response<RefundReasonBean> response) {
                        RefundReasonBean bean = response.body();
                        if (bean == null) {
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            reasons.clear();
                            reasons.addAll(bean.getData());
                        } else {
                            Toast.makeText(RefundGoodActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<RefundReasonBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                    }
                });
    }
    /**
     * Sends the order id, note, joined image URLs and chosen reason. It closes the screen only on
     * status 200; otherwise it shows the server message and keeps the form open for another try.
     */
    private void getReturnGodds() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getReturnGodds(orderId,refund_reason_wap_explain,refund_reason_wap_img,reason)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        CodeBean bean = response.body();
                        // Dismissed before the null check so that a missing body still clears the
                        // dialog.
                        mMiniLoadingDialog.dismiss();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            finish();
                        } else {
                            Toast.makeText(RefundGoodActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                    }
                });
    }
    /**
     * Shows the loaded reasons in a wheel picker with no initial selection passed. Picking one
     * stores the text in reason and displays it in tv_refundreason.
     */
    private void showReason() {
        PickOption option = getPickDefaultOptionBuilder(this)
                .setMiddleTitleText("请选择")
                .setItemTextColor(getColor(R.color.text3))
                .setItemLineColor(getColor(R.color.app_line))
                .setItemTextSize(this.getResources().getDimensionPixelSize(R.dimen.font_29px))
                .setItemSpace(this.getResources().getDimensionPixelSize(R.dimen.px36))
                .build();

        // The picked text arrives as data1.
        DataPicker.pickData(this, null,reasons, option,
                new OnDataPickListener<String>() {
                    @Override
                    public void onDataPicked(int index, String data1, String data) {
                        reason = data1;
                        tv_refundreason.setText(reason);
                    }
                });
    }
    /**
     * Title bar texts and colors shared by the pickers on this screen, with one title on the left
     * and one on the right.
     */
    private PickOption.Builder getPickDefaultOptionBuilder(Context context) {
        return PickOption.getPickDefaultOptionBuilder(context)
                .setLeftTitleColor(0xff1233dd)
                .setRightTitleColor(0xff1233dd)
                .setMiddleTitleColor(0xff333333)
                .setTitleBackground(0xffdddddd)
                .setLeftTitleText("取消")
                .setRightTitleText("确定");
    }

    /**
     * Builds a three-column grid whose cells render selectList. Each cell is either a photo with a
     * remove button or the add placeholder.
     */
    private void init() {
        recy_imageView.setLayoutManager(new GridLayoutManager(this, 3));
        baseRVAdapter = new BaseRVAdapter(this,selectList) {
            @Override
            public int getLayoutId(int type) {
                return R.layout.item_pic_layout;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                ImageView imageView = holder.getImageView(R.id.iv_image);
                final ImageView closeImageView = holder.getImageView(R.id.iv_remove);
                LocalMediaBean bean = selectList.get(position);
                String imageUrl;
                // Display source precedence: the uploaded URL first, then the local path, then
                // empty for the placeholder.
                if (TextUtils.isEmpty(bean.uploadImageUrl)) {
                    if (bean.localMedia == null) {
                        imageUrl = "";
                    } else {
                        imageUrl = bean.localMedia.getPath();
                    }
                } else {
                    imageUrl = bean.uploadImageUrl;
                }
                if (TextUtils.isEmpty(imageUrl)) {
                    closeImageView.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.icon_addimage);
                } else {
                    closeImageView.setVisibility(View.VISIBLE);
                    Glide.with(RefundGoodActivity.this).load(imageUrl).into(imageView);
                }
                // The tag records what the cell shows, and the click handler reads it to choose
                // between opening the picker and previewing.
                imageView.setTag(imageUrl);
                closeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when this cell was bound.
                        // checkShowImageView rebinds every cell, so later clicks use fresh
                        // positions, and it re-adds a placeholder once the list is below three
                        // cells.
                        selectList.remove(position);
                        checkShowImageView();
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing while requestPermission is asking; the user has
                        // to tap again after granting.
                        if(requestPermission()){
                            if (TextUtils.isEmpty((String) v.getTag())) {
                                openPictureSelector(1);
                            } else {
                                // The preview lists only real photos and skips the placeholder.
                                // Since the placeholder is always last, position still indexes the
                                // tapped photo.
                                List<ImageViewInfo> imageViewInfos = new ArrayList<>();
                                for (int i = 0; i < selectList.size(); i++) {
                                    LocalMediaBean bean = selectList.get(i);
                                    if (!TextUtils.isEmpty(bean.localMedia.getPath())) {
                                        ImageViewInfo info=new ImageViewInfo();
                                        info.setUrl(bean.localMedia.getPath());
                                        imageViewInfos.add(info);
                                    }
                                }
                                GPreviewBuilder.from(RefundGoodActivity.this)
                                        .setData(imageViewInfos)
                                        .setSingleFling(true)
                                        .setSingleShowType(false)
                                        .setCurrentIndex(position)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        }
                    }
                });
            }

            @Override
            protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
                // ImageViewHolder gets the same column count as the grid layout manager.
                return new ImageViewHolder(3, view);
            }
        };
        recy_imageView.setAdapter(baseRVAdapter);
        updateImageView(null);
    }

    /**
     * updateImageView replaces selectList with whatever the picker returns, so the current photos
     * are passed in as the preselection.
     */
    private void openPictureSelector(int mode) {
        if (pictureSelectionModel == null) {
            // Built once and then reused, so maxSelectNum is computed only here. At that point
            // selectList holds just the placeholder, which gives 4 - 1 = 3.
            pictureSelectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_WeChat_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(Math.max(0, 4 - selectList.size()))// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)
                    .isWithVideoImage(false)// 视频和图片可以同选,只有selectionMode = PictureConfig.MULTIPLE有效
                    .isGif(true)// 是否显示gif图
                    .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                    .enableCrop(false)
                    .compress(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(0, 0)// 比例
                    .hideBottomControls(true)
                    .isGif(true)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .openClickSound(false)
                    .maxVideoSelectNum(1)
                    .recordVideoSecond(15);
        }
        List<LocalMedia> list = getSelectedLocalMedia();
        pictureSelectionModel.selectionMedia(list);
        pictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Returns null only when selectList is empty. Otherwise the returned list holds the entries
     * that have a path, leaving out the placeholder.
     */
    private List<LocalMedia> getSelectedLocalMedia() {
        if (selectList.size() > 0) {
            List<LocalMedia> list = new ArrayList<>();
            for (LocalMediaBean bean : selectList) {
                if (!TextUtils.isEmpty(bean.localMedia.getPath())) {
                    list.add(bean.localMedia);
                }
            }
            return list;
        }
        return null;
    }
    /**
     * Returns true when either storage write or camera access is granted. Only when both are
     * denied does it request both, with request code 10, and return false.
     */
    public boolean requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 10);
            return false;
        }
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, which leaves the current photos untouched.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                updateImageView(PictureSelector.obtainMultipleResult(data));
                break;
        }
    }
    /**
     * Replaces the whole list, so passing null, as init does, leaves only the placeholder.
     */
    private void updateImageView(List<LocalMedia> passSelectList) {
        selectList.clear();
        if (!ArrayUtil.isEmpty(passSelectList)) {
            for (int i = 0; i < passSelectList.size(); i++) {
                LocalMedia localMedia = passSelectList.get(i);
                // Display, upload and preview all read getPath, so it is overwritten with the real
                // file path first.
                localMedia.setPath(passSelectList.get(i).getRealPath());
                selectList.add(new LocalMediaBean(localMedia));
            }
        }
        checkShowImageView();
    }

    /**
     * Appends one placeholder while there are fewer than three cells. Two photos become three
     * cells with the add button, while three photos show no add cell. The last-bean check stops a
     * second placeholder from being appended, and the adapter is notified in every case.
     */
    private void checkShowImageView() {
        if (selectList.size() < 3 ) {
            LocalMediaBean lastBean = null;
            if (selectList.size() - 1 >= 0 && selectList.size() - 1 < selectList.size()) {
                lastBean = selectList.get(selectList.size() - 1);
            }
            if (lastBean == null || !TextUtils.isEmpty(lastBean.localMedia.getPath())) {
                selectList.add(new LocalMediaBean());
            }
        }
        baseRVAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 网络判断
        boolean isNetAvailable = NetUtils.isNetworkAvailable(MyApplication.getInstance());
        if(!isNetAvailable) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
