/*
 * Wraps one Volley request queue for the app and creates form-POST string requests that are queued
 * as soon as they are built. Each request gets the login token when logged in, a client type, a
 * short no-retry policy and a tag. By default the tag is the file name of the calling Activity
 * found on the stack, so cancelRequest() from the same Activity cancels its requests.
 */
package brivadex.app.m1c10.util;

import android.content.Context;

import brivadex.app.m1c10.db.AppPreference;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Volley基础类
 */
public class VolleyUtil {
    // 单例
    private static VolleyUtil mInstance;
    private static final int SOCKET_TIMEOUT = 8000;
    public static Gson gson = new Gson();
    // 请求队列
    private RequestQueue mRequestQueue;
    private Context context;

    private VolleyUtil(Context paramContext) {
        // Only the application context is kept, so the singleton never holds an Activity; later
        // getInstance calls ignore their context argument.
        context = paramContext.getApplicationContext();
        mRequestQueue = getRequestQueue();
    }

    public static synchronized VolleyUtil getInstance(Context paramContext) {
        if (mInstance == null) mInstance = new VolleyUtil(paramContext);
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
        }
        return mRequestQueue;
    }

    private <T> void addToRequestQueue(Request<T> paramRequest) {
        getRequestQueue().add(paramRequest);
    }

    private <T> void cancelRequests(Object paramObject) {
        getRequestQueue().cancelAll(paramObject);
    }

    // 获取调用者所在的Activity文件名，用作请求的tag
    private String getMethodNames(StackTraceElement[] sElements) {
        String str = null;
        // Returns the first frame's file name ending in Activity.java; for example, frames
        // VolleyUtil.java then LoginActivity.java give LoginActivity.java. With no match, the last
        // frame's file name is returned, and null for an empty array.
        for (StackTraceElement element : sElements) {
            str = element.getFileName();
            if (!(StringUtils.endsWith(str, "Activity.java"))) continue;
            break;
        }
        return str;
    }

    public StringRequest createStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener listener2, Map<String, String> map) {
        LogUtil.d("创建Volley的类：" + getMethodNames(new Throwable().getStackTrace()));
        return createStringRequest(url, listener, listener2, map, getMethodNames(new Throwable().getStackTrace()));
    }

    /**
     * @param url       链接地址
     * @param listener  成功监听
     * @param listener2 错误监听
     * @param map       传递的参数
     * @param tag       便于取消删除方法
     * @return 返回创建的StringRequest
     */
    public StringRequest createStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener listener2, final Map<String, String> map, String tag) {
        LogUtil.i(url);
        if (AppPreference.isLogin()) {
            // The caller's map is changed in place, so it must be mutable and non-null; token and
            // client_type are added to it before sending.
            map.put("token", AppPreference.getToken());
        }
        map.put("client_type", "android");
        // 日志中不输出token
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        LogUtil.i(logMap.toString());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, listener2) {
            @Override
            public RetryPolicy getRetryPolicy() {
                // Timeout of 8000 ms, zero retries and backoff multiplier 1.0, so a slow request
                // fails after one attempt.
                return new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 1.0f);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the same map object, including the added token, as the POST form fields.
                return map;
            }
        };
        stringRequest.setTag(tag);
        // The request is queued before it is returned, so callers need not add it themselves.
        addToRequestQueue(stringRequest);
        return stringRequest;
    }

    public void cancelRequest() {
        cancelRequest(getMethodNames(new Throwable().getStackTrace()));
    }

    public void cancelRequest(String tag) {
        cancelRequests(tag);
    }

}
