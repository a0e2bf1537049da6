package brivadex.app.m1c10.interf;

/**
 * 城市切换, see CityUtil
 */
public interface OnCityChangedListener {
    void onCityChanged();
}
