package com.midelin.healthmanager.agent.common.handler;

/**
 * HMS 连接结果回调，0 为成功
 */
public interface ConnectHandler {
    void onConnect(int rst);
}
