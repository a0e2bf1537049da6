/*
 * Wraps each subclass's content in a shared layout that holds a content container and a status
 * panel, and four state methods switch between the two. The panel shows a message, and after a
 * failed load a tap on it retries through onRefreshListener. Context and activity are cached in
 * onAttach, while the views and the wait dialog are built in onCreateView. setContentView and the
 * state methods therefore work only once onCreateView has run.
 */
package brivadex.app.m1c10.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.interf.OnRefreshListener;
import brivadex.app.m1c10.ui.dialog.WaitProgressDialog;

/**
 * Base of the app's fragments, the counterpart of BaseActivity: subclasses put their content into
 * parentContainer (setContentView or inflating into it) from onActivityCreated on, and show the
 * loading states over it.
 */
public class BaseFragment extends Fragment {
    protected Context context;
    /**
     * The cast requires the host context to be an Activity; any other context throws
     * ClassCastException in onAttach.
     */
    protected Activity activity;
    protected ViewGroup parentContainer;
    /**
     * Built in onCreateView with a fixed message; subclasses only show and dismiss it.
     */
    protected WaitProgressDialog progressDialog;
    protected OnRefreshListener onRefreshListener;
    // state, 0代表正在加载，1代表加载完成正常显示, 2代表加载失败, 3代表加载完成，但是内容为空
    private int status;

    private LinearLayout statusLayout;
    private TextView statusTv;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_base_layout, container, false);
        parentContainer = (ViewGroup) view.findViewById(R.id.base_content_view);
        statusLayout = (LinearLayout) view.findViewById(R.id.status_layout);
        statusTv = (TextView) view.findViewById(R.id.status_tv);
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries only in the failed state (2) and only if a subclass set
                // onRefreshListener.
                if (status == 2 && onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
        // Uses the context cached in onAttach, which has already run by this point.
        progressDialog = new WaitProgressDialog(context);
        progressDialog.setMessage("请稍后...");
        return view;
    }

    /**
     * Replaces what parentContainer holds with the layout.
     */
    protected void setContentView(int resId) {
        // Clearing first makes a second call replace the content instead of stacking layouts.
        parentContainer.removeAllViews();
        LayoutInflater.from(context).inflate(resId, parentContainer);
    }

    /**
     * 正在加载
     */
    protected void onLoading() {
        status = 0;
        statusTv.setText("正在加载中...");
        statusLayout.setVisibility(View.VISIBLE);
        // The content is hidden while loading, so stale or empty views never show under the
        // message.
        parentContainer.setVisibility(View.GONE);
    }

    /**
     * 加载成功
     */
    protected void onLoaded() {
        // The only state that shows the content; the panel is hidden, so taps on it cannot retry.
        status = 1;
        statusLayout.setVisibility(View.GONE);
        parentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败
     */
    protected void onLoadFailed() {
        status = 2;
        // The tap prompt matches the click listener, which acts only in this state.
        statusTv.setText("获取信息失败了/(ㄒoㄒ)/\n" + "点击重新加载");
        statusLayout.setVisibility(View.VISIBLE);
        parentContainer.setVisibility(View.GONE);
    }

    /**
     * 加载内容为空
     */
    protected void onLoadNull() {
        status = 3;
        statusTv.setText("该分类下没有相关信息~");
        // The text is fixed for every subclass, whatever the content is.
        statusLayout.setVisibility(View.VISIBLE);
        parentContainer.setVisibility(View.GONE);
    }
}
