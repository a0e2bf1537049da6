/*
 * Wires a PackageHeader's store_tv text view and unyh_et edit text to the views with matching ids
 * in its row. findRequiredView fails with the quoted field description when an id is missing, and
 * unbind clears both references.
 */
package brivadex.app.m1c10.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import brivadex.app.m1c10.R;

import butterknife.ButterKnife;

public class PackageAdapter$PackageHeader$$ViewBinder<T extends PackageAdapter.PackageHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_tv, "field 'store_tv'");
    target.store_tv = finder.castView(view, R.id.store_tv, "field 'store_tv'");
    view = finder.findRequiredView(source, R.id.unyh_et, "field 'unyh_et'");
    target.unyh_et = finder.castView(view, R.id.unyh_et, "field 'unyh_et'");
  }

  @Override public void unbind(T target) {
    target.store_tv = null;
    target.unyh_et = null;
  }
}
