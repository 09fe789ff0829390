/*
 * Stand-in for the WeChat SDK's response base type: the error code and text and the response type.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
    }
}
