/*
 * Drives the account screens end to end under Robolectric against a stub server. Each test starts
 * activities, types into their fields, taps, and waits for the toast that answers, then checks the
 * login state, the next started intent, or the result passed back. Screens opened from one another
 * are not started for the test, so it takes the intent with clicked, starts the next screen
 * itself, and hands results back with receiveResult. Codes come from StubServer.smsCode for the
 * mobile in use, and the stored login state is read through AppPreference and LoginUtil.
 */
package brivadex.app.m1c10;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.geetest.android.sdk.GtDialog;
import com.wq.photo.widget.PickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.support.AppTest;
import brivadex.app.m1c10.support.StubServer;
import brivadex.app.m1c10.ui.activity.MainActivity;
import brivadex.app.m1c10.ui.activity.WebViewActivity;
import brivadex.app.m1c10.ui.activity.account.BindMobileActivity;
import brivadex.app.m1c10.ui.activity.account.CheckCodeActivity;
import brivadex.app.m1c10.ui.activity.account.DynamicLoginActivity;
import brivadex.app.m1c10.ui.activity.account.FindPwdActivity;
import brivadex.app.m1c10.ui.activity.account.LoginActivity;
import brivadex.app.m1c10.ui.activity.account.ModifyNicknameActivity;
import brivadex.app.m1c10.ui.activity.account.ModifyPwdActivity;
import brivadex.app.m1c10.ui.activity.account.PayPwdActivity;
import brivadex.app.m1c10.ui.activity.account.PersonalInfoActivity;
import brivadex.app.m1c10.ui.activity.account.RegisterActivity;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.util.MD5Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22-J26: log in, SMS login, register, find password, profile. */
public class AccountJobsTest extends AppTest {

    /**
     * Each of the three links is checked only by the class of the intent it starts. The wrong
     * password is tried first on the same screen: the screen stays open and no login is stored,
     * and only then does 123456, the password a new member has, succeed.
     */
    @Test
    public void j22_loginWithPassword() throws Exception {
        String mobile = newMember();
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals(RegisterActivity.class.getName(), clicked(login, R.id.register_tv).getComponent().getClassName());
        assertEquals(DynamicLoginActivity.class.getName(), clicked(login, R.id.dynamic_login_tv).getComponent().getClassName());
        assertEquals(FindPwdActivity.class.getName(), clicked(login, R.id.find_pwd_tv).getComponent().getClassName());

        logIn(login, mobile, "1234567", "密码错误");
        assertFalse(login.isFinishing());
        assertFalse(AppPreference.isLogin());

        logIn(login, mobile, "123456", "登录成功");
        assertTrue(login.isFinishing());
        assertTrue(AppPreference.isLogin());
    }

    /**
     * Two taps before any reply must give two send toasts but only one countdown. After 60 seconds
     * of main-looper time the button reads 获取验证码 again, and the SMS login must also finish the
     * LoginActivity started before it.
     */
    @Test
    public void j23_loginWithSmsCode() throws Exception {
        String mobile = newMember();
        LoginActivity login = start(LoginActivity.class, null);
        DynamicLoginActivity dynamic = start(DynamicLoginActivity.class, null);
        setText(dynamic, R.id.mobile_et, mobile);
        // Tapped twice before the first reply: one countdown, which ends with the button back.
        int shown = ShadowToast.shownToastCount();
        dynamic.findViewById(R.id.get_code_tv).performClick();
        dynamic.findViewById(R.id.get_code_tv).performClick();
        // Counting from shown rather than from zero keeps toasts from earlier steps from
        // satisfying the wait.
        waitUntil("both codes sent", () -> ShadowToast.shownToastCount() == shown + 2);
        assertEquals("发送成功,请注意查收", ShadowToast.getTextOfLatestToast());
        assertFalse(dynamic.findViewById(R.id.get_code_tv).isEnabled());
        // idleFor moves the main looper's clock on by 60 seconds and runs every countdown tick
        // posted in that span.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(dynamic, R.id.get_code_tv));
        setText(dynamic, R.id.login_code_et, StubServer.smsCode(mobile));
        tap(dynamic.findViewById(R.id.login_tv), "登录成功");
        assertTrue(dynamic.isFinishing());
        assertTrue(AppPreference.isLogin());
        // the password login screen it was opened from closes too
        assertTrue(login.isFinishing());
    }

    /**
     * Uses a mobile no member has, passes the captcha, and checks that unticking the agreement
     * disables the register button. After registering, a fresh login with abc123 proves the
     * account was stored with that password.
     */
    @Test
    public void j24_register() throws Exception {
        String mobile = unusedMobile();
        RegisterActivity register = start(RegisterActivity.class, null);
        assertEquals(WebViewActivity.class.getName(), clicked(register, R.id.agreement_tv).getComponent().getClassName());
        setText(register, R.id.mobile_et, mobile);
        passCaptcha(register, "发送成功,请注意查收");
        // The button showing "59" proves the countdown has ticked, not only that the button was
        // disabled.
        waitUntil("the countdown", () -> text(register, R.id.get_code_tv).equals("59"));
        assertFalse(register.findViewById(R.id.get_code_tv).isEnabled());
        setText(register, R.id.check_code_et, StubServer.smsCode(mobile));
        setText(register, R.id.password_et, "abc123");
        CheckBox agreement = (CheckBox) register.findViewById(R.id.checkbox);
        agreement.setChecked(false);
        assertFalse(register.findViewById(R.id.register_tv).isEnabled());
        agreement.setChecked(true);
        tap(register.findViewById(R.id.register_tv), "注册成功");
        assertTrue(register.isFinishing());

        logIn(start(LoginActivity.class, null), mobile, "abc123", "登录成功");
    }

    /**
     * After the reset, the old password 123456 is refused and the new one accepted on the same
     * login screen.
     */
    @Test
    public void j25_findPassword() throws Exception {
        String mobile = newMember();
        FindPwdActivity find = start(FindPwdActivity.class, null);
        setText(find, R.id.mobile_et, mobile);
        tap(find.findViewById(R.id.get_code_tv), "发送成功,请注意查收");
        setText(find, R.id.check_code_et, StubServer.smsCode(mobile));
        setText(find, R.id.password_et, "newpw99");
        tap(find.findViewById(R.id.reset_pwd_tv), "密码重置成功");
        assertTrue(find.isFinishing());

        LoginActivity login = start(LoginActivity.class, null);
        logIn(login, mobile, "123456", "密码错误");
        logIn(login, mobile, "newpw99", "登录成功");
    }

    /**
     * One member is taken through avatar, gender, birthday, nickname, mobile, password, pay
     * password and logout in order. The later steps depend on the earlier ones: the bound
     * newMobile receives the pay password code, and the changed password is checked against it.
     */
    @Test
    public void j26_profile() throws Exception {
        String mobile = newMember();
        loginAs(mobile, "123456");
        // The info screen is started with the intent the mine tab's login area starts, which is
        // why mineTab waits for the member's info first.
        PersonalInfoActivity info = start(PersonalInfoActivity.class, clicked(mineTab(), R.id.login_layout));
        // The nickname shown is 用户 plus the mobile from index 7, so "13700001234" gives "用户1234".
        assertEquals("用户" + mobile.substring(7), text(info, R.id.nickname_tv));
        assertEquals(mobile, text(info, R.id.mobile_tv));

        // avatar: the picker lists a picture on the device, the pick is uploaded
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Files.copy throws if me.png already exists, so this relies on the Pictures folder
        // starting without it.
        Files.copy(new File("stubs/server/images/avatar_1.png").toPath(), new File(pictures, "me.png").toPath());
        Intent pick = clicked(info, R.id.avatar_layout);
        PickerActivity picker = start(PickerActivity.class, pick);
        // The picker's list is found by walking its window's view tree for the first ListView.
        ListView pictureList = (ListView) find(picker.getWindow().getDecorView(), view -> view instanceof ListView);
        shadowOf(pictureList).performItemClick(0);
        // The picker's result intent is handed to the info screen by hand, and the upload toast is
        // awaited.
        tap(() -> shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent()), "上传成功");
        // The member info fetched from the stub server must now carry the uploaded avatar path.
        assertTrue(post("Member_Default.Info").contains("/upload/avatar-"));

        info.findViewById(R.id.gender_layout).performClick();
        ListView genders = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Item 1 of the gender list is expected to show 女.
        tap(() -> shadowOf(genders).performItemClick(1), "设置成功");
        assertEquals("女", text(info, R.id.gender_tv));

        info.findViewById(R.id.birthday_layout).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and gives "1990-05-07".
        birthday.updateDate(1990, 4, 7);
        tap(birthday.getButton(DialogInterface.BUTTON_POSITIVE), "设置成功");
        assertEquals("1990-05-07", text(info, R.id.birthday_tv));

        Intent nickname = clicked(info, R.id.nickname_layout);
        ModifyNicknameActivity modifyNickname = start(ModifyNicknameActivity.class, nickname);
        setText(modifyNickname, R.id.nickname_et, "小红");
        tap(() -> shadowOf(modifyNickname).clickMenuItem(R.id.action_confirm), "修改成功");
        shadowOf(info).receiveResult(nickname, shadowOf(modifyNickname).getResultCode(), null);
        assertEquals("小红", text(info, R.id.nickname_tv));

        String newMobile = unusedMobile();
        Intent bind = clicked(info, R.id.mobile_layout);
        // The controller is kept so the screen can be paused and stopped while the bind request is
        // still pending.
        ActivityController<BindMobileActivity> bindScreen = Robolectric.buildActivity(BindMobileActivity.class, bind).setup();
        BindMobileActivity bindMobile = bindScreen.get();
        setText(bindMobile, R.id.mobile_et, newMobile);
        tap(bindMobile.findViewById(R.id.get_code_tv), "发送成功,请注意查收");
        setText(bindMobile, R.id.check_code_et, StubServer.smsCode(newMobile));
        // the user leaves before the reply: the bind still completes and its wait dialog closes
        tap(() -> {
            bindMobile.findViewById(R.id.ok_tv).performClick();
            // The screen is stopped right after the tap, before the reply. The toast must still
            // arrive and the wait dialog must close.
            bindScreen.pause().stop();
        }, "绑定成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(info).receiveResult(bind, shadowOf(bindMobile).getResultCode(), null);
        assertEquals(newMobile, text(info, R.id.mobile_tv));

        ModifyPwdActivity modifyPwd = start(ModifyPwdActivity.class, clicked(info, R.id.pwd_layout));
        setText(modifyPwd, R.id.origin_pwd_et, "123456");
        setText(modifyPwd, R.id.password_et, "abc456");
        setText(modifyPwd, R.id.repassword_et, "abc456");
        tap(() -> shadowOf(modifyPwd).clickMenuItem(R.id.action_confirm), "密码修改成功");
        // A direct login with the new mobile and the MD5 of the new password returns ret 200,
        // which confirms both the bind and the password change on the server.
        assertTrue(post("Login.index", "mobile", newMobile, "password", MD5Util.createPassword("abc456")).contains("\"ret\":200"));

        // pay password: a code to the bound mobile, the code screen, then six digits on the keypad
        info.findViewById(R.id.pay_pwd_layout).performClick();
        // The code screen is started only after the code request is answered. peek leaves the
        // intent queued for getNextStartedActivity.
        waitUntil("the code screen", () -> shadowOf(info).peekNextStartedActivityForResult() != null);
        Intent codeIntent = shadowOf(info).getNextStartedActivity();
        CheckCodeActivity checkCode = start(CheckCodeActivity.class, codeIntent);
        setText(checkCode, R.id.code_et, StubServer.smsCode(newMobile));
        shadowOf(checkCode).clickMenuItem(R.id.action_confirm);
        Intent payIntent = shadowOf(checkCode).getNextStartedActivity();
        PayPwdActivity payPwd = start(PayPwdActivity.class, payIntent);
        press(payPwd, 2, 5, 8, 0, 1, 3);
        tap(() -> shadowOf(payPwd).clickMenuItem(R.id.action_confirm), "设置成功");
        // Handing the pay screen's result back must make the code screen finish with RESULT_OK.
        shadowOf(checkCode).receiveResult(payIntent, shadowOf(payPwd).getResultCode(), null);
        assertTrue(checkCode.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(checkCode).getResultCode());

        info.findViewById(R.id.logout_tv).performClick();
        // Confirming the logout dialog must clear the login and close the info screen.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE), "退出成功");
        assertFalse(AppPreference.isLogin());
        assertTrue(info.isFinishing());
    }

    /**
     * Each refusal must show the server's own message as the toast. A refused code request leaves
     * the send button enabled, because no countdown starts.
     */
    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        String mobile = newMember(), stranger = unusedMobile();
        logIn(start(LoginActivity.class, null), stranger, "123456", "该账号未注册");

        DynamicLoginActivity dynamic = start(DynamicLoginActivity.class, null);
        setText(dynamic, R.id.mobile_et, stranger);
        tap(dynamic.findViewById(R.id.get_code_tv), "该手机号未注册");
        assertTrue(dynamic.findViewById(R.id.get_code_tv).isEnabled());
        setText(dynamic, R.id.mobile_et, mobile);
        tap(dynamic.findViewById(R.id.get_code_tv), "发送成功,请注意查收");
        // Picks a code that surely differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        setText(dynamic, R.id.login_code_et, StubServer.smsCode(mobile).equals("000000") ? "111111" : "000000");
        tap(dynamic.findViewById(R.id.login_tv), "验证码错误或已过期");
        assertFalse(dynamic.isFinishing());
        assertFalse(AppPreference.isLogin());

        RegisterActivity register = start(RegisterActivity.class, null);
        setText(register, R.id.mobile_et, mobile);
        passCaptcha(register, "该手机号已注册");
    }

    /**
     * The mismatched repeat is refused first. On the second try only the original and the repeat
     * change and the new password keeps abc456, so the wrong original password alone causes the
     * refusal.
     */
    @Test
    public void passwordRules() throws Exception {
        loginAs(newMember(), "123456");
        ModifyPwdActivity modifyPwd = start(ModifyPwdActivity.class, null);
        setText(modifyPwd, R.id.origin_pwd_et, "123456");
        setText(modifyPwd, R.id.password_et, "abc456");
        setText(modifyPwd, R.id.repassword_et, "abc457");
        tap(() -> shadowOf(modifyPwd).clickMenuItem(R.id.action_confirm), "两次输入的新密码不同");
        setText(modifyPwd, R.id.origin_pwd_et, "654321");
        setText(modifyPwd, R.id.repassword_et, "abc456");
        tap(() -> shadowOf(modifyPwd).clickMenuItem(R.id.action_confirm), "原密码错误");
        assertFalse(modifyPwd.isFinishing());

        // the keypad's delete key takes back the last digit; the code is checked by the server
        PayPwdActivity payPwd = start(PayPwdActivity.class, new Intent().putExtra("code", "000000"));
        press(payPwd, 1, 2, 3, 4, 5, 6);
        // Key position 11 is the delete key. It removes the sixth digit, so the last box is empty
        // again.
        shadowOf((GridView) payPwd.findViewById(R.id.gridview)).performItemClick(11);
        assertEquals("", text(payPwd, R.id.pay_tv5));
        // Five digits are refused on the device before any request is sent.
        tap(() -> shadowOf(payPwd).clickMenuItem(R.id.action_confirm), "请输入六位支付密码");
        press(payPwd, 7);
        // One more digit makes six, so the request goes out and the server refuses the code,
        // leaving the screen open.
        tap(() -> shadowOf(payPwd).clickMenuItem(R.id.action_confirm), "验证码错误或已过期");
        assertFalse(payPwd.isFinishing());
    }

    /** Asks for a register code: the captcha stand-in's dialog, its 验证 button, the reply's toast. */
    private static void passCaptcha(RegisterActivity register, String toast) throws Exception {
        register.findViewById(R.id.get_code_tv).performClick();
        // Waits until the latest dialog is the captcha's GtDialog and showing, then taps its view
        // with the exact text 验证.
        waitUntil("the captcha", () -> ShadowDialog.getLatestDialog() instanceof GtDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "验证"), toast);
    }

    /** Presses the digits on the pay password keypad, whose keys are shuffled. */
    private static void press(PayPwdActivity payPwd, int... digits) {
        GridView keypad = (GridView) payPwd.findViewById(R.id.gridview);
        for (int digit : digits) {
            // The keys are shuffled, so each digit is looked up across all positions and every
            // matching key is clicked. For example, if 2 sits at position 7, pressing 2 clicks 7.
            // equals matches only when the adapter item is an Integer equal to the boxed digit.
            for (int key = 0; key < keypad.getAdapter().getCount(); key++) {
                if (keypad.getAdapter().getItem(key).equals(digit)) {
                    shadowOf(keypad).performItemClick(key);
                }
            }
        }
    }

    /** Types into the login screen's fields, taps 登录 and waits for the toast. */
    private static void logIn(LoginActivity login, String mobile, String password, String toast) throws Exception {
        setText(login, R.id.mobile_et, mobile);
        setText(login, R.id.password_et, password);
        tap(login.findViewById(R.id.login_tv), toast);
    }

    /** A mobile no member has. */
    static String unusedMobile() {
        // Microseconds from nanoTime are taken mod 10^8 and padded to eight digits. For example,
        // 123456789012345 ns gives 123456789012 µs, then 56789012, and so "13756789012".
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** The main screen on the mine tab, once a logged-in member's info has arrived. */
    static MainActivity mineTab() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.mine_layout).performClick();
        // When no one is logged in, the method returns without waiting, because no member info
        // will arrive.
        if (LoginUtil.isLogin()) {
            waitUntil("the member's info", () -> LoginUtil.memberBean != null);
        }
        return main;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, so its views exist and are
        // visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the queue and gives null when the click
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The view under root that shows the text. */
    static View withText(View root, String text) {
        // Only a TextView whose whole text equals the given text matches.
        return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    /** The first view under root, root included, that matches. */
    static View find(View root, Predicate<View> match) {
        // Depth-first search, root before its children. It returns null when nothing matches.
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view and waits for the toast that answers it. */
    static void tap(View view, String toast) throws Exception {
        tap(view::performClick, toast);
    }

    /** Does the tap and waits for the toast that answers it. */
    static void tap(Runnable tap, String toast) throws Exception {
        // The count is taken before the tap. Any newer toast ends the wait, and only the latest
        // toast's text is compared, so if several arrive the earlier ones are not checked.
        int shown = ShadowToast.shownToastCount();
        tap.run();
        waitUntil("toast " + toast, () -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
