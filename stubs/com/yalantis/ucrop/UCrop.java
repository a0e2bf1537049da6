// Stand-in for the uCrop library's com.yalantis.ucrop.UCrop: only UCrop.Options, which the app
// hands the picker. The picker stand-in does no cropping, so the options are only kept.
package com.yalantis.ucrop;

import android.graphics.Bitmap;

public class UCrop {

    public static class Options {
        public Bitmap.CompressFormat compressionFormat;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressionFormat = format;
        }
    }
}
