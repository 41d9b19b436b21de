/*
 * Declares one callback that receives refresh data as an untyped object.
 */
package com.midelin.healthmanager.koib_im;

/**
 *  群聊回调
 */
public interface ImWatcher {
     void onRefresh(Object data);
}
