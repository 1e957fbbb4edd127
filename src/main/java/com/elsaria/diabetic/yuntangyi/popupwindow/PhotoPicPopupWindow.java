/*
 * A full-screen popup with a translucent dark background that offers two actions, photographButton
 * and photoButton, both reporting to the caller's click listener, plus a remove button that only
 * dismisses it. It also closes on a touch release whose y lies below the top edge of the inner
 * view with id layout.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elsaria.diabetic.yuntangyi.R;

public class PhotoPicPopupWindow extends PopupWindow {
    Button photographButton;
    Button photoButton;
    Button remove;
    View view;

    // 选择拍照或相册的弹出框
    public PhotoPicPopupWindow(Context context, View.OnClickListener itemclick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.photo_main_pop, null);
        photographButton = (Button) view.findViewById(R.id.photographButton);
        photoButton = (Button) view.findViewById(R.id.photoButton);
        remove = (Button) view.findViewById(R.id.remove);

        // Both buttons share the caller's listener, which receives the clicked view; neither
        // button dismisses the popup here.
        photographButton.setOnClickListener(itemclick);
        photoButton.setOnClickListener(itemclick);
        remove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // view添加OnTouchListener监听，根据触屏位置判断是否销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View arg0, MotionEvent event) {
                // Read on each touch, so the layout's current position is used.
                int top = view.findViewById(R.id.layout).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release strictly below the layout's top edge closes the popup; one above
                    // it is consumed with no effect.
                    if (y > top) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }
}
