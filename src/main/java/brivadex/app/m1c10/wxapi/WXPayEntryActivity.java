/*
 * Receives the WeChat pay answer. When WeChat starts or reuses this screen, its intent is handed
 * to IWXAPI.handleIntent, which calls onResp. onResp passes errCode to the static wxPayCallback
 * and closes the screen. It depends on WXpayUtil.appid having been set by an earlier pay.
 */
package brivadex.app.m1c10.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import brivadex.app.m1c10.interf.WXPayCallback;
import brivadex.app.m1c10.util.wxpay.WXpayUtil;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调。WeChat starts this screen with its answer; errCode 0 is paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set by the pay screen; told the errCode of each answer.
     */
    public static WXPayCallback wxPayCallback;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The appid is read from WXpayUtil, so an answer arriving before any pay set it creates
        // the api with null.
        api = WXAPIFactory.createWXAPI(this, WXpayUtil.appid);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the screen is reused, setIntent makes getIntent return the new answer rather than
        // the first one.
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Only responses matter here, so requests are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The callback stays set until it is replaced, and the screen finishes even when no
        // callback is set.
        if (wxPayCallback != null) {
            wxPayCallback.onResp(resp.errCode);
        }
        finish();
    }
}
