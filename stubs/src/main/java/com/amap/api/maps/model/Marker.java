/* Stand-in for the AMap 3D map SDK (com.amap.api.maps): a marker on the map. */
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;
    private BitmapDescriptor icon;
    private final Runnable onChange;

    /** onChange is run when the marker's look changes (the map redraws). */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }
}
