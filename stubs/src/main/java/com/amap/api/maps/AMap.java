/* Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map controller. Keeps the camera and markers given
 * and has its MapView redraw them. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private final MapView mView;
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera;

    AMap(MapView view) {
        mView = view;
    }

    /** The placeholder map has no traffic layer. */
    public void setTrafficEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.position;
        mView.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mView::invalidate);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        // All added markers, on screen or not, whereas AMap lists only those in the visible area.
        return new ArrayList<>(mMarkers);
    }
}
