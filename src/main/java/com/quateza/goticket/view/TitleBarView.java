package com.quateza.goticket.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar drawn by a screen itself: a back button on the left and the title in the middle.
 * The title comes from android:text in the layout or from setTitleText. The back button calls the
 * NavigationOnClickListener, or closes the activity when none is set.
 */
public class TitleBarView extends FrameLayout {

    private final TextView tvTitle;
    private NavigationOnClickListener navigationOnClickListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);

        float density = getResources().getDisplayMetrics().density;
        TextView tvBack = new TextView(context);
        tvBack.setText("‹");
        tvBack.setTextColor(Color.parseColor("#333333"));
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        tvBack.setGravity(Gravity.CENTER);
        tvBack.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigationOnClickListener != null) {
                    navigationOnClickListener.back();
                } else {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        addView(tvBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setSingleLine(true);
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        titleParams.leftMargin = titleParams.rightMargin = (int) (50 * density);
        addView(tvTitle, titleParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            tvTitle.setText(a.getText(0));
            a.recycle();
        }
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setNavigationOnClickListener(NavigationOnClickListener listener) {
        this.navigationOnClickListener = listener;
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Called when the back button is tapped.
     */
    public interface NavigationOnClickListener {
        void back();
    }
}
