/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, not served): a file element.
 */
package com.tencent.imsdk.v2;

public class V2TIMFileElem extends V2TIMElem {
    private final String fileName;

    V2TIMFileElem(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
