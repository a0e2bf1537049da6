/*
 * Shares a web page link to WeChat chats, WeChat Moments, QQ and QQ Zone from an Activity. The two
 * WeChat methods build the same webpage message with the app logo as thumbnail and differ only in
 * the target scene, and both need apiWechat to be assigned elsewhere before use. The QQ methods
 * build a parameter Bundle for the Tencent SDK, create a Tencent instance per call and log the
 * result on completion.
 */
package brivadex.app.m1c10.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import brivadex.app.m1c10.R;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// 微信sdk提供分享接口
public class ShareUtil {
    public static IWXAPI apiWechat;
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    // 分享到微信好友
    public static void shareToWebchatFriend(Activity activity, String title, String content, String url, String imageUrl) {
        // When the WeChat client is not installed, no request is built and the user only sees a
        // toast asking them to install it.
        if (apiWechat.isWXAppInstalled()) {
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = url;
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(
                    localWXWebpageObject);
            localWXMediaMessage.title = title;
            localWXMediaMessage.description = content;
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
            localWXMediaMessage.setThumbImage(thumb);
            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            // The transaction string is the current time in milliseconds, giving each request its
            // own identifier for matching the SDK's response.
            localReq.transaction = "" + System.currentTimeMillis();
            localReq.message = localWXMediaMessage;
            // No scene is set here, so the request keeps the SDK's default scene; shareToCircle is
            // the same code plus WXSceneTimeline.
            apiWechat.sendReq(localReq);
        } else {
            Toast.makeText(activity, "安装微信客户端后才能分享哦", Toast.LENGTH_SHORT).show();
        }
    }

    // 分享到微信朋友圈
    public static void shareToCircle(Activity activity, String title, String content, String url, String imageUrl) {
        if (apiWechat.isWXAppInstalled()) {
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = url;
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            localWXMediaMessage.title = title;
            localWXMediaMessage.description = content;
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
            localWXMediaMessage.setThumbImage(thumb);
            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = "" + System.currentTimeMillis();
            localReq.message = localWXMediaMessage;
            // This scene is the only difference from shareToWebchatFriend, and it sends the page
            // to Moments instead of a chat.
            localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            apiWechat.sendReq(localReq);
        } else {
            Toast.makeText(activity, "安装微信客户端后才能分享哦", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareQQ(Activity activity, String title, String content, String url, String imageUrl) {
        // The keys are parameter names read by the Tencent share API. Title, summary, target URL
        // and image URL describe the card shown in QQ.
        final Bundle mParams = new Bundle();
        mParams.putInt("req_type", 1);
        mParams.putString("title", title);
        mParams.putString("summary", content);
        mParams.putString("targetUrl", url);
        mParams.putString("imageUrl", imageUrl);
        mParams.putString("appName", "一传十传百");
        // A new Tencent instance is created on each call from the app id and the calling activity.
        Tencent mTencent = Tencent.createInstance(QQ_APP_ID, activity);
        mTencent.shareToQQ(activity, mParams, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    Log.i("qq_login", "-------------" + o.toString());
                    // The result is cast to JSONObject. If it has no openid key, getString throws
                    // JSONException, which is caught and printed so the callback still returns
                    // normally.
                    JSONObject jsonObject = (JSONObject) o;
                    Log.i("qq_login", "-------------" + jsonObject.getString("openid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void shareQQZone(Activity activity, String title, String content, String url, String imageUrl) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", url);
        params.putString("appName", "一传十传百");
        // Unlike shareQQ, QQ Zone takes its image URL as a list under the same key, here holding
        // the single imageUrl argument.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(imageUrl);
        params.putStringArrayList("imageUrl", urls);
        Tencent mTencent = Tencent.createInstance(QQ_APP_ID, activity);
        mTencent.shareToQzone(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                try {
                    Log.i("qq_login", "-------------" + o.toString());
                    JSONObject jsonObject = (JSONObject) o;
                    Log.i("qq_login", "-------------" + jsonObject.getString("openid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
