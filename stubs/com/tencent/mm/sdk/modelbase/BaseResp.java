// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: the client's answer;
// errCode 0 is success, -2 is cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
