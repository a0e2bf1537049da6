package brivadex.app.m1c10.interf;

/**
 * 登录状态变化, see LoginUtil
 */
public interface OnLoginStatusChangedListener {
    void onLogin();

    void onLogout();
}
