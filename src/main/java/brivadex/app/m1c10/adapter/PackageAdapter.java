/*
 * Drives a RecyclerView for choosing package items. Position 0 is a header with a store selector
 * and an extra-amount field, and each later position shows one PackageBean.Project with add and
 * remove buttons for its quantity. Clicks change project.num in place and keep a running sum in
 * allPrice, while the header's text watcher keeps otherPrice, and both write their sum to allTv.
 * allTv is never assigned here, so the owner must set it before any click or any typing in the
 * extra-amount field.
 */
package brivadex.app.m1c10.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import brivadex.app.m1c10.R;
import brivadex.app.m1c10.bean.PackageBean;
import brivadex.app.m1c10.ui.activity.StoreBranchActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PackageBean.Project> datas = new ArrayList<>();
    public TextView storeTv, allTv;
    public EditText unyhEt;
    /**
     * allPrice only moves by one price per add or remove click and starts at 0, whatever
     * quantities the data already holds. otherPrice is the last parsed extra amount, or 0 when the
     * text did not parse.
     */
    public float allPrice = 0, otherPrice = 0;
    /**
     * Passed with 1 to StoreBranchActivity.startActivity when the header's store view is tapped.
     */
    public int id;

    public PackageAdapter(Context context){
        this.context = context;
    }

    public void setDatas(List<PackageBean.Project> datas){
        // The adapter keeps the caller's list itself, not a copy, so quantity changes made here
        // appear in that list and the item count follows its size. Nothing is redrawn.
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0, which only position 0 has, gets the header layout; every other type gets
        // the project row.
        return viewType == 0 ? new PackageHeader(LayoutInflater.from(context).inflate(R.layout.item_package_header, null)) :
                new PackageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_package, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position == 0){
            PackageHeader packageHeader = (PackageHeader) holder;
            packageHeader.store_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreBranchActivity.startActivity(context, id, 1);
                }
            });
        }else {
            // Positions are shifted by one for the header: with 3 projects getItemCount is 4, and
            // position 3 shows datas.get(2).
            final PackageBean.Project project = datas.get(position - 1);
            final PackageViewHolder packageViewHolder = (PackageViewHolder) holder;
            packageViewHolder.package_tv.setText(project.name);
            packageViewHolder.price_tv.setText(project.price + "元");
            packageViewHolder.num_tv.setText(project.num + "");
            packageViewHolder.total_tv.setText(project.num * project.price + "元");

            // Only the last row has a position equal to datas.size(), so only that row shows the
            // bottom margin.
            if (position == datas.size()) {
                packageViewHolder.margin_view.setVisibility(View.VISIBLE);
            } else {
                packageViewHolder.margin_view.setVisibility(View.GONE);
            }

            // A row with a quantity above 0 gets the outlined background; at 0 it returns to
            // white.
            if (project.num > 0) {
                packageViewHolder.content_view.setBackgroundResource(R.drawable.primary_stroke_bg);
            } else {
                packageViewHolder.content_view.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // Listeners are set again on each bind and capture this row's project, replacing the
            // listeners left from the holder's previous position. Example: with price 12.5 and num
            // 2, a click sets num to 3, shows 37.5元 as the row total and raises allPrice by 12.5.
            packageViewHolder.add_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ++project.num;
                    packageViewHolder.num_tv.setText(project.num + "");
                    packageViewHolder.total_tv.setText(project.num * project.price + "元");
                    allPrice += project.price;
                    // The two floats are added before the 元 suffix is appended, so 5.0 and 37.5
                    // display as 42.5元.
                    allTv.setText(otherPrice+allPrice +"元");
                    if (project.num > 0) {
                        packageViewHolder.content_view.setBackgroundResource(R.drawable.primary_stroke_bg);
                    } else {
                        packageViewHolder.content_view.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                }
            });

            packageViewHolder.delete_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At quantity 0 a click changes nothing, so neither the quantity nor allPrice
                    // can go below what the add clicks built up.
                    if (project.num > 0) {
                        --project.num;
                        packageViewHolder.num_tv.setText(project.num + "");
                        packageViewHolder.total_tv.setText(project.num * project.price + "元");
                        allPrice -= project.price;
                        allTv.setText(otherPrice+allPrice +"元");
                        if (project.num > 0) {
                            packageViewHolder.content_view.setBackgroundResource(R.drawable.primary_stroke_bg);
                        } else {
                            packageViewHolder.content_view.setBackgroundColor(context.getResources().getColor(R.color.white));
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra item for the header at position 0.
        return datas.size() + 1;
    }

    public class PackageHeader extends RecyclerView.ViewHolder {
        @Bind(R.id.store_tv)
        TextView store_tv;
        @Bind(R.id.unyh_et)
        EditText unyh_et;

        public PackageHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Exposes the header's views through the adapter's public fields; a newly created
            // header holder overwrites them.
            storeTv = store_tv;
            unyhEt = unyh_et;
            unyhEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try{
                        // Float.parseFloat throws on empty or non-numeric text, such as a cleared
                        // field or "abc". The catch then counts the extra amount as 0 and the
                        // total still updates. Negative numbers parse and lower the total.
                        otherPrice = Float.parseFloat(s.toString());
                        allTv.setText((otherPrice+allPrice)+"元");
                    }catch (Exception e){
                        otherPrice = 0;
                        allTv.setText((otherPrice+allPrice)+"元");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.package_tv)
        TextView package_tv;
        @Bind(R.id.price_tv)
        TextView price_tv;
        @Bind(R.id.add_tv)
        TextView add_tv;
        @Bind(R.id.num_tv)
        TextView num_tv;
        @Bind(R.id.delete_tv)
        TextView delete_tv;
        @Bind(R.id.total_tv)
        TextView total_tv;
        @Bind(R.id.margin_view)
        View margin_view;
        @Bind(R.id.content_view)
        View content_view;

        public PackageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
