/*
 * Builds a WeChat PayReq from the seven static fields and sends it through an IWXAPI created and
 * registered for appid. The fields are shared static state, so a second pay before they are reset
 * reuses the last values.
 */
package brivadex.app.m1c10.util.wxpay;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付。The fields are set from the server's PayBean before pay; the answer comes to
 * WXPayEntryActivity.
 */
public class WXpayUtil {
    public static String appid;
    public static String partnerid;
    public static String prepay_id;
    public static String nonce_str;
    public static String sign;
    public static String timeStamp;
    public static String packageValue;

    /**
     * The sign is sent as given, so every field must come from the same server reply it was
     * computed over, or the request will not match it.
     */
    public static void pay(Context context) {
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepay_id;
        req.nonceStr = nonce_str;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        // registerApp comes before sendReq, so the request goes out under the app's id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        api.registerApp(appid);
        api.sendReq(req);
    }
}
