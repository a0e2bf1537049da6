/*
 * Shows the logged-in member's profile (avatar, nickname, birthday, gender, mobile) and lets the
 * user edit it, change passwords or log out. The labels are filled from the shared
 * LoginUtil.memberBean. Edits made here are written back to it only after the server answers with
 * ret 200, so the screen and the shared member stay in step. Taps go through onClick to a dialog,
 * a child activity or a network call, and child activities report back through onActivityResult,
 * which refreshes the matching label. Volley requests carry their method name as a tag so that
 * onStop can cancel them, while the avatar goes up as an xUtils multipart upload.
 */
package brivadex.app.m1c10.ui.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.BaseJsonBean;
import brivadex.app.m1c10.bean.ImagesBean;
import brivadex.app.m1c10.databinding.ActivityPersonalInfoBinding;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.ui.activity.ShowBigImageActivity;
import brivadex.app.m1c10.util.BitmapUtil;
import brivadex.app.m1c10.util.FileUtil;
import brivadex.app.m1c10.util.FormatUtils;
import brivadex.app.m1c10.util.ImageLoaderUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.LoginUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人信息
 */

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Inflated into contentParent in onCreate; every view this screen touches is reached through
     * this binding.
     */
    ActivityPersonalInfoBinding infoBinding;
    private String[] items = new String[]{"选择本地图片", "拍照"};
    /**
     * The position in this array is the member_sex value: it preselects the gender dialog and is
     * sent to the server, so index 0 must stay the label that init and setGender show for sex 0.
     */
    private String[] genders = new String[]{"男", "女"};
    /**
     * Only CHANGE_NICK_NAME_CODE and BIND_MOBILE_CODE change the screen when a result comes back;
     * the two password codes are accepted without any action.
     */
    public static final int IMAGE_REQUEST_CODE = 0;
    public static final int CAMERA_REQUEST_CODE = 1;
    public static final int RESULT_REQUEST_CODE = 2;
    public static final int CHANGE_NICK_NAME_CODE = 3;
    public static final int CHANGE_LOGIN_PWD_CODE = 4;
    public static final int CHANGE_PAY_PWD_CODE = 5;
    public static final int BIND_MOBILE_CODE = 6;
    private DatePickerDialog datePickerDialog;
    /**
     * Shared by showDateDialog and setBirthday: the birthday success handler formats this calendar
     * rather than its argument, so it must still hold the picked date when the reply arrives.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * df is the compact form sent to the server, e.g. 19900507; df1 is the dashed form stored on
     * the member, shown in the label and parsed when the picker opens, e.g. 1990-05-07.
     */
    private static DateFormat df = new SimpleDateFormat("yyyyMMdd");
    private static DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * A one-entry image list holding the avatar URL stored when the screen was created; the avatar
     * viewer opens it at index 0.
     */
    private ImagesBean imagesBean;

    /**
     * Launches this screen from any activity with a plain intent and no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the layout into the base activity's content area; setActivity then lets the
        // layout send clicks to this class. init must run after this because it writes into the
        // bound views.
        infoBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_personal_info, contentParent, true);
        setCenterTitleStyle("个人信息", R.color.white, R.color.title_color);
        infoBinding.setActivity(this);
        init();
    }

    /**
     * Requires a logged-in member, since it reads LoginUtil.memberBean.data directly. Any
     * member_sex other than 0 is shown as the second gender label.
     */
    private void init() {
        imagesBean = new ImagesBean();
        List<String> imgUrls = new ArrayList<>();
        imgUrls.add(AppPreference.getAvatarUrl());
        imagesBean.setIndex(0);
        imagesBean.setImages(imgUrls);
        ImageLoaderUtil.getInstance().setAvatar(infoBinding.avatarImg);
        infoBinding.nicknameTv.setText(LoginUtil.memberBean.data.member_name);
        infoBinding.birthdayTv.setText(LoginUtil.memberBean.data.member_birthday);
        infoBinding.genderTv.setText(LoginUtil.memberBean.data.member_sex == 0 ? "男" : "女");
        infoBinding.mobileTv.setText(LoginUtil.memberBean.data.member_mobile);
    }

    /**
     * Opens the picker at the stored birthday, parsed with the dashed format. It opens at today's
     * date when the birthday is empty or fails to parse, e.g. when it uses slashes.
     */
    private void showDateDialog() {
        Date date;
        if (StringUtils.isEmpty(LoginUtil.memberBean.data.member_birthday)) {
            date = new Date();
        } else {
            try {
                date = df1.parse(LoginUtil.memberBean.data.member_birthday);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
        }
        calendar.setTime(date);
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Month is zero-based, as the picker gives it: picking 7 May 1990 arrives as 1990,
                // 4, 7, and df turns it into "19900507" for setBirthday.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setBirthday(df.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void showGenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The current member_sex is used as the checked index, so the dialog opens with the saved
        // gender already selected.
        builder.setTitle("性别").setSingleChoiceItems(genders, LoginUtil.memberBean.data.member_sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Choosing the gender that is already set only closes the dialog and sends no
                // request.
                if (which != LoginUtil.memberBean.data.member_sex) {
                    setGender(which);
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker or a backed-out child screen,
        // are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // result of the photo picker
                case 10607:
                    if (data != null) {
                        // The picker returns its chosen file paths as a list under "data"; only
                        // the first is read, matching the single-pick setting in onClick.
                        ArrayList<String> paths = data.getStringArrayListExtra("data");
                        LogUtil.i(paths.get(0));
                        Bitmap bitmap=BitmapUtil.getBitmapFromFile(paths.get(0));

                        updateAvatar(bitmap);
                    }
                    break;
                case CHANGE_NICK_NAME_CODE:
                    // The new nickname is read from AppPreference rather than from memberBean, so
                    // the nickname screen must have saved it there.
                    infoBinding.nicknameTv.setText(AppPreference.getUsername());
                    break;
                case CHANGE_LOGIN_PWD_CODE:
                    break;
                case CHANGE_PAY_PWD_CODE:
                    break;
                case BIND_MOBILE_CODE:
                    // The mobile is re-read from the shared member, which the binding screen is
                    // relied on to have updated.
                    infoBinding.mobileTv.setText(LoginUtil.memberBean.data.member_mobile);
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Saves the bitmap as tempAvatar.jpg under FileUtil.filePath and posts that file as multipart
     * together with client_type and the stored token. The shown avatar is replaced only when the
     * reply's ret is 200; otherwise the server's msg is shown.
     */
    private void updateAvatar(final Bitmap bitmap) {
        FileUtil.writeSDcardByInputStream("tempAvatar.jpg", FormatUtils.Bitmap2InputStream(bitmap));
        RequestParams requestParams = new RequestParams("https://www.mall.example/v1/?service=Member_Default.avatar");
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("client_type", "android");
        requestParams.addBodyParameter("token", AppPreference.getToken());
        requestParams.addBodyParameter("avatar", new File(FileUtil.filePath + "tempAvatar.jpg"));
        progressDialog.setMessage("正在上传...");
        progressDialog.show();
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i(result);
                BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(result, BaseJsonBean.class);
                if (baseJsonBean.ret == 200) {
                    ToastUtil.showShort(activity, "上传成功");
                    // After a successful upload the same bitmap is also written under the regular
                    // avatar file name. This is done before the status notification, so anything
                    // that notification triggers finds the new file.
                    FileUtil.writeSDcardByInputStream(FileUtil.
                            getAvatarName(), FormatUtils.Bitmap2InputStream(bitmap));
                    LoginUtil.notifyStatusChanged();
                    infoBinding.avatarImg.setImageBitmap(bitmap);
                } else {
                    ToastUtil.showShort(activity, baseJsonBean.msg);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                ToastUtil.showShort(activity, "上传失败");
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                progressDialog.dismiss();
            }


            // xUtils calls onFinished after success, error or cancel, so the progress dialog is
            // closed whatever the outcome, even if a branch above missed it.
            @Override
            public void onFinished() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 退出登录
     */
    private void showLogoutHint() {
        // Asks for confirmation; only the positive button goes on to logout, and the negative one
        // just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示").setMessage("真的要退出吗?").setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
                dialog.dismiss();
            }
        }).show();
    }

    //退出登录
    private void logout() {
        // Sends an empty form to the logout service. Any reply counts as success, because the body
        // is logged but never checked. A network error leaves the session untouched and only shows
        // a toast.
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        VolleyUtil.getInstance(context).createStringRequest("https://www.mall.example/v1/?service=Logout.index",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        progressDialog.dismiss();
                        ToastUtil.showShort(context, "退出成功");
                        // Clears the token first; the push aliases below are removed using member
                        // fields, so they must run before memberBean is set to null.
                        AppPreference.setToken("");
                        PushAgent mPushAgent = PushAgent.getInstance(context);
                        // The null check and the catch keep the logout going even when there is no
                        // member or alias removal throws.
                        if (LoginUtil.memberBean != null) {
                            try {
                                mPushAgent.deleteAlias(LoginUtil.memberBean.data.member_id + "", "member_id");
                                mPushAgent.deleteAlias(LoginUtil.memberBean.data.member_mobile, "member_mobile");
                                mPushAgent.deleteAlias(LoginUtil.memberBean.data.is_store + "", "is_store");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Dropping the member and then notifying lets other code see the
                        // logged-out state before this screen finishes.
                        LoginUtil.memberBean = null;
                        LoginUtil.notifyStatusChanged();
                        MobclickAgent.onProfileSignOff();
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
                    }
                }, map, "logout");
    }

    /**
     * Sends the chosen index as the "sex" field, e.g. choosing the second label sends "1". The
     * shared member and the label change only when ret is 200.
     */
    private void setGender(final int gender) {
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("sex", gender + "");
        VolleyUtil.getInstance(context).createStringRequest("https://www.mall.example/v1/?service=Member_Default.Sex",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        progressDialog.dismiss();
                        // A reply that is not valid JSON lands in the catch and shows the
                        // server-error string instead of crashing.
                        try {
                            BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(response, BaseJsonBean.class);
                            if (baseJsonBean.ret == 200) {
                                ToastUtil.showShort(context, "设置成功");
                                LoginUtil.memberBean.data.member_sex = gender;
                                infoBinding.genderTv.setText(LoginUtil.memberBean.data.member_sex == 0 ? "男" : "女");
                            } else {
                                ToastUtil.showShort(context, baseJsonBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
                    }
                }, map, "setGender");
    }

    /**
     * The server receives the compact date; on success the member stores the dashed form built
     * from the shared calendar, so "19900507" is saved and shown as "1990-05-07".
     */
    private void setBirthday(final String birthday) {
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("birthday", birthday);
        VolleyUtil.getInstance(context).createStringRequest("https://www.mall.example/v1/?service=Member_Default.Birthday",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        progressDialog.dismiss();
                        try {
                            BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(response, BaseJsonBean.class);
                            if (baseJsonBean.ret == 200) {
                                ToastUtil.showShort(context, "设置成功");
                                LoginUtil.memberBean.data.member_birthday = df1.format(calendar.getTime());
                                infoBinding.birthdayTv.setText(LoginUtil.memberBean.data.member_birthday);
                            } else {
                                ToastUtil.showShort(context, baseJsonBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
                    }
                }, map, "setBirthday");
    }

    /**
     * Asks the server to text a verification code to the bound phone. The code-checking screen
     * opens only when ret is 200, so a refused request keeps the user here with the server's
     * message.
     */
    private void getSafeCode() {
        progressDialog.setMessage("请稍后...");
        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        VolleyUtil.getInstance(context).createStringRequest("https://www.mall.example/v1/?service=Member_Default.getPayPasswordCode",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        progressDialog.dismiss();
                        try {
                            BaseJsonBean baseJsonBean = VolleyUtil.gson.fromJson(response, BaseJsonBean.class);
                            if (baseJsonBean.ret == 200) {
                                ToastUtil.showShort(context, "已向您绑定的手机发送验证码,请注意查收");
                                CheckCodeActivity.startActivity(activity);
                            } else {
                                ToastUtil.showShort(context, baseJsonBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(context, getResources().getString(R.string.server_erroe));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
                    }
                }, map, "getSafeCode");
    }

    /**
     * Cancels the Volley requests by the tags given as the last argument of each
     * createStringRequest. A tag renamed in one place but not the other would leave that request
     * running after the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        VolleyUtil.getInstance(context).cancelRequest("logout");
        VolleyUtil.getInstance(context).cancelRequest("setGender");
        VolleyUtil.getInstance(context).cancelRequest("setBirthday");
        VolleyUtil.getInstance(context).cancelRequest("getSafeCode");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_layout:
                // Configures the picker for one image with a camera entry and a square JPEG crop.
                // Its result comes back through onActivityResult, which decodes the first path and
                // uploads it.
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                new PickConfig.Builder(activity)
                        .maxPickSize(1)//最大选择个数
                        .isneedcamera(true)//是否需要在界面中显示相机入口(类似微信)
                        .spanCount(3)
                        .actionBarcolor(getResources().getColor(R.color.colorPrimary))//Actionbar 颜色
                        .statusBarcolor(getResources().getColor(R.color.colorPrimary))
                        .isneedcrop(true)//是否需要在选择完照片后调用裁剪框架
                        .setUropOptions(options)//裁剪参数配置
                        .isSqureCrop(true)//裁剪时,是否裁剪为正方形,否则有用户自定义
                        .pickMode(PickConfig.MODE_SINGLE_PICK)
                        .build();
                break;
            case R.id.avatar_img:
                // Opens the viewer with the avatar URL captured in init, not an upload made later
                // on this screen.
                ShowBigImageActivity.startActivity(activity, imagesBean, false);
                break;
            case R.id.pwd_layout:
                //跳转到修改密码
                ModifyPwdActivity.startActivity(activity);
                break;
            case R.id.nickname_layout:
                ModifyNicknameActivity.startActivity(activity);
                break;
            case R.id.birthday_layout:
                showDateDialog();
                break;
            case R.id.gender_layout:
                showGenderDialog();
                break;
            case R.id.mobile_layout:
                BindMobileActivity.startActivity(activity);
                break;
            case R.id.pay_pwd_layout:
                // Changing the pay password first needs a texted code, so this calls the code
                // service rather than opening a password screen directly.
                getSafeCode();
                break;
            case R.id.logout_tv:
                showLogoutHint();
                break;
        }
    }
}
