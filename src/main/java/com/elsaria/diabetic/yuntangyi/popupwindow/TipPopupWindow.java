/*
 * Shows a full-screen tip popup from the pop_tip_text layout over a translucent dark backdrop,
 * sliding in with the AnimTop style. It holds no data; its only behaviour is a touch handler that
 * dismisses it when a finger lifts below the top edge of the view with id layout.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elsaria.diabetic.yuntangyi.R;

/**
 * 提示弹窗
 */
public class TipPopupWindow extends PopupWindow {
    View view;

    public  TipPopupWindow(Context context){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_tip_text, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimTop);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // Consumes every touch on the root view; only an ACTION_UP whose y is greater than that
        // view's top closes the popup, so lifts above it do nothing.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
