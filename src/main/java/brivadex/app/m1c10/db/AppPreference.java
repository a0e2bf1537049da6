package brivadex.app.m1c10.db;

import android.content.Context;
import android.content.SharedPreferences;

import brivadex.app.m1c10.MApplication;

import org.apache.commons.lang3.StringUtils;

/**
 * 本地设置与登录信息. Needs MApplication.applicationContext, so it is usable only after
 * MApplication.onCreate.
 * Defaults: no token (logged out), member id 0, city id 0 with an empty name (no city chosen;
 * requests then carry city_id=0), only-Wi-Fi off (0), push on (1, as MApplication enables the push
 * agent at start), version hint 0.
 */
public class AppPreference {
    private static final String NAME = "m1c10_preference";
    private static final String TOKEN = "token";
    private static final String MEMBER_ID = "member_id";
    private static final String CITY_ID = "city_id";
    private static final String CITY_NAME = "city_name";
    private static final String AVATAR_URL = "avatar_url";
    private static final String USER_NAME = "user_name";
    private static final String ONLY_WIFI = "only_wifi";
    private static final String RECEIVE_PUSH = "receive_push";
    private static final String VERSION_CODE_HINT = "version_code_hint";

    private static SharedPreferences getPreferences() {
        return MApplication.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    private static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    private static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    private static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static boolean isLogin() {
        return !StringUtils.isEmpty(getToken());
    }

    public static String getToken() {
        return getString(TOKEN);
    }

    public static void setToken(String token) {
        putString(TOKEN, token);
    }

    public static int getMemberid() {
        return getInt(MEMBER_ID, 0);
    }

    public static void setMemberid(int memberId) {
        putInt(MEMBER_ID, memberId);
    }

    public static int getCityid() {
        return getInt(CITY_ID, 0);
    }

    public static void setCityid(int cityId) {
        putInt(CITY_ID, cityId);
    }

    public static String getCityName() {
        return getString(CITY_NAME);
    }

    public static void setCityName(String cityName) {
        putString(CITY_NAME, cityName);
    }

    public static String getAvatarUrl() {
        return getString(AVATAR_URL);
    }

    public static void setAvatarUrl(String avatarUrl) {
        putString(AVATAR_URL, avatarUrl);
    }

    public static String getUsername() {
        return getString(USER_NAME);
    }

    public static void setUserName(String userName) {
        putString(USER_NAME, userName);
    }

    /**
     * 1: images are loaded only over Wi-Fi, 0: over any network.
     */
    public static int getOnlyWifi() {
        return getInt(ONLY_WIFI, 0);
    }

    public static void setOnlyWifi(int onlyWifi) {
        putInt(ONLY_WIFI, onlyWifi);
    }

    /**
     * 1: push messages are shown, 0: no-disturb all day.
     */
    public static int getReceivePush() {
        return getInt(RECEIVE_PUSH, 1);
    }

    public static void setReceivePush(int receivePush) {
        putInt(RECEIVE_PUSH, receivePush);
    }

    /**
     * The version code whose update hint the user chose not to see again; -1 when unchecked.
     */
    public static int getVersionCodeHint() {
        return getInt(VERSION_CODE_HINT, 0);
    }

    public static void setVersionCodeHint(int versionCode) {
        putInt(VERSION_CODE_HINT, versionCode);
    }
}
