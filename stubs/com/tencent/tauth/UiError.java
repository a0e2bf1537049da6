// Stand-in for the QQ SDK's com.tencent.tauth.UiError: a failed share (the stand-in never fails).
package com.tencent.tauth;

public class UiError {
}
