/*
 * Collects a recipient name, phone, detail line and a province/city/district choice, then posts
 * them as a new address and returns RESULT_OK to the caller on success. initView hands the
 * province list to loadData, which builds three parallel lists indexed by province, then city,
 * then district, and then sets mHasLoaded. The picker will not open until that flag is set. The
 * picker callback fills address1 to address3 and the label. The confirm button sends those values
 * together with isDefault, which the select icon toggles between "1" and "0", and onDestroy
 * empties the lists and clears the flag.
 */
package com.quateza.goticket.activity;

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

public class AddAddressActivity extends BusinessBaseActivity {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_address_detail)
    EditText edt_address_detail;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    /**
     * Hold the province, city and district names last chosen in the picker; they stay null until a
     * choice is made and are sent unchanged by saveAddress.
     */
    private String address1, address2, address3;//地址  省 市 区

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        loadData(DemoDataProvider.getProvinceInfos());
    }

    /**
     * 地址三级联动数据
     */
    private List<ProvinceInfo> options1Items = new ArrayList<>();
    /**
     * options2Items.get(p) holds the city names of province p, in the same order as that
     * province's getCityList.
     */
    private List<List<String>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(p).get(c) holds the districts of city c in province p; a city without
     * districts gets a single empty string, so every index triple the picker returns resolves to
     * an entry.
     */
    private List<List<List<String>>> options3Items = new ArrayList<>();

    private boolean mHasLoaded;// 数据是否加载完全标志, 防止未加载完全就显示选择器
    /**
     * Sent to the server as a string flag: "1" marks the new address as default and "0" does not;
     * iv_select's selected state always mirrors it.
     */
    private String isDefault = "0";//是否是默认地址  默认不是

    @SingleClick
    @OnClick({R.id.tv_address, R.id.tv_confirm, R.id.iv_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String name = edt_name.getText().toString();
                String phone = edt_phone.getText().toString();
                String addressDetail = edt_address_detail.getText().toString();
                saveAddress(name, phone, addressDetail);
                break;
            case R.id.tv_address:
                // Toggles the soft keyboard before the picker opens, so a keyboard raised by the
                // edit fields does not stay over the picker.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                showPickerView();
                break;
            case R.id.iv_select:
                // Each tap flips both the icon's selected state and isDefault, which keeps the two
                // in step.
                if (!iv_select.isSelected()) {
                    isDefault = "1";
                    iv_select.setSelected(true);
                } else {
                    isDefault = "0";
                    iv_select.setSelected(false);
                }
                break;
        }

    }

    //保存地址
    private void saveAddress(String name, String phone, String addressDetail) {
        // Arguments go in this order: the three picked region names, a null fourth value, the
        // detail line, the default flag, the name and the phone; the callback runs when the
        // request completes.
        RetrofitManager.getInstance().createReq(RequestApi.class).getAdd(address1, address2, address3,
                null, addressDetail, isDefault, name, phone).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean codeBean = response.body();
                // A response without a parsed body ends here with no message, and the form stays
                // open.
                if (codeBean == null) return;
                // Body status 200 means saved: RESULT_OK lets the caller refresh before this
                // screen closes; any other status shows the server's message and keeps the form.
                if (codeBean.getStatus() == 200) {
                    Toast.makeText(AddAddressActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else Toast.makeText(AddAddressActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(AddAddressActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPickerView() {// 弹出选择器
        // loadData sets mHasLoaded only after all three lists are built, so this guard stops the
        // picker from opening with partial data.
        if (!mHasLoaded) {
            XToastUtils.toast("数据加载中...");
            return;
        }
        // The index triple returned here is the picker's starting position; see getDefaultCity for
        // how missing names fall back to 0.
        int[] defaultCity = getDefaultCity(); //获取默认的地址
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (v, options1, option2, options3) -> {
            //返回的分别是三个级别的索引
            address1 = options1Items.get(options1).getPickerViewText();
            // The picker's indices address the lists built in loadData: province p, city c and
            // district d map to options2Items[p][c] and options3Items[p][c][d].
            address2 = options2Items.get(options1).get(option2);
            address3 = options3Items.get(options1).get(option2).get(options3);
            StringBuilder sb = new StringBuilder()
                    .append(address1).append(" ")
                    .append(address2).append(" ")
                    .append(address3);
            // The label joins the three names with single spaces, e.g. "江苏省 南京市 雨花台区".
            tv_address.setText(sb.toString());
            return false;
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .isRestoreItem(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(false) //是否弹窗
                .setSelectOptions(defaultCity[0], defaultCity[1], defaultCity[2])
                .build();
        // These must be the same three lists the callback indexes; otherwise the returned indices
        // would point at different entries.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//添加数据源
        pvOptions.show();
    }

    //获取默认地区显示
    private int[] getDefaultCity() {
        // Looks for a fixed province, city and district by name and returns their indices, leaving
        // any level that is not found at 0. If the province sits at index 10 and the city at 3 but
        // the district is absent, the result is {10, 3, 0}; if the province is absent, it is {0,
        // 0, 0}.
        int[] defaultCity = new int[3];
        for (int i = 0; i < options1Items.size(); i++) {
            ProvinceInfo provinceInfo = options1Items.get(i);
            if ("江苏省".equals(provinceInfo.getName())) {
                defaultCity[0] = i;
                List<ProvinceInfo.City> cityList = provinceInfo.getCityList();
                for (int k = 0; k < cityList.size(); k++) {
                    ProvinceInfo.City city = cityList.get(k);
                    if ("南京市".equals(city.getName())) {
                        defaultCity[1] = k;
                        List<String> areaList = city.getArea();
                        for (int m = 0; m < areaList.size(); m++) {
                            if ("雨花台区".equals(areaList.get(m))) {
                                defaultCity[2] = m;
                                return defaultCity;
                            }
                        }
                        // The city was found but the district was not, so the district index stays
                        // 0.
                        return defaultCity;
                    }
                }
                return defaultCity;
            }
        }
        return defaultCity;
    }

    /**
     * Marked to run on an IO thread, so the lists may still be filling when the user taps;
     * showPickerView checks mHasLoaded before it uses them.
     */
    @IOThread
    private void loadData(List<ProvinceInfo> items) {
        // The province list becomes the first picker column as it stands; its order fixes the
        // index p used in the other two lists.
        options1Items = items;
        for (ProvinceInfo item : items) {
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<List<String>> cityAreas = new ArrayList<>();
            for (ProvinceInfo.City city : item.getCityList()) {
                cityNames.add(city.getName());
                List<String> cityAreaList = new ArrayList<>();
                // A null or empty district list becomes [""] so the third column always has an
                // entry for this city.
                if (city.getArea() == null || city.getArea().size() == 0) {
                    cityAreaList.add(""); //添加一个空字符串
                } else {
                    cityAreaList.addAll(city.getArea());
                }
                cityAreas.add(cityAreaList);
            }
            options2Items.add(cityNames);
            options3Items.add(cityAreas);
        }
        // Set only after every province has been processed.
        mHasLoaded = true;
    }


    @Override
    public void onDestroy() {
        // Emptying the lists and clearing the flag means nothing built from this instance sees
        // stale region data.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        mHasLoaded = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns on resume: the form stays usable and requests are still sent.
        boolean status = NetUtils.isNetworkAvailable(MyApplication.getInstance());
        if (!status)
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
    }
}
