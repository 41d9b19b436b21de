/*
 * Callback through which a page asks its host to change the pager position.
 */
package com.midelin.healthmanager.costominterface;

public interface ChangeFragmentInterface {
    void setChangeViewPager(int position);
}
