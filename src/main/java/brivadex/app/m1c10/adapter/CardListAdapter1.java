/*
 * RecyclerView adapter for card items, built on data-binding rows. Tapping a row or its button
 * opens CardDetailActivity for that card. The button's label shows whether the user already has
 * the card.
 */
package brivadex.app.m1c10.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import brivadex.app.m1c10.BR;
import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.CardBean;
import brivadex.app.m1c10.ui.activity.CardDetailActivity;
import brivadex.app.m1c10.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter1 extends RecyclerView.Adapter<CardListAdapter1.ViewHolder>{

	private Context context;
	private List<CardBean.CardItem> datas = new ArrayList<>();

	public CardListAdapter1(Context context) {
		this.context=context;
	}

	/**
	 * Copies the list but does not notify, so the caller must call notifyDataSetChanged
	 * afterwards. A null list throws.
	 */
	public void setDatas(List<CardBean.CardItem> list) {
		datas.clear();
		datas.addAll(list);
	}

	@Override
	public CardListAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewDataBinding viewDataBinding=DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_card_item1, parent, false);
		CardListAdapter1.ViewHolder viewHolder=new ViewHolder(viewDataBinding.getRoot());
		viewHolder.viewDataBinding=viewDataBinding;
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(CardListAdapter1.ViewHolder holder, int position) {
		CardBean.CardItem cardItem=datas.get(position);
		holder.viewDataBinding.setVariable(BR.cardItem, cardItem);
		ImageView shopCardImg=(ImageView)holder.viewDataBinding.getRoot().findViewById(R.id.goods_img);
		ImageLoaderUtil.getInstance().displayImage(cardItem.images, shopCardImg, R.mipmap.default_image);
		// Both the row and the button open the same detail screen for the card's id. The stored
		// context must be an Activity, or the cast throws ClassCastException.
		holder.viewDataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CardDetailActivity.startActivity((Activity) context, cardItem.id);
			}
		});
		TextView getCardTv=(TextView)holder.viewDataBinding.getRoot().findViewById(R.id.get_card_tv);
		// is_have true shows the details label. Otherwise the sign-up label is shown.
		if(cardItem.is_have) {
			getCardTv.setText("查看详情");
		}else {
			getCardTv.setText("会员办理");
		}
		getCardTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CardDetailActivity.startActivity((Activity) context, cardItem.id);
			}
		});
		// Applies the bound values immediately, so a recycled row is measured with this item's
		// data instead of the previous item's.
		holder.viewDataBinding.executePendingBindings();
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}


	/**
	 * Carries the binding that onCreateViewHolder creates for the row.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder{

		public ViewDataBinding viewDataBinding;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
