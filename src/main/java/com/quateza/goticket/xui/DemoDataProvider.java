package com.quateza.goticket.xui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.bean.ProvinceInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Data for the pickers: the provinces, their cities and the cities' districts, read from the
 * province.json asset that ships with the app.
 */
public class DemoDataProvider {

    private static final String PROVINCE_FILE = "province.json";

    public static List<ProvinceInfo> getProvinceInfos() {
        try (Reader reader = new InputStreamReader(MyApplication.getInstance().getAssets().open(PROVINCE_FILE), StandardCharsets.UTF_8)) {
            List<ProvinceInfo> list = new Gson().fromJson(reader, new TypeToken<List<ProvinceInfo>>() {
            }.getType());
            return list == null ? new ArrayList<ProvinceInfo>() : list;
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
