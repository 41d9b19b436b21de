package com.midelin.healthmanager.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's screens: shows getLayoutId(), binds the @BindView fields, creates immersionBar, styles the
 * bars (styleBar) and then calls initView(), all inside onCreate, so initView can use the views and immersionBar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    protected BaseActivity baseActivity;
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        styleBar();
        initView();
    }

    /**
     * Dark status bar text; an override may set a colour on immersionBar first and then call super.
     */
    protected void styleBar() {
        immersionBar.statusBarDarkFont(true).init();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        immersionBar.destroy();
    }
}
