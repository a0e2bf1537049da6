/*
 * ListView adapter for group-buy coupons. It formats each coupon code for display, binds the item
 * as grouponItem, and wires a send button that opens an SMS draft describing the coupon. The
 * constructor also builds a dialog holding a single ImageView.
 */
package brivadex.app.m1c10.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.GrouponsBean;
import brivadex.app.m1c10.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class GrouponsAdapter extends BaseAdapter{

	private Context context;
    private Dialog dialog;
    private ImageView qrImg;
	private List<GrouponsBean.GrouponItem> datas = new ArrayList<>();

	public GrouponsAdapter(Context context) {
		this.context=context;
        dialog = new Dialog(context, R.style.no_title_dialog);
        qrImg = new ImageView(context);
        dialog.setContentView(qrImg);
        // When the dialog closes, any unrecycled bitmap in the ImageView's drawing cache is
        // recycled and the image is cleared.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Bitmap b=qrImg.getDrawingCache();
                if(b!=null && !b.isRecycled()) {
                    b.recycle();
                    qrImg.setImageBitmap(null);
                }
            }
        });
	}

	/**
	 * Copies the list and refreshes the view. A null list throws.
	 */
	public void setDatas(List<GrouponsBean.GrouponItem> list) {
		datas.clear();
		datas.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GrouponsBean.GrouponItem grouponItem=datas.get(position);
        // Eight-character codes get a space after the fourth character, so "12345678" becomes
        // "1234 5678". The item is changed in place, so on the next bind the code is nine
        // characters long and is not split again. A null code throws.
        if(grouponItem.code.length()==8) {
            grouponItem.code=grouponItem.code.substring(0,4)+" "+grouponItem.code.substring(4);
        }
        Holder holder;
		if(convertView==null) {
			holder = new Holder();
			holder.viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_groupon_item, parent, false);
			convertView = holder.viewDataBinding.getRoot();
			convertView.setTag(holder);
		}else {
			holder=(Holder)convertView.getTag();
		}
		ImageView grouponImg=(ImageView)holder.viewDataBinding.getRoot().findViewById(R.id.groupon_img);
        ImageLoaderUtil.getInstance().displayImage(grouponItem.image, grouponImg, R.mipmap.white);
        TextView sendTv=(TextView) holder.viewDataBinding.getRoot().findViewById(R.id.send_tv);
        // A new listener is set on every bind, so a recycled row sends the item it currently
        // shows. The message joins the title, the code, the validity period and a deal link built
        // from youhui_id.
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg="【"+grouponItem.youhui_title+"】"+",\n";
                String s1="券号:"+grouponItem.code+",\n";
                String s2="有效期:"+grouponItem.time+",\n";
                String s3="查看详情:https://www.deals.example/youhui/deal-"+grouponItem.youhui_id+".html";
                msg=msg+s1+s2+s3;
                sendSMS(msg);
            }
        });
        holder.viewDataBinding.setVariable(BR.grouponItem,grouponItem);
		return convertView;
	}

    /**
     * Opens an SMS draft with no recipient and the body already filled in. startActivity throws
     * ActivityNotFoundException if no app handles smsto.
     */
    private void sendSMS(String msg) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                smsToUri);
        intent.putExtra("sms_body", msg);
        context.startActivity(intent);
    }

    private class Holder {

		public ViewDataBinding viewDataBinding;
	}
}
