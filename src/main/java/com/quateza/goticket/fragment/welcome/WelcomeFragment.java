/*
 * Shows one static welcome page: onCreateView inflates welcome_fragment with attachToRoot false,
 * because the fragment manager adds the returned view to the container itself. The view is also
 * kept in a field, and onActivityCreated adds nothing beyond the default.
 */
package com.quateza.goticket.fragment.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quateza.goticket.R;

public class WelcomeFragment extends Fragment {

    private View view;
    private ViewPager viewPager;
    private ImageView mIntoAppBtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.welcome_fragment, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
