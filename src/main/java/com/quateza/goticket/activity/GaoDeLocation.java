/*
 * Shows one place on an AMap map and offers to navigate to it in an external app. onCreate reads
 * the "latitude", "longitude", "name" and "address" extras, fills the two text views, gets the
 * map, centres the camera on the point and adds a marker there. A tap on tv_go runs openGaoDeMap,
 * which checks that the package com.autonavi.minimap is installed before openGaoDeNavi builds an
 * amapuri route URI and starts it. The lifecycle overrides forward each call to mMapView.
 */
package com.quateza.goticket.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GaoDeLocation extends BusinessBaseActivity{
    MapView mMapView = null;
    AMap aMap;
    /**
     * Raw coordinate strings from the intent, parsed with Double.parseDouble both in onCreate and
     * on every navigation tap; a missing extra throws NullPointerException and a non-numeric one
     * throws NumberFormatException.
     */
    private String latitude;
    private String longitude;
    private ImageView tv_go;
    private TextView tv_name,tv_adress;

    /**
     * Left empty; all setup for this screen is done in onCreate after super.onCreate returns.
     */
    @Override
    protected void initView() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取地图控件引用
        mMapView = this.findViewById(R.id.map);
        tv_name = this.findViewById(R.id.tv_name);
        tv_adress = this.findViewById(R.id.tv_adress);
        tv_go = this.findViewById(R.id.tv_go);

        latitude  = this.getIntent().getStringExtra("latitude");
        longitude = this.getIntent().getStringExtra("longitude");

        tv_name.setText(this.getIntent().getStringExtra("name"));
        tv_adress.setText(this.getIntent().getStringExtra("address"));

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // aMap is null on a fresh instance, so the map is fetched once and its traffic layer
        // switched on.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setTrafficEnabled(true);
        }
        LatLng latLng = new LatLng(Double.parseDouble(latitude) ,Double.parseDouble(longitude) );

        Log.e("wnnagnagnang",latitude+"__"+longitude);
        // CameraPosition takes the target, zoom 18, tilt 30 degrees and bearing 0, so the view
        // opens close in on the point, slightly tilted, with north up.
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
        aMap.moveCamera(mCameraUpdate);
        // The marker's title is the name extra and its snippet is empty; its default icon is
        // replaced by a bitmap decoded from the mipmap resources.
        aMap.addMarker(new MarkerOptions().position(latLng).title(this.getIntent().getStringExtra("name")).snippet("")).setIcon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.icon_red_location)));


        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGaoDeMap();
            }
        });

    }

    /**
     * Passes 0 as the start latitude so openGaoDeNavi leaves the start out; the destination is the
     * stored coordinates, named by the address text view's current text. If the package is absent
     * only a toast is shown.
     */
    private void openGaoDeMap() {
        if (isAvilible(this, "com.autonavi.minimap")) {
            openGaoDeNavi(this, 0, 0, null, Double.parseDouble(latitude) ,Double.parseDouble(longitude),
                    tv_adress.getText().toString());
        } else {
            ToastUtil.showShortToast(this, "尚未安装高德地图");
        }
    }

    //判断是否安装某个软件
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有true，没有false
    }

    //调起高德地图导航功能，如果没安装高德地图，会进入异常，需要提示用户下载
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        StringBuilder builder = new StringBuilder("amapuri://route/plan?");
        if (slat != 0) {
            builder.append("sname=").append(sname)
                    .append("&slat=").append(slat)
                    .append("&slon=").append(slon);
        }
        builder.append("&dlat=").append(dlat)
                .append("&dlon=").append(dlon)
                .append("&dname=").append(dname)
                .append("&dev=0")
                .append("&t=0");

        // The intent is restricted to that one package, so only it can handle the URI.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(builder.toString()));
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
        // Only warns when the network is unavailable; the map has already been resumed above
        // either way.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_gao_de_location;
    }

}
