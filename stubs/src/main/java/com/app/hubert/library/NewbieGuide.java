/* Stand-in for NewbieGuide (com.app.hubert.library, old API): lays the given layout over the whole
 * activity the first time a label is shown (the label is then stored as shown in SharedPreferences);
 * a tap on the layout removes it. */
package com.app.hubert.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class NewbieGuide {

    private static final String PREFS = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public static class Builder {
        private final Activity activity;
        private String label;
        private int layoutRes;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Tells guides apart: each label is shown once. */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * Inflates only the given layout; the real builder also dims the screen and leaves
         * highlight holes around views added to it.
         */
        public void show() {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(label, false)) {
                return;
            }
            prefs.edit().putBoolean(label, true).apply();
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View guide = LayoutInflater.from(activity).inflate(layoutRes, decor, false);
            guide.setClickable(true);
            guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decor.removeView(v);
                }
            });
            decor.addView(guide);
        }
    }
}
