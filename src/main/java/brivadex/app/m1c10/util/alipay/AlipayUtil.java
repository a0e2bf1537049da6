package brivadex.app.m1c10.util.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付。The config below is set from the server's PayBean before each pay; the result comes
 * back to the handler as what=1 with the raw result string (read it with PayResult).
 */
public class AlipayUtil {
    // 商户PID
    public static String PARTNER = "";
    // 商户收款账号
    public static String SELLER = "";
    // 商户私钥，pkcs8格式
    public static String RSA_PRIVATE = "";
    // 支付宝公钥
    public static String RSA_PUBLIC = "";
    // 服务器异步通知页面路径
    public static String NOTIFY_URL = "";

    private static final int SDK_PAY_FLAG = 1;

    private Context context;
    private Handler handler;

    /**
     * context must be an activity: the pay screen is shown over it.
     */
    public AlipayUtil(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void pay(String tradeNo, String subject, String body, String price) {
        String orderInfo = getOrderInfo(tradeNo, subject, body, price);
        // An empty or bad key leaves the sign empty.
        String sign = sign(orderInfo);
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        // PayTask.pay blocks until the user is done, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask((Activity) context).pay(payInfo, true);
                handler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
            }
        }).start();
    }

    private String getOrderInfo(String tradeNo, String subject, String body, String price) {
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + tradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + NOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\""
                + "&return_url=\"m.alipay.com\"";
    }

    /**
     * SHA1withRSA over the order info with the PKCS8 key RSA_PRIVATE, base64, URL-encoded.
     */
    private String sign(String content) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(keySpec));
            signature.update(content.getBytes("UTF-8"));
            return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
