/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here
 * serves: the footer shown while more is loading.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
