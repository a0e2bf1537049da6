/*
 * Reads the resultStatus and result values out of the raw pay result. It splits the text on ";"
 * and strips each key's "key={" prefix and final "}".
 */
package brivadex.app.m1c10.util.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，from the raw form resultStatus={...};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * Empty or null input leaves both fields null, and so do parts that match neither key, such as
     * memo.
     */
    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result={")) {
                result = getValue(part, "result");
            }
        }
    }

    private String getValue(String part, String key) {
        // Skips the key plus "={" and stops before the last "}". For "result={ok}" that is
        // substring(8, 10), which gives "ok".
        return part.substring(key.length() + 2, part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
