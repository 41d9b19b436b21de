/*
 * Stand-in for Shanyan one-key login's auth page theme (com.chuanglan.shanyan_sdk, a vendor download, not
 * served): the builder keeps each value it is given under the setter's name (without "set"), the last
 * setting winning; get answers them in the order given.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.HashMap;
import java.util.Map;

public class ShanYanUIConfig {
    private final Map<String, Object[]> values;

    private ShanYanUIConfig(Map<String, Object[]> values) {
        this.values = values;
    }

    /** The values set under name, e.g. "AppPrivacyOne" → {name, url}; null when never set. */
    public Object[] get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object[]> values = new HashMap<>();

        /**
         * Each value is only recorded; nothing in this stub lays out or styles an auth page from
         * it, whereas the SDK applies these settings when it opens the page.
         */
        private Builder set(String name, Object... value) {
            values.put(name, value);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(new HashMap<>(values));
        }

        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) {
            return set("ActivityTranslateAnim", enterAnim, exitAnim);
        }

        public Builder setNavColor(int color) {
            return set("NavColor", color);
        }

        public Builder setNavText(String text) {
            return set("NavText", text);
        }

        public Builder setNavReturnBtnWidth(int width) {
            return set("NavReturnBtnWidth", width);
        }

        public Builder setNavReturnBtnHeight(int height) {
            return set("NavReturnBtnHeight", height);
        }

        public Builder setAuthBGImgPath(Drawable image) {
            return set("AuthBGImgPath", image);
        }

        public Builder setLogoHidden(boolean hidden) {
            return set("LogoHidden", hidden);
        }

        public Builder setDialogDimAmount(float amount) {
            return set("DialogDimAmount", amount);
        }

        public Builder setNavReturnImgPath(Drawable image) {
            return set("NavReturnImgPath", image);
        }

        public Builder setFullScreen(boolean fullScreen) {
            return set("FullScreen", fullScreen);
        }

        public Builder setAuthNavHidden(boolean hidden) {
            return set("AuthNavHidden", hidden);
        }

        public Builder setLogoImgPath(Drawable image) {
            return set("LogoImgPath", image);
        }

        public Builder setLogoWidth(int width) {
            return set("LogoWidth", width);
        }

        public Builder setLogoHeight(int height) {
            return set("LogoHeight", height);
        }

        public Builder setLogoOffsetY(int offsetY) {
            return set("LogoOffsetY", offsetY);
        }

        /**
         * The listener is only stored and never called here, since no auth page is shown; in the
         * SDK it answers taps on the custom view.
         */
        public Builder setRelativeCustomView(View view, boolean finish, int left, int top, int right, int bottom, ShanYanCustomInterface listener) {
            return set("RelativeCustomView", view, finish, left, top, right, bottom, listener);
        }

        public Builder setStatusBarColor(int color) {
            return set("StatusBarColor", color);
        }

        public Builder setLightColor(boolean light) {
            return set("LightColor", light);
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return set("StatusBarHidden", hidden);
        }

        public Builder setVirtualKeyTransparent(boolean transparent) {
            return set("VirtualKeyTransparent", transparent);
        }

        public Builder setNumberColor(int color) {
            return set("NumberColor", color);
        }

        public Builder setNumberSize(int size) {
            return set("NumberSize", size);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return set("NumFieldOffsetY", offsetY);
        }

        public Builder setNumberBold(boolean bold) {
            return set("NumberBold", bold);
        }

        public Builder setLogBtnText(String text) {
            return set("LogBtnText", text);
        }

        public Builder setLogBtnTextColor(int color) {
            return set("LogBtnTextColor", color);
        }

        public Builder setLogBtnImgPath(Drawable image) {
            return set("LogBtnImgPath", image);
        }

        public Builder setLogBtnTextSize(int size) {
            return set("LogBtnTextSize", size);
        }

        public Builder setLogBtnHeight(int height) {
            return set("LogBtnHeight", height);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return set("LogBtnOffsetY", offsetY);
        }

        public Builder setLogBtnWidth(int width) {
            return set("LogBtnWidth", width);
        }

        public Builder setSloganHidden(boolean hidden) {
            return set("SloganHidden", hidden);
        }

        public Builder setSloganTextColor(int color) {
            return set("SloganTextColor", color);
        }

        public Builder setSloganTextSize(int size) {
            return set("SloganTextSize", size);
        }

        public Builder setSloganOffsetY(int offsetY) {
            return set("SloganOffsetY", offsetY);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return set("AppPrivacyOne", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return set("AppPrivacyTwo", name, url);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return set("AppPrivacyColor", baseColor, linkColor);
        }

        public Builder setPrivacyText(String before, String between1, String between2, String between3, String after) {
            return set("PrivacyText", before, between1, between2, between3, after);
        }

        public Builder setPrivacyOffsetBottomY(int offsetY) {
            return set("PrivacyOffsetBottomY", offsetY);
        }

        public Builder setPrivacyState(boolean checked) {
            return set("PrivacyState", checked);
        }

        public Builder setPrivacySmhHidden(boolean hidden) {
            return set("PrivacySmhHidden", hidden);
        }

        public Builder setPrivacyTextSize(int size) {
            return set("PrivacyTextSize", size);
        }

        public Builder setCheckBoxHidden(boolean hidden) {
            return set("CheckBoxHidden", hidden);
        }

        public Builder setCheckedImgPath(Drawable image) {
            return set("CheckedImgPath", image);
        }

        public Builder setUncheckedImgPath(Drawable image) {
            return set("UncheckedImgPath", image);
        }

        public Builder setCheckBoxWH(int width, int height) {
            return set("CheckBoxWH", width, height);
        }

        public Builder setPrivacyCustomToastText(String text) {
            return set("PrivacyCustomToastText", text);
        }

        public Builder setPrivacyWidth(int width) {
            return set("PrivacyWidth", width);
        }

        public Builder setPrivacyFullScreen(boolean fullScreen) {
            return set("PrivacyFullScreen", fullScreen);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean left) {
            return set("PrivacyOffsetGravityLeft", left);
        }

        public Builder setShanYanSloganTextColor(int color) {
            return set("ShanYanSloganTextColor", color);
        }

        public Builder setPrivacyOffsetX(int offsetX) {
            return set("PrivacyOffsetX", offsetX);
        }

        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) {
            return set("CheckBoxMargin", left, top, right, bottom);
        }

        public Builder setLoadingView(View view) {
            return set("LoadingView", view);
        }
    }
}
