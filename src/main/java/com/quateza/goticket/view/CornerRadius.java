/*
 * Clips a view to a rounded rectangle of its own size by setting an outline provider and turning
 * on outline clipping.
 */
package com.quateza.goticket.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view (for example a banner image) to a rounded rectangle.
 */
public class CornerRadius {

    /**
     * @param radius corner radius in pixels; 0 clips to the plain rectangle
     */
    public static void setClipViewCornerRadius(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The provider reads the view's size each time the outline is asked for, so the
                // clip follows later size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Setting the outline alone does not clip. The view's content is cut to the shape only
        // with this flag on.
        view.setClipToOutline(true);
    }
}
