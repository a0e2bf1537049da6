/*
 * A callback interface with one method, taking no arguments and returning nothing.
 */
package brivadex.app.m1c10.ui.view.XListView;

public interface IXListViewLoadMore {
    public void onLoadMore();
}
