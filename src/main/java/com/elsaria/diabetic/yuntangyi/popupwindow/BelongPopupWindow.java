/*
 * Full-screen popup with two choices, belong_mz and belong_bf, whose clicks go to the caller's
 * listener, plus a remove button that only dismisses. A release above the top of R.id.layout also
 * dismisses it.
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
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

public class BelongPopupWindow extends PopupWindow {

    View view;
    TextView belong_MZ;
    TextView belong_BF;
    Button remove;

    public BelongPopupWindow(Context context, View.OnClickListener itemclick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_mine_belong, null);
        belong_MZ = (TextView) view.findViewById(R.id.belong_mz);
        belong_BF = (TextView) view.findViewById(R.id.belong_bf);
        remove = (Button) view.findViewById(R.id.remove);
        // Both choices share one listener, which must tell them apart by view id; the popup does
        // not close itself after either click.
        belong_MZ.setOnClickListener(itemclick);
        belong_BF.setOnClickListener(itemclick);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(cd);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                int top = view.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only releases above the layout's top close the popup; releases on or below
                    // it are consumed by the return true below and do nothing. Example: with top =
                    // 600, a release at y = 300 closes it and one at y = 900 does not.
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
