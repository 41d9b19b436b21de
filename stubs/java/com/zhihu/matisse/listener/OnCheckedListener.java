// Part of the stand-in for the app's modified Matisse picker (com.zhihu.matisse, not served).
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
