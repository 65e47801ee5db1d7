/*
 * Static page that only inflates a fixed layout and holds no state or listeners. Any move to the
 * next screen happens in the hosting activity, not here.
 */
package com.quateza.goticket.fragment.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quateza.goticket.R;

/**
 * Third guide page. GuidePageActivity moves on to LoginActivity as soon as it is reached.
 */
public class WelcomeThreeFragment extends Fragment {

    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container. Attaching it here as well would add the view twice.
        view = inflater.inflate(R.layout.welcome3_fragment, container, false);

        return view;
    }

}
