/* Stand-in for the AMap location SDK (com.amap.api.location): the location client, standing in for the device and
 * the AMap server. startLocation() takes the position Android's LocationManager last knows (GPS or network
 * provider) and names the nearest of the app's hot cities (CitySelectActivity's list) as its city, adCode and
 * cityCode; with no known position the result carries an error code. The result reaches the listener on the main
 * thread. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** name, adcode, citycode (telephone area code), province, latitude, longitude */
    private static final String[][] CITIES = {
            {"深圳市", "440300", "0755", "广东省", "22.5431", "114.0579"},
            {"广州市", "440100", "020", "广东省", "23.1291", "113.2644"},
            {"上海市", "310000", "021", "上海市", "31.2304", "121.4737"},
            {"北京市", "110000", "010", "北京市", "39.9042", "116.4074"},
            {"中山市", "442000", "0760", "广东省", "22.5176", "113.3926"},
            {"西安市", "610100", "029", "陕西省", "34.3416", "108.9398"},
            {"长沙市", "430100", "0731", "湖南省", "28.2282", "112.9388"},
            {"杭州市", "330100", "0571", "浙江省", "30.2741", "120.1551"},
    };

    private final Context mContext;
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    public AMapLocationClient(Context context) throws Exception {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        // One result per call, whatever the interval or once-location setting, unlike AMap, which
        // keeps locating until stopLocation() unless once-location is set.
        final AMapLocation result = locate();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onLocationChanged(result);
            }
        });
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = mOption.isGpsFirst()
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        Location known = null;
        try {
            for (int i = 0; i < providers.length && known == null; i++) {
                known = manager.getLastKnownLocation(providers[i]);
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限", e.getMessage());
        }
        if (known == null) {
            return new AMapLocation(4, "定位失败", "没有已知的位置");
        }
        AMapLocation location = new AMapLocation(known);
        String[] nearest = null;
        float best = Float.MAX_VALUE;
        float[] distance = new float[1];
        for (String[] city : CITIES) {
            Location.distanceBetween(known.getLatitude(), known.getLongitude(),
                    Double.parseDouble(city[4]), Double.parseDouble(city[5]), distance);
            if (distance[0] < best) {
                best = distance[0];
                nearest = city;
            }
        }
        // The nearest listed city is named however far away it is, where AMap reverse-geocodes the
        // real place.
        location.setRegion(nearest[3], nearest[0], nearest[2], nearest[1]);
        return location;
    }
}
