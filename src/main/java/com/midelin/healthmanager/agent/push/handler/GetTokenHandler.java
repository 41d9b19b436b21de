package com.midelin.healthmanager.agent.push.handler;

/**
 * 获取 push token 结果回调，0 为成功
 */
public interface GetTokenHandler {
    void onResult(int rtnCode);
}
