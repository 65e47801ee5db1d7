/* Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map view. The real renderer is native code that can't
 * run here, so this plain View draws a placeholder ground and the markers of its AMap (icon and title) placed around
 * the camera centre. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

public class MapView extends View {

    private AMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lifecycle calls do nothing here; the real MapView needs them, onCreate first, to set up,
     * pause and free its renderer.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap(this);
        }
        return mMap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(0xFFE8EEDC);
        mPaint.setColor(0xFFD0D8C0);
        for (float x = 0; x < getWidth(); x += 48 * density) {
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
        for (float y = 0; y < getHeight(); y += 48 * density) {
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
        if (mMap == null) {
            return;
        }
        CameraPosition camera = mMap.getCameraPosition();
        // Pixels per degree at the camera's zoom level (256-pixel tiles, 2^zoom tiles around the world).
        double scale = camera == null ? 0 : 256 * Math.pow(2, camera.zoom) / 360 * density;
        mPaint.setTextSize(14 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (Marker marker : mMap.getMapScreenMarkers()) {
            float x = getWidth() / 2f;
            float y = getHeight() / 2f;
            if (camera != null && marker.getPosition() != null) {
                x += (float) ((marker.getPosition().longitude - camera.target.longitude) * scale);
                y -= (float) ((marker.getPosition().latitude - camera.target.latitude) * scale);
            }
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            } else {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(x, y, 6 * density, mPaint);
            }
            if (marker.getTitle() != null) {
                mPaint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), x, y + 18 * density, mPaint);
            }
        }
    }
}
