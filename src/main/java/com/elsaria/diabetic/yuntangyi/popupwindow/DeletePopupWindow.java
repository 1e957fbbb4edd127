/*
 * Shows a full-screen confirmation popup with a title, a text view, a confirm button (queren)
 * wired to the caller's listener and a remove button that only dismisses. Building it also toggles
 * the soft keyboard. A lift below the layout's top edge dismisses the popup, while touches above
 * it are consumed with no effect.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

public class DeletePopupWindow extends PopupWindow {
    View view;
    TextView pop_title;
    Button remove,queren;
    TextView pop_edt;

    public DeletePopupWindow(Context context, View.OnClickListener itemclick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_delete_text, null);
        pop_title = (TextView)view.findViewById(R.id.pop_title);
        pop_edt = (TextView)view.findViewById(R.id.pop_edt);
        remove = (Button)view.findViewById(R.id.remove);
        queren = (Button)view.findViewById(R.id.queren);

        //切换软键盘的显示状态
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility, hiding it if shown and showing it if
        // hidden; with HIDE_NOT_ALWAYS the hide is skipped when the keyboard was forced open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // The confirm button does not dismiss by itself; any closing happens in the caller's
        // listener.
        queren.setOnClickListener(itemclick);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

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
                    // Dismisses when the lift is below the layout's top edge (y > top), the
                    // reverse of the picker popups; returning true consumes the touch.
                    if (y > top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
