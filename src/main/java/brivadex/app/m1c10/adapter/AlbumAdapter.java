/*
 * Shows album covers and names in a RecyclerView. The first row is an empty spacer instead of an
 * album.
 */
package brivadex.app.m1c10.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.AlbumBean;
import brivadex.app.m1c10.util.DensityUtil;
import brivadex.app.m1c10.util.ImageLoaderUtil;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {

    /**
     * Null until setDatas is called, and getItemCount reads it without a check, so setDatas must
     * come before the list is shown.
     */
    private List<AlbumBean.AlbumItem> datas;
    private Context context;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<AlbumBean.AlbumItem> datas) {
        this.datas = datas;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_store_album,parent,false);
        AlbumHolder albumHolder = new AlbumHolder(view);
        return albumHolder;
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        AlbumBean.AlbumItem albumItem = datas.get(position);
        // Position 0 is an invisible spacer whose item data is ignored. Its height is a quarter of
        // DensityUtil.getScreenW, for example 1080 gives 270.
        if(position == 0) {
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.getLayoutParams().height = DensityUtil.getScreenW(context)/4;
        }else {
            // A recycled spacer holder shows again at its layout's height.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Copies the image's layout width into its height, so a fixed width gives a square
            // cover.
            holder.albumImg.getLayoutParams().height=holder.albumImg.getLayoutParams().width;
            ImageLoaderUtil.getInstance().displayImage(albumItem.cover, holder.albumImg, R.mipmap.default_image);
            holder.albumTv.setText(albumItem.name);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the cover and name views once per inflated row.
     */
    public class AlbumHolder extends RecyclerView.ViewHolder {

        public ImageView albumImg;
        public TextView albumTv;

        public AlbumHolder(View itemView) {
            super(itemView);
            albumImg = (ImageView)itemView.findViewById(R.id.album_img);
            albumTv =  (TextView)itemView.findViewById(R.id.album_tv);
        }
    }
}
