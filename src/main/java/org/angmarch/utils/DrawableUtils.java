/*
 * Builds Android GradientDrawable backgrounds: solid or two-color gradient fills, rounded corners,
 * optional solid or dashed strokes, and optional padding. Colors come either as strings parsed by
 * Color.parseColor or as color resource ids resolved through the Context. Most public overloads
 * only normalize their inputs (parse or resolve colors, convert sizes through DensityUtils.dp2px,
 * expand one radius into an eight-value corner array via getRads) and then delegate to a few
 * builders that create and configure the drawable. In most builders, single radii and stroke
 * widths are converted inside the builder, while float[] corner arrays are used as given, so they
 * must already hold pixels, as getRads returns. No state is kept between calls, and every call
 * that returns a drawable creates a new one.
 */
package org.angmarch.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import java.lang.reflect.Field;

import org.angmarch.views.R;

public class DrawableUtils {
    /**
     * Expands four corner radii into the eight-value array that GradientDrawable.setCornerRadii
     * reads as x/y pairs in the order top-left, top-right, bottom-right, bottom-left, passing each
     * value through DensityUtils.dp2px. The parameters list bottom-left before bottom-right, but
     * the array stores bottom-right first. For example, getRads(ctx, 4, 8, 0, 2) gives the
     * converted values of 4, 4, 8, 8, 2, 2, 0, 0.
     */
    public static final float[] getRads(Context context, float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        float[] radii;
        radii = new float[8];
        radii[0] = DensityUtils.dp2px(context, topLeftRadius);
        radii[1] = DensityUtils.dp2px(context, topLeftRadius);
        radii[2] = DensityUtils.dp2px(context, topRightRadius);
        radii[3] = DensityUtils.dp2px(context, topRightRadius);
        // Indexes 4 and 5 take bottomRightRadius, the fifth argument, not the fourth; swapping the
        // two pairs would mirror the bottom corners.
        radii[4] = DensityUtils.dp2px(context, bottomRightRadius);
        radii[5] = DensityUtils.dp2px(context, bottomRightRadius);
        radii[6] = DensityUtils.dp2px(context, bottomLeftRadius);
        radii[7] = DensityUtils.dp2px(context, bottomLeftRadius);
        return radii;
    }

    /**
     * Puts the same radius on all four corners. The result is already converted, so it can go
     * straight into the float[] overloads, which do not convert corner arrays again.
     */
    public static final float[] getRads(Context context, float rad) {
        return getRads(context, rad, rad, rad, rad);
    }

    /**
     * One value is converted once and used for all four sides; the Rect fields are left, top,
     * right, bottom.
     */
    public static final Rect getPaddingRect(Context context, float padding) {
        int px = DensityUtils.dp2px(context, padding);
        return new Rect(px, px, px, px);
    }

    /**
     * start and end map straight to the Rect's left and right, with no right-to-left layout
     * handling.
     */
    public static final Rect getPaddingRect(Context context, float start, float top, float end, float bottom) {
        return new Rect(DensityUtils.dp2px(context, start), DensityUtils.dp2px(context, top), DensityUtils.dp2px(context, end), DensityUtils.dp2px(context, bottom));
    }

    /**
     * Delegates with a stroke width of 0, so the stroke branch is skipped and the transparent
     * stroke color string is parsed but never applied.
     */
    public static final GradientDrawable getRoundRectDrawable(Context context, String colorString, int rad) {
        return getStrokeRoundRectDrawable(context, colorString, rad, "#00000000", 0);
    }

    /**
     * Resolves to the String and float[] stroke overload. rads are used as given there, so pass a
     * pixel array such as one from getRads.
     */
    public static final GradientDrawable getRoundRectDrawable(Context context, String colorString, float[] rads) {
        return getStrokeRoundRectDrawable(context, colorString, rads, "#00000000", 0f);
    }

    /**
     * The colors here are resource ids resolved through the Context. With an int rad and a
     * strokeWidth of 0, this call resolves to the all-int overload, which converts rad and skips
     * the stroke.
     */
    public static final GradientDrawable getRoundRectDrawable(Context context, int resourceId, int rad) {
        return getStrokeRoundRectDrawable(context, resourceId, rad, R.color.transparent, 0);
    }

    /**
     * The literal 0 widens to the float strokeWidth of the resource float[] overload, which does
     * not convert rads.
     */
    public static final GradientDrawable getRoundRectDrawable(Context context, int resourceId, float[] rads) {
        return getStrokeRoundRectDrawable(context, resourceId, rads, R.color.transparent, 0);
    }

    /**
     * Both color strings go through Color.parseColor, which throws IllegalArgumentException for an
     * unknown format, before any drawable is built.
     */
    public static final GradientDrawable getStrokeRoundRectDrawable(Context context, String colorString, int rad,
                                                                    String strokeColor, int strokeWidth) {
        return getStrokeRoundDrawable(context, Color.parseColor(colorString), rad, Color.parseColor(strokeColor), strokeWidth);
    }

    public static final GradientDrawable getStrokeRoundRectDrawable(Context context, String colorString, float rad,
                                                                    String strokeColor, float strokeWidth) {
        return getStrokeRoundDrawableFloat(context, Color.parseColor(colorString), rad, Color.parseColor(strokeColor), strokeWidth);
    }

    /**
     * Resource-id form of the float path. Both ids are resolved to colors first, so an invalid id
     * fails here rather than inside the builder.
     */
    public static final GradientDrawable getStrokeRoundRectDrawable(Context context, int resourceId, float rad,
                                                                    int strokeResourceId, float strokeWidth) {
        return getStrokeRoundDrawableFloat(context, context.getResources().getColor(resourceId), rad, context.getResources().getColor(strokeResourceId), strokeWidth);
    }
    /**
     * Float-radius builder: rad and strokeWidth are converted by DensityUtils.dp2px. The stroke is
     * applied only when strokeWidth is positive, so 0 or a negative value leaves the shape without
     * a border.
     */
    private static final GradientDrawable getStrokeRoundDrawableFloat(Context context, int color, float rad,
                                                                      int strokeColor, float strokeWidth){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, rad));
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(DensityUtils.dp2px(context, strokeWidth), strokeColor);
        }
        return gradientDrawable;
    }

    /**
     * String colors with a per-corner array: the builder converts the stroke width but not rads.
     */
    public static final GradientDrawable getStrokeRoundRectDrawable(Context context, String colorString, float[] rads,
                                                                    String strokeColor, float strokeWidth) {
        return getStrokeRoundDrawable(context, Color.parseColor(colorString), rads, Color.parseColor(strokeColor), strokeWidth);
    }

    public static final GradientDrawable getStrokeRoundRectDrawable(Context context, int resourceId, int rad,
                                                                    int strokeResourceId, int strokeWidth) {
        // Both ids are resolved before delegating, so the stroke color resource is read even when
        // strokeWidth is 0 and no stroke is drawn.
        return getStrokeRoundDrawable(context, context.getResources().getColor(resourceId), rad, context.getResources().getColor(strokeResourceId), strokeWidth);
    }

    public static final GradientDrawable getStrokeRoundRectDrawable(Context context, int resourceId, float[] rads,
                                                                    int strokeResourceId, float strokeWidth) {
        return getStrokeRoundDrawable(context, context.getResources().getColor(resourceId), rads, context.getResources().getColor(strokeResourceId), strokeWidth);
    }


    /**
     * Int-radius builder with the same steps as getStrokeRoundDrawableFloat: fill, one converted
     * radius for all corners, and a converted stroke only when strokeWidth is above 0.
     */
    private static final GradientDrawable getStrokeRoundDrawable(Context context, int color, int rad,
                                                                 int strokeColor, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, rad));
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(DensityUtils.dp2px(context, strokeWidth), strokeColor);
        }
        return gradientDrawable;
    }

    public static final GradientDrawable getStrokeRoundDrawable(Context context, String colorString, float rad,
                                                                String strokeColor, float strokeWidth) {
        return getStrokeRoundDrawableFloat(context, Color.parseColor(colorString), rad, Color.parseColor(strokeColor), strokeWidth);
    }

    /**
     * Unlike the single-radius builders, this one passes rads to setCornerRadii unchanged, so the
     * array must already hold eight pixel values; only the stroke width is converted.
     */
    public static final GradientDrawable getStrokeRoundDrawable(Context context, int color, float[] rads,
                                                                int strokeColor, float strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(rads);
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(DensityUtils.dp2px(context, strokeWidth), strokeColor);
        }
        return gradientDrawable;
    }

    public static final GradientDrawable getGradientDrawable(Context context, String leftColor, String rightColor,
                                                             GradientDrawable.Orientation orientation) {
        // Passes rad 0 and strokeWidth -1, so both guards in the builder fail and the result is a
        // two-color gradient with square corners and no border; the -1 stroke color is never used.
        return getStrokeRoundGradientDrawable(context, leftColor, rightColor, 0, -1, -1, orientation);
    }

    public static final GradientDrawable getRoundGradientDrawable(Context context, String leftColor, String rightColor,
                                                                  int rad) {
        // Defaults to LEFT_RIGHT, so leftColor starts and rightColor ends a horizontal gradient.
        return getRoundGradientDrawable(context, leftColor, rightColor, rad, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    public static final GradientDrawable getRoundGradientDrawable(Context context, String leftColor, String rightColor,
                                                                  int rad, GradientDrawable.Orientation orientation) {
        return getStrokeRoundGradientDrawable(context, leftColor, rightColor, rad, -1, -1, orientation);
    }

    /**
     * The two parsed colors form the gradient array in that order along the given orientation.
     * Corner radius and stroke are each added only when their value is positive. strokeColor here
     * is a final int color, not a string or resource id.
     */
    public static final GradientDrawable getStrokeRoundGradientDrawable(Context context, String leftColor, String rightColor,
                                                                        int rad, int strokeColor, int strokeWidth,
                                                                        GradientDrawable.Orientation orientation) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation,
                new int[] { // 设置渐变颜色
                        Color.parseColor(leftColor), Color.parseColor(rightColor) });
        if (rad > 0) {
            gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, rad));
        }
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(DensityUtils.dp2px(context, strokeWidth), strokeColor);
        }
        return gradientDrawable;
    }

    public static final GradientDrawable getStrokeRoundGradientDrawable(Context context, String leftColor, String rightColor,
                                                                        float[] rads, String strokeColor, float strokeWidth,
                                                                        GradientDrawable.Orientation orientation) {
        // Parses all three color strings, then defers to the shared gradient builder, which uses
        // rads unconverted.
        return getGradualStrokeRoundGradientDrawable(context, Color.parseColor(leftColor), Color.parseColor(rightColor),
                rads, Color.parseColor(strokeColor), strokeWidth, orientation);
    }

    /**
     * leftColor, rightColor and strokeColor are resource ids; each is resolved through the Context
     * before building.
     */
    public static final GradientDrawable getStrokeRoundIntGradientDrawable(Context context, int leftColor, int rightColor,
                                                                           float[] rads, int strokeColor, float strokeWidth,
                                                                           GradientDrawable.Orientation orientation) {
        return getGradualStrokeRoundGradientDrawable(context, context.getResources().getColor(leftColor),
                context.getResources().getColor(rightColor), rads,
                context.getResources().getColor(strokeColor), strokeWidth, orientation);
    }

    public static final GradientDrawable getStrokeRoundIntGradientDrawable(Context context, int leftColor, int rightColor,
                                                                           int roundRadius) {
        // getRads converts roundRadius, and strokeWidth -1 keeps the stroke off, so -1 as the
        // stroke color has no effect.
        return getGradualStrokeRoundGradientDrawable(context, context.getResources().getColor(leftColor),
                context.getResources().getColor(rightColor),getRads(context,roundRadius), -1, -1,
                GradientDrawable.Orientation.LEFT_RIGHT);
    }

    public static final GradientDrawable getStrokeRoundIntGradientDrawable(Context context, int leftColor, int rightColor,
                                                                           int roundRadius,GradientDrawable.Orientation orientation) {
        return getGradualStrokeRoundGradientDrawable(context, context.getResources().getColor(leftColor),
                context.getResources().getColor(rightColor),getRads(context,roundRadius), -1, -1,
                orientation);
    }

    /**
     * Does the same work as the matching getStrokeRoundIntGradientDrawable overload, except that a
     * null context returns null instead of failing when resources are read.
     */
    public static final GradientDrawable getStrokeRoundGradientDrawable(Context context, int leftColor, int rightColor,
                                                                        float[] rads, int strokeColor, float strokeWidth,
                                                                        GradientDrawable.Orientation orientation) {
        if (context == null) return null;
        return getGradualStrokeRoundGradientDrawable(context, context.getResources().getColor(leftColor), context.getResources().getColor(rightColor),
                rads, context.getResources().getColor(strokeColor), strokeWidth, orientation);
    }

    /**
     * Shared gradient builder for the overloads above. It takes final int colors, applies rads as
     * pixel values, and adds a converted stroke only when strokeWidth is positive.
     */
    public static final GradientDrawable getGradualStrokeRoundGradientDrawable(Context context, int leftColor, int rightColor,
                                                                               float[] rads, int strokeColor, float strokeWidth,
                                                                               GradientDrawable.Orientation orientation) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation,
                new int[] { // 设置渐变颜色
                        leftColor, rightColor });
        gradientDrawable.setCornerRadii(rads);

        if (strokeWidth > 0) {
            gradientDrawable.setStroke(DensityUtils.dp2px(context, strokeWidth), strokeColor);
        }

        return gradientDrawable;
    }

    /**
     * Needs no Context because it sets no corners, stroke or sizes, only the two parsed colors
     * along the orientation.
     */
    public static final GradientDrawable getGradientDrawable(String leftColor, String rightColor,
                                                             GradientDrawable.Orientation orientation) {
        return new GradientDrawable(orientation, new int[] { Color.parseColor(leftColor), Color.parseColor(rightColor) });
    }

    /**
     * 带有虚线的圆形背景
     *
     * @param context
     *            上下文
     * @param backGroundColor
     *            背景颜色
     * @param radius
     *            圆角弧度
     * @param stockWidth
     *            线的宽度
     * @param stockColor
     *            线的颜色
     * @param dashWidth
     *            虚线的长度
     * @param dashGap
     *            虚线间间隔的长度
     * @return 虚线圆形背景
     */
    public static final GradientDrawable getShapeDrawable(Context context, int backGroundColor, float radius, int stockWidth,
                                                          Integer stockColor, int dashWidth, float dashGap) {

        // In this overload, stockWidth, dashWidth and dashGap are converted and reassigned to the
        // parameters before use.
        GradientDrawable dottedLineShape = new GradientDrawable();

        stockWidth = DensityUtils.dp2px(context, stockWidth);
        // The null fallback must come before setStroke, which takes a primitive int and would
        // throw when unboxing null.
        stockColor = stockColor == null ? Color.parseColor("#ffffff") : stockColor;
        dashWidth = DensityUtils.dp2px(context, dashWidth);
        dashGap = DensityUtils.dp2px(context, dashGap);

        // radius is not converted, unlike the stroke values above, so it reaches setCornerRadius
        // as pixels.
        dottedLineShape.setCornerRadius(radius);
        dottedLineShape.setColor(backGroundColor);
        /* 设置Stroke（外框的宽度，外框的颜色，虚线的宽度，虚线的间隔） */
        dottedLineShape.setStroke(stockWidth, stockColor, dashWidth, dashGap);

        return dottedLineShape;
    }

    public static final GradientDrawable getShapeDrawable(Context context, String backGroundColor, float radius, float stockWidth,
                                                          String stockColor,Rect padding) {
        // Expands radius with getRads and parses both colors. stockWidth is converted inside
        // getShapeTransformDrawable, and a null padding leaves the default padding.
        return getShapeTransformDrawable(context,Color.parseColor(backGroundColor),getRads(context,radius),Color.parseColor(stockColor),stockWidth,padding);
    }


    public static final GradientDrawable getShapeGradientDrawable(Context context,int backGroundColor , float radius, int stockWidth,
                                                          Integer stockColor,Rect padding) {
        // backGroundColor and stockColor are resource ids. stockColor is unboxed for getColor, so
        // it must not be null. The result has a single solid fill color.
        return getShapeTransformDrawable(context,context.getResources().getColor(backGroundColor),getRads(context,radius),context.getResources().getColor(stockColor),stockWidth,padding);
    }

    public static final GradientDrawable getShapeGradientDrawable(Context context,String leftColor,String rightColor, float radius, float stockWidth,
                                                          String stockColor, GradientDrawable.Orientation orientation,Rect padding) {
        // Builds a stroked gradient with optional padding from string colors; getRads expands the
        // radius.
        return getShapeTransformGradientDrawable(context,Color.parseColor(leftColor),Color.parseColor(rightColor),getRads(context,radius),Color.parseColor(stockColor),stockWidth,orientation,padding);
    }

    public static final GradientDrawable getShapeDrawable(Context context,int leftColor,int rightColor, float radius, float stockWidth,
                                                          Integer stockColor, GradientDrawable.Orientation orientation,Rect padding) {
        // Resource-id form of the previous method, resolving all three ids; stockColor is unboxed
        // and must not be null.
        return getShapeTransformGradientDrawable(context,context.getResources().getColor(leftColor),context.getResources().getColor(rightColor),getRads(context,radius),context.getResources().getColor(stockColor),stockWidth,orientation,padding);
    }

    /**
     * The stroke is always set, even when stockWidth is 0. stockColor is unboxed by setStroke, so
     * a null value throws. Padding is applied last, after shape, stroke, radii and color.
     */
    public static final GradientDrawable getShapeTransformDrawable(Context context,int backGroundColor,float[] rads , Integer stockColor, float stockWidth,Rect padding) {
        GradientDrawable dottedLineShape = new GradientDrawable();
        dottedLineShape.setShape(GradientDrawable.RECTANGLE);
        dottedLineShape.setStroke(DensityUtils.dp2px(context, stockWidth), stockColor);
        dottedLineShape.setCornerRadii(rads);
        dottedLineShape.setColor(backGroundColor);
        if(padding != null){
            resetGradientDrawablePadding(dottedLineShape,padding);
        }
        return dottedLineShape;
    }

    /**
     * Gradient counterpart of getShapeTransformDrawable: the two colors form the gradient array in
     * order, rads are used as pixels, and the stroke is always applied.
     */
    public static final GradientDrawable getShapeTransformGradientDrawable(Context context,int leftColor,int rightColor,float[] rads, Integer stockColor, float stockWidth,GradientDrawable.Orientation orientation,Rect padding) {
        GradientDrawable dottedLineShape = new GradientDrawable(orientation,new int[] { leftColor, rightColor });
        dottedLineShape.setCornerRadii(rads);
        dottedLineShape.setStroke(DensityUtils.dp2px(context, stockWidth), stockColor);
        dottedLineShape.setShape(GradientDrawable.RECTANGLE);
        if(padding != null){
            resetGradientDrawablePadding(dottedLineShape,padding);
        }
        return dottedLineShape;
    }

    // Sets the padding through reflection, on the drawable and on its shared state.
    private static final void resetGradientDrawablePadding(GradientDrawable gradientDrawable,Rect rect){
        try
        {
            // The same Rect instance is written into both fields without copying, so later changes
            // to that Rect change both paddings.
            Field mPaddingField = GradientDrawable.class.getDeclaredField("mPadding");
            mPaddingField.setAccessible(true);
            mPaddingField.set(gradientDrawable, rect);

            Field mGradientStateField = GradientDrawable.class.getDeclaredField("mGradientState");
            mGradientStateField.setAccessible(true);
            Object mGradientState = mGradientStateField.get(gradientDrawable);

            // The state's field is looked up on the runtime class of the state object, not on
            // GradientDrawable.
            Field mPaddingField2 = mGradientState.getClass().getDeclaredField("mPadding");
            mPaddingField2.set(mGradientState, rect);

        }catch (Exception e)
        {
            // Any reflection failure, such as the field being absent on the running platform, is
            // only printed, and the drawable keeps its previous padding. The drawable's own field
            // is written first, so a failure at the state step can leave padding set on the
            // drawable but not on its state.
            e.printStackTrace();
        }
    }

    /**
     * context is not read. Builds a rectangle whose radial gradient runs from opaque white at the
     * center to the second parsed color, with a gradient radius of 360 pixels centered in the
     * bounds.
     */
    public static final GradientDrawable getRadiationDrawable(Context context){
        int colors[] = new int[] { Color.parseColor("#ffffff"), Color.parseColor("#7BFFFFFF") };
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(colors);
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setGradientRadius(360f);
        gradientDrawable.setGradientCenter(0.5f, 0.5f);
        return gradientDrawable;
    }

    /**
     * radius is cast to int before conversion from dp, so fractions are dropped: radius 2.5f is
     * treated as 2 dp. stockWidth, dashWidth and dashGap are pixels, as the getShapeDrawable
     * overloads pass them already converted.
     */
    public static GradientDrawable getDashRoundDrawable(Context context,int color,float radius,float stockWidth,
                                                        int stockColor,int dashWidth,int dashGap){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context,(int)radius));
        gradientDrawable.setColor(color);
        // stockWidth is truncated to whole pixels by the int cast; for example, 2.9f becomes 2.
        gradientDrawable.setStroke((int)stockWidth,stockColor,dashWidth,dashGap);
        return gradientDrawable;

    }

    /**
     * 带有虚线的圆形背景
     *
     * @param context
     *            上下文
     * @param backGroundColor
     *            背景颜色
     * @param radius
     *            圆角弧度
     * @param stockWidth
     *            线的宽度
     * @param stockColorId
     *            线的颜色
     * @param dashWidth
     *            虚线的长度
     * @param dashGap
     *            虚线间间隔的长度
     * @return 虚线圆形背景
     */
    public static GradientDrawable getShapeDrawable(Context context, int backGroundColor, float radius,
                                                    float stockWidth, int stockColorId, float dashWidth, float dashGap) {
        // Every size except radius is converted here and stored back into the float parameters.
        // radius is left for getDashRoundDrawable, which truncates and then converts it.
        // backGroundColor and stockColorId are both resource ids resolved through the Context.
        stockWidth = DensityUtils.dp2px(context, stockWidth);
        int stockColor = context.getResources().getColor(stockColorId);
        dashWidth = DensityUtils.dp2px(context, dashWidth);
        dashGap = DensityUtils.dp2px(context, dashGap);
        int bgColor = context.getResources().getColor(backGroundColor);
        // dashWidth and dashGap hold whole int results from dp2px stored in floats, so these casts
        // drop nothing.
        return getDashRoundDrawable(context,bgColor,radius,stockWidth,stockColor,(int)dashWidth,(int)dashGap);
    }

    /**
     * 带有虚线的圆形背景
     * @param context
     *            上下文
     * @param backGroundColor
     *            背景颜色
     * @param radius
     *            圆角弧度
     * @param stockWidth
     *            线的宽度
     * @param stockColorString
     *            线的颜色
     * @param dashWidth
     *            虚线的长度
     * @param dashGap
     *            虚线间间隔的长度
     * @return 虚线圆形背景
     */
    public static GradientDrawable getShapeDrawable(Context context, String backGroundColor, float radius,
                                                    float stockWidth, String stockColorString, float dashWidth, float dashGap) {
        // Same flow as the resource-id overload, but both colors come from strings through
        // Color.parseColor.
        stockWidth = DensityUtils.dp2px(context, stockWidth);
        int stockColor = Color.parseColor(stockColorString);
        dashWidth = DensityUtils.dp2px(context, dashWidth);
        dashGap = DensityUtils.dp2px(context, dashGap);
        int bgColor = Color.parseColor(backGroundColor);
        return getDashRoundDrawable(context,bgColor,radius,stockWidth,stockColor,(int)dashWidth,(int)dashGap);
    }


    /**
     * Builds the same eight-value corner layout as getRads, with bottom-right at indexes 4 and 5,
     * but stores the values unchanged, so callers pass pixels; context is not read.
     */
    public static final float[] getRadsPx(Context context, float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        float[] radii;
        radii = new float[8];
        radii[0] = topLeftRadius;
        radii[1] = topLeftRadius;
        radii[2] = topRightRadius;
        radii[3] = topRightRadius;
        radii[4] = bottomRightRadius;
        radii[5] = bottomRightRadius;
        radii[6] = bottomLeftRadius;
        radii[7] = bottomLeftRadius;
        return radii;
    }
}
