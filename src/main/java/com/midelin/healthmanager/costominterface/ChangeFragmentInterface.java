package com.midelin.healthmanager.costominterface;

/**
 * Implemented by a host whose pages can be switched by position.
 */
public interface ChangeFragmentInterface {

    void setChangeViewPager(int position);
}
