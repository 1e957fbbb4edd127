/*
 * Full-screen confirm dialog that shows a caller-supplied title and message over a translucent
 * dark backdrop, sliding in with AnimBottom. The confirm text view runs the caller's click
 * listener. The cancel text view, and a touch lifting below the top of the view with id layout,
 * both dismiss it. Nothing is stored; the popup only routes the two choices.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

/**
 * 报到邀约提示框
 * */

public class YaoyuePopupwindow extends PopupWindow {

    View view;
    TextView pop_yaoyue_title,pop_yaoyue_quxiao,pop_yaoyue_queren,pop_yaoyue_content;

    public YaoyuePopupwindow(final Context context, String content, View.OnClickListener itemclick, String title) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_yaoyue, null);

        pop_yaoyue_title = (TextView)view.findViewById(R.id.pop_yaoyue_title);
        pop_yaoyue_quxiao = (TextView)view.findViewById(R.id.pop_yaoyue_quxiao);
        pop_yaoyue_queren = (TextView)view.findViewById(R.id.pop_yaoyue_queren);
        pop_yaoyue_content = (TextView)view.findViewById(R.id.pop_yaoyue_content);

        pop_yaoyue_content.setText(content);
        pop_yaoyue_title.setText(title);
        // The caller's listener decides what confirm does, including whether to dismiss; this
        // class attaches nothing else to it.
        pop_yaoyue_queren.setOnClickListener(itemclick);
        pop_yaoyue_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // Returns true for every event, so touches never reach views behind; only an ACTION_UP
        // with y greater than the layout view's top closes the popup.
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
