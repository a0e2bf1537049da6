/*
 * Connects PackageActivity's annotated fields and click method to its layout. bind looks up
 * recyclerview and all_tv, failing with the quoted description when one is missing, and wires
 * submit_tv to goPay. unbind clears both view fields.
 */
package brivadex.app.m1c10.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import brivadex.app.m1c10.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PackageActivity$$ViewBinder<T extends PackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.all_tv, "field 'allTv'");
    target.allTv = finder.castView(view, R.id.all_tv, "field 'allTv'");
    view = finder.findRequiredView(source, R.id.submit_tv, "method 'goPay'");
    // The debouncing listener ignores a second tap that arrives before the first one's click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.allTv = null;
  }
}
