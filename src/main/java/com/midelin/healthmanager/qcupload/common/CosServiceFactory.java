/*
 * Creates and caches one CosXmlService per region name, each backed by a session credential
 * provider that holds the given upload config. When a refresh is requested, the cached entry for
 * that region is dropped first, so a new service is built with the current config. Otherwise an
 * existing service is reused, even if it was built from a different config.
 */
package com.midelin.healthmanager.qcupload.common;

import android.content.Context;

import com.midelin.healthmanager.qcupload.cosprovider.MySessionCredentialProvider;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;

import java.util.HashMap;
import java.util.Map;

public class CosServiceFactory {

    /**
     * Keyed by region name only, so configs that share a region share one cached service.
     */
    private static Map<String, CosXmlService> cosXmlServiceMap = new HashMap<>();
    public static CosXmlService getCosXmlService(Context context, QcUploadConfig qcUploadConfig, boolean isNeedRefresh) {
        if (isNeedRefresh) {
            cosXmlServiceMap.remove(qcUploadConfig.getRegionName());
        }
        CosXmlService cosXmlService = cosXmlServiceMap.get(qcUploadConfig.getRegionName());
        if (cosXmlService == null) {
            CosXmlServiceConfig cosXmlServiceConfig = getCosXmlServiceConfig(qcUploadConfig.getRegionName());
            MySessionCredentialProvider mySessionCredentialProvider = new MySessionCredentialProvider();
            mySessionCredentialProvider.setQcUploadConfig(qcUploadConfig);
            cosXmlService = new CosXmlService(context,cosXmlServiceConfig, mySessionCredentialProvider);
            cosXmlServiceMap.put(qcUploadConfig.getRegionName(), cosXmlService);
        }
        return cosXmlService;
    }
    /**
     * Every service built here uses HTTPS with debug output turned on.
     */
    private static CosXmlServiceConfig getCosXmlServiceConfig(String regionName) {
        // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(regionName)
                .setDebuggable(true)
                .isHttps(true)
                .builder();

        return serviceConfig;
    }
}
