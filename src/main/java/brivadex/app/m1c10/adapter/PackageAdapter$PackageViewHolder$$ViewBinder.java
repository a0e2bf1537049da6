/*
 * Looks up by id the eight views a PackageViewHolder uses in one package row and stores them in
 * its fields. The six text views go through castView to the field type, while margin_view and
 * content_view are stored as plain View. A missing id makes findRequiredView fail with the quoted
 * field name in its message. unbind sets every field back to null, so the holder no longer
 * references the row's views.
 */
package brivadex.app.m1c10.adapter;

import android.view.View;
import android.widget.TextView;

import brivadex.app.m1c10.R;

import butterknife.ButterKnife;

public class PackageAdapter$PackageViewHolder$$ViewBinder<T extends PackageAdapter.PackageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.package_tv, "field 'package_tv'");
    target.package_tv = finder.castView(view, R.id.package_tv, "field 'package_tv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'price_tv'");
    target.price_tv = finder.castView(view, R.id.price_tv, "field 'price_tv'");
    view = finder.findRequiredView(source, R.id.add_tv, "field 'add_tv'");
    target.add_tv = finder.castView(view, R.id.add_tv, "field 'add_tv'");
    view = finder.findRequiredView(source, R.id.num_tv, "field 'num_tv'");
    target.num_tv = finder.castView(view, R.id.num_tv, "field 'num_tv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'delete_tv'");
    target.delete_tv = finder.castView(view, R.id.delete_tv, "field 'delete_tv'");
    view = finder.findRequiredView(source, R.id.total_tv, "field 'total_tv'");
    target.total_tv = finder.castView(view, R.id.total_tv, "field 'total_tv'");
    view = finder.findRequiredView(source, R.id.margin_view, "field 'margin_view'");
    // No cast is needed here, because the target field is declared as View.
    target.margin_view = view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'content_view'");
    target.content_view = view;
  }

  @Override public void unbind(T target) {
    target.package_tv = null;
    target.price_tv = null;
    target.add_tv = null;
    target.num_tv = null;
    target.delete_tv = null;
    target.total_tv = null;
    target.margin_view = null;
    target.content_view = null;
  }
}
