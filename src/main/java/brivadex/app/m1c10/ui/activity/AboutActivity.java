/*
 * Shows the about screen: it inflates its layout into the base activity's content area, sets a
 * centred title and the installed version, and routes taps on its rows to a phone call, an in-app
 * web page or an app-store chooser. The layout is bound to this activity, so its clicks arrive in
 * onClick.
 */
package brivadex.app.m1c10.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.databinding.ActivityAboutBinding;
import brivadex.app.m1c10.util.TelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAboutBinding aboutBinding;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches straight into contentParent, so it must run after super.onCreate has looked
        // that container up.
        aboutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_about, contentParent,
                true);
        aboutBinding.setActivity(this);
        setCenterTitleStyle("关于我们");
        aboutBinding.versionTv.setText(getVersion());
    }

    @Override
    public void onClick(View v) {
        // The dianzan and tucao rows share one path to the store chooser.
        switch (v.getId()) {
            case R.id.kefu:
                TelUtil.call(context, "0573-55500000");
                break;
            case R.id.xieyi:
                WebViewActivity.startActivity(context, "https://www.shop.example/v1/?service=Register.Agreement", true);
                break;
            case R.id.dianzan:
            case R.id.tucao:
                shareUpdateExludingMarket(context);
                break;
        }
    }

    /**
     * 打开应用市场的详情页, 排除Google Play后由用户选择应用市场
     */
    public void shareUpdateExludingMarket(Context context) {
        // Builds one explicit view intent for each store app that can open the details URI,
        // skipping the package filtered below, then offers them in a chooser. If no handler is
        // found, or every handler is filtered out, it shows a toast instead.
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Uri uri = Uri.parse("market://details?id=brivadex.app.m1c10");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(it, 0);
        if (resInfo.isEmpty()) {
            Toast.makeText(context, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
        } else {
            for (ResolveInfo info : resInfo) {
                Intent it1 = new Intent(Intent.ACTION_VIEW, uri);
                if (!info.activityInfo.packageName.equalsIgnoreCase("com.android.vending")) {
                    it1.setPackage(info.activityInfo.packageName);
                    // 其中过滤掉了googleplay
                    targetedShareIntents.add(it1);
                }
            }
            if (targetedShareIntents.size() == 0) {
                Toast.makeText(context, "您未安装合适的应用市场软件", Toast.LENGTH_SHORT).show();
            } else {
                // The chooser needs one base intent, so the first is removed and becomes it while
                // the rest go in as initial intents. With three handlers and one filtered out, one
                // becomes the base and one the extra.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "选择要使用的应用");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
                context.startActivity(chooserIntent);
            }
        }
    }

    public String getVersion() {
        // Falls back to V2.0 when the package lookup throws; otherwise it prefixes the
        // versionName, so 3.1 becomes V3.1.
        String version = "V2.0";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = "V" + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
