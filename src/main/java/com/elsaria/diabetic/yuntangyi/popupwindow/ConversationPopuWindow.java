/*
 * Shows a full-screen popup with one delete button whose click goes straight to the caller's
 * listener. It uses the shared bottom animation and a dimmed backdrop.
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

//弹窗
public class ConversationPopuWindow extends PopupWindow {
    View view;
    Button deleteButton;


    public ConversationPopuWindow(Context context, View.OnClickListener itemclick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.conversation_pop, null);
        deleteButton = (Button) view.findViewById(R.id.deleteButton);


        deleteButton.setOnClickListener(itemclick);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(cd);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Unlike the picker popups, this one dismisses when the finger lifts at or
                    // below the layout's top edge, meaning a y greater than top. Every touch
                    // reaching the root view is consumed by returning true.
                    if (y > top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }


}
