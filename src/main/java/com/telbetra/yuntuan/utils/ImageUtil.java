/*
 * Loads an image URL with Glide into a view, passing it through GlideCircleTransform so it shows
 * as a circle.
 */
package com.telbetra.yuntuan.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtil {

    /**
     * 加载网络图片并裁成圆形
     */
    public static void showImageByRounded(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).transform(new GlideCircleTransform(context)).into(imageView);
    }
}
