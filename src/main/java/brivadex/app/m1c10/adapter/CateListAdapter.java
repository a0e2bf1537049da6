/*
 * ListView adapter for category items. It holds its own copy of the items, reuses one data-binding
 * row per recycled view, loads each category image, and binds the item as cateItem.
 */
package brivadex.app.m1c10.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.CateBean;
import brivadex.app.m1c10.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class CateListAdapter extends BaseAdapter{

	private Context context;
	private List<CateBean.CateItem> datas = new ArrayList<>();

	public CateListAdapter(Context context) {
		this.context=context;
	}

	/**
	 * Copies the list without notifying, so the caller must refresh the view. A null list throws.
	 */
	public void setDatas(List<CateBean.CateItem> list) {
		datas.clear();
		datas.addAll(list);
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
		CateBean.CateItem cateItem=datas.get(position);
		Holder holder;
		// Inflates the binding only for new rows. Recycled rows reuse the holder stored in the
		// view's tag.
		if(convertView==null) {
			holder = new Holder();
			holder.viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_cate_item, parent, false);
			convertView = holder.viewDataBinding.getRoot();
			convertView.setTag(holder);
		}else {
			holder=(Holder)convertView.getTag();
		}
		ImageView cateImg=(ImageView)holder.viewDataBinding.getRoot().findViewById(R.id.cate_img);
		// The image URL comes from the item's content field, and the white placeholder shows while
		// it loads or when it is missing.
		ImageLoaderUtil.getInstance().displayImage(cateItem.content, cateImg, R.mipmap.white);
		holder.viewDataBinding.setVariable(BR.cateItem,cateItem);
		return convertView;
	}

	/**
	 * Keeps the row's binding so getView can rebind it.
	 */
	private class Holder {

		public ViewDataBinding viewDataBinding;

	}
}
