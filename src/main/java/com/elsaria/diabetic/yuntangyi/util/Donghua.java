/*
 * Starts a frame animation in an ImageView as a loading indicator. The constructor loads the
 * donghua drawable, sets it as the view's image and starts it at once, and hide takes the view out
 * of layout.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.elsaria.diabetic.yuntangyi.R;

public class Donghua {
    private Context context;
    private ImageView imageView;
    private AnimationDrawable animationDrawable;


    public Donghua(ImageView imageView, Context context) {
        this.imageView = imageView;
        animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.donghua);
        imageView.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    /**
     * 动画关闭
     */
    public void hide() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The new instance is dropped at once, so hide cannot be called on it later.
     */
    public static void showLoadingAnim(Context context, ImageView iv) {
        new Donghua(iv, context);
    }

}
