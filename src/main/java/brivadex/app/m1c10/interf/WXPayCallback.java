package brivadex.app.m1c10.interf;

/**
 * 微信支付结果, errCode as the WeChat response gives it (0 = paid)
 */
public interface WXPayCallback {
    void onResp(int errCode);
}
