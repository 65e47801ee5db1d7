/*
 * Base for fragments that supply a layout id and an initView step. Attaching records the host
 * activity, view creation inflates the layout and binds views to it, onViewCreated runs initView
 * with the bound fields ready, and view destruction unbinds them.
 */
package com.quateza.goticket.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 功能：Fragment基类。Inflates getLayoutId(), binds ButterKnife to that view, then runs initView().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The activity this fragment is attached to.
     */
    protected Activity mActivity;

    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Requires the host context to be an Activity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding in onCreateView, and runs again each time the fragment's view is
        // recreated.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes a repeated call harmless and drops the binding to the
        // destroyed view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
