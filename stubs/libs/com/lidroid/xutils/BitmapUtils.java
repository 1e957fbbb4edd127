// Stand-in for xUtils 2 BitmapUtils: display() hands the image load on to Glide, bound (like xUtils) to no
// activity lifecycle, so a late response may still show its picture.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(ImageView container, String uri) {
        Glide.with(context.getApplicationContext()).load(uri).into(container);
    }
}
