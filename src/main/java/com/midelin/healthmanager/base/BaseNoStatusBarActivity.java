package com.midelin.healthmanager.base;

/**
 * A BaseActivity whose content is laid out under a transparent status bar.
 */
public abstract class BaseNoStatusBarActivity extends BaseActivity {

    @Override
    protected void styleBar() {
        immersionBar.transparentBar().statusBarDarkFont(true).init();
    }
}
