// Stand-in for the Geetest captcha SDK's com.geetest.android.sdk.Geetest: checkServer() asks the
// captcha URL the app gives it (the server's Captcha.Start) over HTTP(S) and reads the JSON it
// returns: success (1/true), gt and challenge, at the top level or inside "data".
package com.geetest.android.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class Geetest {

    public interface GeetestListener {
        void readContentTimeout();

        void submitPostDataTimeout();
    }

    private final String captchaURL;
    private int timeout;
    private GeetestListener listener;
    private String gt;
    private String challenge;
    private boolean success;

    /** validateURL: the app sends the captcha answer to its server itself, so it is not used here. */
    public Geetest(String captchaURL, String validateURL) {
        this.captchaURL = captchaURL;
    }

    /** Connect and read timeout, in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setGeetestListener(GeetestListener listener) {
        this.listener = listener;
    }

    /** Runs off the main thread; true when the server answered with gt and challenge. */
    public boolean checkServer() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(captchaURL).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            if (json.optJSONObject("data") != null) {
                json = json.getJSONObject("data");
            }
            gt = json.getString("gt");
            challenge = json.getString("challenge");
            Object s = json.opt("success");
            success = Boolean.TRUE.equals(s) || "1".equals(String.valueOf(s));
            return true;
        } catch (SocketTimeoutException e) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.readContentTimeout();
                    }
                });
            }
            return false;
        } catch (IOException | JSONException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public String getGt() {
        return gt;
    }

    public String getChallenge() {
        return challenge;
    }

    public boolean getSuccess() {
        return success;
    }
}
