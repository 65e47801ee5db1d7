/*
 * Edits one address passed in through the intent as "addressBean". initView fills the form and the
 * default toggle from it, then loads the province data into three parallel picker lists. Tapping
 * the address text opens a three-column picker whose choice replaces the province, city and
 * district fields. The confirm button sends those three fields, the form text, the stored id and
 * the default flag in one request. A status of 200 returns RESULT_OK and closes the screen; any
 * other answer or a network failure only shows a toast.
 */
package com.quateza.goticket.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AddressBean;
import com.quateza.goticket.bean.ProvinceInfo;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.xui.DemoDataProvider;
import com.quateza.goticket.xui.XToastUtils;
import com.xuexiang.xaop.annotation.IOThread;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAddressActivity extends BusinessBaseActivity {

    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.edt_address_detail)
    EditText edt_address_detail;
    @BindView(R.id.iv_select)
    ImageView iv_select;


    /**
     * Parallel picker data: entry i of each list belongs to the same province, and
     * options3Items.get(i).get(j) holds the districts of city j in province i, so showPickerView
     * reads all three with the same indices.
     */
    private List<ProvinceInfo> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * Set only at the end of loadData and cleared in onDestroy; showPickerView refuses to open
     * while it is false.
     */
    private boolean mHasLoaded;
    private String id;

    AddressBean.DataBean bean;

    @Override
    protected void initView() {

        // Cast without a null check, so the caller must pass an AddressBean.DataBean under
        // "addressBean"; bean also supplies the id sent on save.
        bean = (AddressBean.DataBean) getIntent().getSerializableExtra("addressBean");

        edt_name.setText(bean.getRealName());
        edt_phone.setText(bean.getPhone());
        tv_address.setText(bean.getProvince() + " " + bean.getCity() + " " + bean.getDistrict());
        // Seeds the values sent on save, so an address the user never re-picks keeps its stored
        // province, city and district.
        address1 = bean.getProvince();
        address2 = bean.getCity();
        address3 = bean.getDistrict();
        edt_address_detail.setText(bean.getDetail());

        // Only a value of 1 shows the toggle as selected; the flag sent on save starts from it too.
        if (bean.getIsDefault() == 1) {
            isDefault = "1";
            iv_select.setSelected(true);
        } else {
            iv_select.setSelected(false);
        }
        edt_name.setText(bean.getRealName());

        loadData(DemoDataProvider.getProvinceInfos());
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_edit_address;
    }

    /**
     * Province, city and district sent on save, set from the bean in initView and replaced
     * whenever the picker confirms a choice.
     */
    private String address1, address2, address3;
    /**
     * Sent as the default flag, either "1" or "0": the stored one, then changed by the iv_select toggle.
     */
    private String isDefault = "0";

    @SingleClick
    @OnClick({R.id.iv_select, R.id.tv_address, R.id.tv_confirm})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_select:
                // Each tap flips isDefault between "1" and "0" in step with the icon's selected
                // state.
                if (!iv_select.isSelected()) {
                    isDefault = "1";
                    iv_select.setSelected(true);
                } else {
                    isDefault = "0";
                    iv_select.setSelected(false);
                }
                break;
            case R.id.tv_address:
                // Toggles the soft keyboard, with HIDE_NOT_ALWAYS as the hide flag, before the
                // picker opens over the form.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                showPickerView();
                break;
            case R.id.tv_confirm:
                // Name, phone and detail are read from the fields at tap time. Province, city,
                // district, id and flag come from the activity's fields.
                saveAddress(
                        edt_name.getText().toString(),
                        edt_phone.getText().toString(),
                        edt_address_detail.getText().toString()
                );

                break;
            default:
                break;
        }
    }


    /**
     * The arguments follow getAdd's parameter
     * order: province, city, district, id, detail, default flag, name, phone.
     */
    private void saveAddress(String name, String phone, String detail) {
        RetrofitManager.getInstance().createReq(RequestApi.class).getAdd(address1, address2, address3, bean.getId(), detail, isDefault, name, phone)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        CodeBean bean = response.body();
                        // A missing body, as Retrofit gives for a non-2xx HTTP reply, ends
                        // silently with no toast.
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            Toast.makeText(EditAddressActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            // Reports RESULT_OK to the screen that started this one, then closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(EditAddressActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        Toast.makeText(EditAddressActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 城市选择器示例
     */
    private void showPickerView() {
        // loadData is marked @IOThread, so the picker can be tapped before the lists exist; this
        // guard shows a loading toast instead.
        if (!mHasLoaded) {
            XToastUtils.toast("数据加载中...");
            return;
        }

        // Start positions for the three wheels, from getDefaultCity.
        int[] defaultCity = getDefaultCity();

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (v1, options1, options2, options3) -> {
            //返回的分别是三个级别的选中位置
            address1 = options1Items.get(options1).getPickerViewText();
            // All three indices come from one picker, so options1 selects the province row in
            // every list, and options2 and options3 index inside that row.
            address2 = options2Items.get(options1).get(options2);
            address3 = options3Items.get(options1).get(options2).get(options3);
            // Same three values as address1 to address3, joined with single spaces like the text
            // initView builds.
            String tx = options1Items.get(options1).getPickerViewText()
                    + " " + options2Items.get(options1).get(options2)
                    + " " + options3Items.get(options1).get(options2).get(options3);

            tv_address.setText(tx);
            return false;
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .isRestoreItem(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(false)
                .setSelectOptions(defaultCity[0], defaultCity[1], defaultCity[2])
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Finds the wheel positions of one fixed province, city and district by exact name match,
     * stopping at the first hit at each level. Any level that is not found leaves its slot at 0,
     * and a failed province match leaves all three at 0. For example, a province found at 10 with
     * no matching city gives {10, 0, 0}.
     */
    private int[] getDefaultCity() {
        int defaultCity[] = new int[3];
        for (int i = 0; i < options1Items.size(); i++) {
            ProvinceInfo provinceInfo = options1Items.get(i);
            if ("江苏省".equals(provinceInfo.getName())) {
                defaultCity[0] = i;
                List<ProvinceInfo.City> cityList = provinceInfo.getCityList();
                for (int j = 0; j < cityList.size(); j++) {
                    ProvinceInfo.City city = cityList.get(j);
                    if ("南京市".equals(city.getName())) {
                        defaultCity[1] = j;
                        List<String> areaList = city.getArea();
                        for (int k = 0; k < areaList.size(); k++) {
                            if ("雨花台区".equals(areaList.get(k))) {
                                defaultCity[2] = k;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return defaultCity;
    }


    @IOThread
    private void loadData(List<ProvinceInfo> data) {
        // The province list is used as given; the loop below builds the city and district columns
        // in the same order.
        options1Items = data;

        for (ProvinceInfo provinceInfo : data) {
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityAreas = new ArrayList<>();
            for (ProvinceInfo.City city : provinceInfo.getCityList()) {
                cityNames.add(city.getName());
                List<String> areas = new ArrayList<>();
                // A city with a null or empty area list gets one empty entry, so its third column
                // still has index 0 and address3 becomes "" for that city.
                if (city.getArea() == null || city.getArea().size() == 0) {
                    areas.add("");
                } else {
                    areas.addAll(city.getArea());
                }
                cityAreas.add(areas);
            }
            // Appended rather than replaced, so these lists line up with options1Items only when
            // loadData runs once on empty lists.
            options2Items.add(cityNames);
            options3Items.add(cityAreas);
        }

        // Set last, so the picker only opens after both derived lists are complete.
        mHasLoaded = true;
    }


    @Override
    public void onDestroy() {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        mHasLoaded = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a warning toast; nothing on the screen is blocked or retried.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
