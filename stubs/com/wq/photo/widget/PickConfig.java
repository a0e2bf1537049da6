// Stand-in for the photo picker library's com.wq.photo.widget.PickConfig: build() starts the
// picker stand-in PickerActivity for result (request code PICK_REQUEST_CODE). That picker picks a
// single image and has no camera entry and no crop step, so those settings are taken and not used.
package com.wq.photo.widget;

import android.app.Activity;
import android.content.Intent;

import com.yalantis.ucrop.UCrop;

public class PickConfig {
    public static final int PICK_REQUEST_CODE = 10607;
    public static final int MODE_SINGLE_PICK = 1;
    /** The result extra: an ArrayList<String> of the picked paths. */
    public static final String EXTRA_STRING_ARRAYLIST = "data";

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder maxPickSize(int maxPickSize) {
            return this;
        }

        public Builder isneedcamera(boolean isneedcamera) {
            return this;
        }

        public Builder spanCount(int spanCount) {
            return this;
        }

        public Builder actionBarcolor(int color) {
            return this;
        }

        public Builder statusBarcolor(int color) {
            return this;
        }

        public Builder isneedcrop(boolean isneedcrop) {
            return this;
        }

        public Builder setUropOptions(UCrop.Options options) {
            return this;
        }

        public Builder isSqureCrop(boolean isSqureCrop) {
            return this;
        }

        public Builder pickMode(int pickMode) {
            return this;
        }

        public void build() {
            activity.startActivityForResult(new Intent(activity, PickerActivity.class), PICK_REQUEST_CODE);
        }
    }
}
