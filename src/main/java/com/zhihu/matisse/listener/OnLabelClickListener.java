/*
 * Single-method callback that reports a label click by its position.
 */
package com.zhihu.matisse.listener;

public interface OnLabelClickListener {
    void onClick(int position);
}
