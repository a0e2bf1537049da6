/*
 * ListView adapter for card items. It keeps its own copy of the items and reuses one data-binding
 * row per recycled view through a tag holder. Each call to getView loads the card image and sets
 * the background colour directly, and the remaining fields come through the bound cardItem
 * variable.
 */
package brivadex.app.m1c10.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.CardBean;
import brivadex.app.m1c10.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CardListAdapter extends BaseAdapter{

	private Context context;
	private List<CardBean.CardItem> datas = new ArrayList<>();

	public CardListAdapter(Context context) {
		this.context=context;
	}

	/**
	 * Copies the list, so later changes to the caller's list do not show here. A null list throws;
	 * the view is notified.
	 */
	public void setDatas(List<CardBean.CardItem> list) {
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
		CardBean.CardItem cardItem=datas.get(position);
		Holder holder;
		// A new row inflates the binding and tags its root with the holder. A recycled row gets
		// the holder back from the tag instead of inflating again.
		if(convertView==null) {
			holder = new Holder();
			holder.viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_card_item, parent, false);
			convertView = holder.viewDataBinding.getRoot();
			convertView.setTag(holder);
		}else {
			holder=(Holder)convertView.getTag();
		}
		ImageView storeImg=(ImageView)holder.viewDataBinding.getRoot().findViewById(R.id.store_img);
		ImageLoaderUtil.getInstance().displayImage(cardItem.images, storeImg, R.mipmap.default_image);
		View shopCardLayout=holder.viewDataBinding.getRoot().findViewById(R.id.card_layout);
		// A null or empty colour falls back to the card colour resource. Otherwise
		// Color.parseColor is used, which throws IllegalArgumentException for a string it cannot
		// parse, such as "#12G".
		if(StringUtils.isEmpty(cardItem.color)) {
			shopCardLayout.setBackgroundColor(context.getResources().getColor(R.color.card));
		}else {
			shopCardLayout.setBackgroundColor(Color.parseColor(cardItem.color));
		}
		// No executePendingBindings call follows, so the new values reach the views on the
		// binding's next scheduled pass.
		holder.viewDataBinding.setVariable(BR.cardItem,cardItem);
		return convertView;
	}

	/**
	 * Holds the row's binding so a recycled view can be rebound without inflating again.
	 */
	private class Holder {

		public ViewDataBinding viewDataBinding;
	}
}
