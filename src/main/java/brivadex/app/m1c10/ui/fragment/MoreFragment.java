/*
 * Builds the settings screen: toggles for push and Wi-Fi-only that are stored in AppPreference, a
 * cache-size label that can also clear the cache, an about entry, and a version check that can
 * lead to an APK download and install. The version check runs once when the view is created and
 * again on each tap of the update row; the tap always reports a result, while the automatic run
 * stays quiet unless a newer build is found that the stored hint does not already name. The last
 * parsed UpdateBean is held in a field, and showUpdateDialog and updateApk read it, so they may
 * only run after a successful response. The check request carries the tag "getUpdateInfo", which
 * onStop cancels.
 */
package brivadex.app.m1c10.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.UpdateBean;
import brivadex.app.m1c10.databinding.FragmentMoreBinding;
import brivadex.app.m1c10.db.AppPreference;
import brivadex.app.m1c10.network.JudgeNetwork;
import brivadex.app.m1c10.ui.activity.AboutActivity;
import brivadex.app.m1c10.ui.dialog.HintDialog;
import brivadex.app.m1c10.util.DataCleanManager;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.TelUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MoreFragment extends BaseFragment implements View.OnClickListener {

    private FragmentMoreBinding moreBinding;
    private int versionCode;
    private UpdateBean updateBean;
    private HintDialog hintDialog;
    private Dialog updateDialog;

    public static MoreFragment create() {
        Bundle bundle = new Bundle();
        MoreFragment moreFragment = new MoreFragment();
        moreFragment.setArguments(bundle);
        return moreFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated here rather than in onCreateView, and attached straight into the parent
        // container supplied by BaseFragment; setFragment hands this instance to the layout.
        moreBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_more, parentContainer, true);
        moreBinding.setFragment(this);

        // Stored value 0 means off and any other value means on, the same rule the click handler
        // toggles.
        if (AppPreference.getOnlyWifi() == 0) {
            moreBinding.wifiImg.setImageResource(R.mipmap.switch_off);
        } else {
            moreBinding.wifiImg.setImageResource(R.mipmap.switch_on);
        }

        if (AppPreference.getReceivePush() == 0) {
            moreBinding.pushImg.setImageResource(R.mipmap.switch_off);
        } else {
            moreBinding.pushImg.setImageResource(R.mipmap.switch_on);
        }

        // getVersion must run before the versionCode check below, because it is what fills
        // versionCode; if the package lookup fails, versionCode stays 0.
        moreBinding.versionTv.setText("当前版本 " + getVersion());
        moreBinding.clearCacheTv.setText("清理缓存");

        // Raises the stored hint to at least the installed code. Example: installed 5, hint 3
        // gives hint 5, so a server code of 7 still differs from the hint and the automatic check
        // shows the dialog.
        if (AppPreference.getVersionCodeHint() < versionCode) {
            AppPreference.setVersionCodeHint(versionCode);
        }
        // Created before getUpdateInfo, because a response can call showUpdateDialog, which uses
        // this dialog.
        hintDialog = new HintDialog(context);
        getUpdateInfo(false);
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersion() {
        // Returns "V" plus the versionName and, as a side effect, stores versionCode; any lookup
        // failure yields "V2.0".
        String version;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            versionCode = info.versionCode;
            version = "V" + version;
        } catch (Exception e) {
            e.printStackTrace();
            version = "V2.0";
        }
        return version;
    }

    public void getCacheSize(final boolean clear) {
        // The empty string only starts the chain: the first observeOn moves the map onto an io
        // thread for the disk work, and the second moves delivery back to the main thread so the
        // label can be set.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String cacheSize;
                        try {
                            // When clearing, the size is measured after the clear, so the label
                            // shows what is left; any exception shows "0KB" instead.
                            if (clear) {
                                DataCleanManager.clearAllCache(context);
                            }
                            cacheSize = DataCleanManager.getTotalCacheSize(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            cacheSize = "0KB";
                        }
                        return cacheSize;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        moreBinding.clearCacheTv.setText("清理缓存 ( " + s + " )");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.push_layout:
                // Preference 0 means push is off, so this branch turns it on.
                if (AppPreference.getReceivePush() == 0) {
                    AppPreference.setReceivePush(1);
                    moreBinding.pushImg.setImageResource(R.mipmap.switch_on);
                    // An empty no-disturb window from 0:00 to 0:00 lets pushes through, while 0:00
                    // to 23:59 covers the whole day and so silences them.
                    PushAgent.getInstance(context).setNoDisturbMode(0, 0, 0, 0);
                } else {
                    AppPreference.setReceivePush(0);
                    moreBinding.pushImg.setImageResource(R.mipmap.switch_off);
                    PushAgent.getInstance(context).setNoDisturbMode(0, 0, 23, 59);
                }
                break;
            case R.id.wifi_layout:
                if (AppPreference.getOnlyWifi() == 0) {
                    AppPreference.setOnlyWifi(1);
                    moreBinding.wifiImg.setImageResource(R.mipmap.switch_on);
                } else {
                    AppPreference.setOnlyWifi(0);
                    moreBinding.wifiImg.setImageResource(R.mipmap.switch_off);
                }
                break;
            case R.id.about_layout:
                AboutActivity.startActivity(activity);
                break;
            case R.id.kefu_layout:
                TelUtil.call(context, "000-00000000");
                break;
            case R.id.update_layout:
                // true makes the check report "up to date" with a toast and show the dialog even
                // when the stored hint matches.
                getUpdateInfo(true);
                break;
            case R.id.clear_cache_tv:
                getCacheSize(true);
                break;
        }
    }


    /**
     * The progress dialog is shown before the request and dismissed in both listeners. A parse
     * failure or missing fields fall to the catch and show the network-error toast; a ret other
     * than 200 shows the server's msg.
     */
    private void getUpdateInfo(boolean update) {
        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=update.android", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.i(s);
                progressDialog.dismiss();
                try {
                    updateBean = VolleyUtil.gson.fromJson(s, UpdateBean.class);
                    if (updateBean.ret == 200) {
                        // Example: installed 5, server 7 marks a new version; server 5 or lower
                        // counts as up to date.
                        if (versionCode < updateBean.data.code) {
                            moreBinding.versionTv.setText("发现新版本");
                            moreBinding.versionTv.setTextColor(getResources().getColor(R.color.price_color));
                            // A manual check always shows the dialog; the automatic one shows it
                            // only when the stored hint is not the server's code.
                            if (update || AppPreference.getVersionCodeHint() != updateBean.data.code) {
                                showUpdateDialog();
                            }
                        } else {
                            if (update) {
                                ToastUtil.showShort(context, "已是最新版本");
                            }
                            moreBinding.versionTv.setText("已是最新版本");
                            moreBinding.versionTv.setTextColor(getResources().getColor(R.color.text_color1));
                        }
                    } else {
                        ToastUtil.showShort(context, updateBean.msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ToastUtil.showShort(context, getResources().getString(R.string.net_erroe));
            }
        }, map, "getUpdateInfo");
    }

    private void showUpdateDialog() {
        // The check view is shown with the server code only while the hint differs from that code;
        // a matching hint can only reach here from a manual check, and then it is hidden.
        if (AppPreference.getVersionCodeHint() != updateBean.data.code) {
            hintDialog.setCheckView(View.VISIBLE, updateBean.data.code);
        } else {
            hintDialog.setCheckView(View.GONE, updateBean.data.code);
        }
        String info = "发现新版本 " + updateBean.data.name + "\n\n";
        info += updateBean.data.info;
        hintDialog.setContent(info);
        hintDialog.setOKClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog.dismiss();
                // Off Wi-Fi the download waits for a confirm in wifiHint; on Wi-Fi it starts at
                // once.
                if (!JudgeNetwork.getInstance(context).isWifiConnected()) {
                    wifiHint();
                } else {
                    updateApk();
                }
            }
        });
        hintDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog.dismiss();
            }
        });

        hintDialog.show();
    }

    private void wifiHint() {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前未连接WIFI,是否继续")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        updateApk();
                    }
                }).show();
    }

    private void updateApk() {
        updateDialog = new Dialog(context, R.style.hint_dialog);
        Window window = updateDialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The dialog is 85% of the screen width, e.g. 1080 px gives 918.
        windowParams.width = (int) (DensityUtil.getScreenW(context) * 0.85);
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
        View v = LayoutInflater.from(context).inflate(R.layout.view_dialog_update, null);
        updateDialog.setContentView(v);
        final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressbar);

        RequestParams params = new RequestParams(updateBean.data.url);
        // The download resumes a partial file, may rename the saved file, and runs on an executor
        // of two threads; setCancelFast lets cancel stop it promptly.
        params.setAutoResume(true);
        params.setAutoRename(true);
        params.setExecutor(new PriorityExecutor(2, true));
        params.setCancelFast(true);
        // The handle is kept so the dismiss listener below can stop the download.
        final Callback.Cancelable cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File file) {
                updateDialog.dismiss();
                Intent intent = new Intent();
                // NEW_TASK plus the package-archive MIME type on the file URI hands the APK to the
                // system installer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                startActivity(intent);

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                ToastUtil.showShort(context, "下载失败");
                updateDialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                updateDialog.dismiss();
            }

            @Override
            public void onFinished() {
                updateDialog.dismiss();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The progress dialog only appears once the transfer has actually begun.
                updateDialog.show();
            }

            @Override
            public void onLoading(long l, long l1, boolean b) {
                LogUtil.i(l + "," + l1);
                // The first value sets the maximum and the second the progress, both in KB, so the
                // int fields stay small; e.g. 5,242,880 bytes becomes 5120.
                progressBar.setMax((int) (l / 1024));
                progressBar.setProgress((int) (l1 / 1024));
            }
        });

        // Any dismissal, whether by the user or by the callbacks above, cancels the download, so
        // closing the dialog stops it.
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                cancelable.cancel();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a pending version check when the screen leaves view.
        VolleyUtil.getInstance(context).cancelRequest("getUpdateInfo");
    }
}
