/*
 * Lets the user pick package quantities and a branch store for an offer, then submits the purchase
 * and moves on to payment. onCreate binds the views and registers on EventBus, so a branch chosen
 * elsewhere arrives in onEvent. init passes allTv and the id to PackageAdapter and fetches the
 * project list into it. goPay checks storeId and the adapter's allPrice, then posts each project
 * with a positive num together with the branch and other_price. On ret 200 it opens
 * PayCenterActivity with the returned pay_sn and finishes.
 */
package brivadex.app.m1c10.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.adapter.PackageAdapter;
import brivadex.app.m1c10.bean.PackageBean;
import brivadex.app.m1c10.bean.PayBean;
import brivadex.app.m1c10.bean.StoreBean;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.activity.BaseActivity;
import brivadex.app.m1c10.ui.activity.account.BindMobileActivity;
import brivadex.app.m1c10.util.LogUtil;
import brivadex.app.m1c10.util.ToastUtil;
import brivadex.app.m1c10.util.VolleyUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PackageActivity extends BaseActivity {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.all_tv)
    TextView allTv;
    private PackageAdapter packageAdapter;
    private int id;
    private PackageBean packageBean;
    /**
     * -1 means no branch has been chosen yet; only onEvent replaces it.
     */
    private int storeId = -1;

    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, PackageActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        ButterKnife.bind(this);
        setCenterTitleStyle("选择套餐");
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        VolleyUtil.getInstance(context).cancelRequest("getInfo");
    }

    @Subscribe
    public void onEvent(StoreBean.StoreItem event) {
        packageAdapter.storeTv.setText(event.name);
        storeId = event.id;
    }

    private void init() {
        id = getIntent().getIntExtra("id", 0);
        onRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInfo();
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        packageAdapter = new PackageAdapter(context);
        // The adapter gets the total view and the offer id along with its data.
        packageAdapter.allTv = allTv;
        packageAdapter.id = id;
        recyclerView.setAdapter(packageAdapter);
        getInfo();
    }

    /**
     * Tagged "getInfo" so onDestroy can cancel it; the purchase request in goPay has no tag.
     */
    private void getInfo() {
        onLoading();
        final Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Youhui_Member.Pay",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(response);
                        onLoaded();
                        try {
                            packageBean = VolleyUtil.gson.fromJson(response, PackageBean.class);
                            if (packageBean.ret == 200) {
                                // Replaces the adapter's list with project_list and redraws it.
                                packageAdapter.setDatas(packageBean.data.project_list);
                                packageAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showShort(context, packageBean.msg);
                                onLoadFailed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onLoadFailed();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onLoadFailed();
                    }
                },
                map,
                "getInfo"
        );
    }

    @OnClick(R.id.submit_tv)
    public void goPay() {
        // The branch is checked before the total, so with neither chosen only the branch prompt
        // appears.
        if (storeId == -1) {
            ToastUtil.showShort(context, "请选择分店");
        } else if (packageAdapter.allPrice == 0) {
            ToastUtil.showShort(context, "请选择套餐");
        } else {
            progressDialog.show();
            Map<String, String> map = new HashMap<>();
            map.put("id", id + "");
            map.put("store_branch_id", storeId + "");
            Map<String, Integer> packages = new HashMap<>();
            // Example: projects with num 2, 0 and 1 add only the first and third ids, so buy_info
            // becomes a JSON object such as {"A":2,"C":1}.
            for (PackageBean.Project project : packageBean.data.project_list) {
                if (project.num > 0) {
                    packages.put(project.id, project.num);
                }
            }
            map.put("buy_info", VolleyUtil.gson.toJson(packages));
            map.put("other_price", packageAdapter.otherPrice + "");
            VolleyUtil.getInstance(context).createStringRequest("https://www.shop.example/v1/?service=Youhui_Member.Go",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Both listeners dismiss the progress dialog first, so it closes
                            // whatever the outcome.
                            progressDialog.dismiss();
                            LogUtil.i(response);
                            try {
                                PayBean payBean = VolleyUtil.gson.fromJson(response, PayBean.class);
                                if (payBean.ret == 200) {
                                    PayCenterActivity.startActivity(activity, payBean.data.pay_sn);
                                    finish();
                                } else if (payBean.ret == 209) {
                                    BindMobileActivity.startActivity(activity);
                                } else {
                                    ToastUtil.showShort(context, payBean.msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A response that does not parse shows the generic server-error
                                // string instead of a server message.
                                ToastUtil.showShort(context, context.getResources().getString(R.string.server_erroe));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            ToastUtil.showShort(context, error.toString());
                        }
                    },
                    map
            );
        }
    }
}
