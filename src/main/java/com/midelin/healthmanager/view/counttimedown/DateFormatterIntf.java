/*
 * Turns the remaining countdown amount into the text shown on the given TextView.
 */
package com.midelin.healthmanager.view.counttimedown;

import android.widget.TextView;

public interface DateFormatterIntf {
    public CharSequence formatTime(TextView tv, long remain);
}
