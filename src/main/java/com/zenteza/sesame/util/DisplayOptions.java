/*
 * Builds display options for the image loader. Both factories cache in memory and on disk, decode
 * to RGB_565 and stretch to the target size exactly. They differ only in the placeholder shown
 * while loading, for empty URIs and on failure, and in corner radius, 10 versus 999. Each call
 * returns a new options object.
 */
package com.zenteza.sesame.util;

import android.graphics.Bitmap;

import com.zenteza.sesame.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DisplayOptions {
    public static DisplayImageOptions buildRoundedOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher).displayer(new RoundedBitmapDisplayer(
                        10)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }

    public static DisplayImageOptions buildCircleOptions() {
        return new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.icon_head)
                .showImageForEmptyUri(R.mipmap.icon_head)
                .showImageOnFail(R.mipmap.icon_head).displayer(new RoundedBitmapDisplayer(999))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }
}
