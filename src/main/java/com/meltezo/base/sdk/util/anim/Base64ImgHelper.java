/*
 * Decodes the two action-button bitmaps from drawable resources through the app context; each call
 * decodes a new Bitmap, with no caching.
 */
package com.meltezo.base.sdk.util.anim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltezo.base.sdk.R;
import com.meltezo.base.sdk.util.ContextUtils;

/**
 * The action-button images of the native ad layout.
 */
public class Base64ImgHelper {

    public static Bitmap btn_ad_download() {
        return decode(R.drawable.btn_ad_download);
    }

    public static Bitmap btn_ad_see_more() {
        return decode(R.drawable.btn_ad_see_more);
    }

    private static Bitmap decode(int resId) {
        return BitmapFactory.decodeResource(ContextUtils.getContext().getResources(), resId);
    }
}
