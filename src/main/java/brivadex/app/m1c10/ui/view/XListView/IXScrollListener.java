/*
 * A callback interface with one method that receives a single View.
 */
package brivadex.app.m1c10.ui.view.XListView;

import android.view.View;

public interface IXScrollListener {
    public void onXScrolling(View view);
}
