/*
 * Shared activity start-up: the subclass's layout is set, then its views are bound, before any
 * subclass code runs.
 */
package org.angmarch.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity base: sets the layout given by the subclass and binds its ButterKnife fields, so both are
 * ready when the subclass's onCreate continues.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        // Must follow setContentView, because binding looks up views in the layout it has just
        // inflated.
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutResID();
}
