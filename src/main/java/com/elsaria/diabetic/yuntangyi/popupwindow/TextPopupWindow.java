/*
 * Collects a line of text in a full-screen popup that slides in from the bottom. On every change
 * the text is copied into the "info_update" preferences under "name", so the stored value is
 * current whenever the caller's confirm listener runs. Cancel dismisses the popup, while confirm
 * is left entirely to the caller. The root's touch listener dismisses on a release below the
 * panel's top edge and swallows every other touch.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

public class TextPopupWindow extends PopupWindow {

    View view;
    TextView pop_title;
    EditText pop_edt;
    Button remove, queren;

    /**
     * context is final because the TextWatcher below reads preferences through it.
     */
    public TextPopupWindow(final Context context, OnClickListener itemclick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_mine_text, null);
        pop_title = (TextView) view.findViewById(R.id.pop_title);
        pop_edt = (EditText) view.findViewById(R.id.pop_edt);
        remove = (Button) view.findViewById(R.id.remove);
        queren = (Button) view.findViewById(R.id.queren);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open. The
        // second argument is the hide flag, used only when the toggle ends up hiding the keyboard.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        pop_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on each keystroke, paste or deletion, and each change triggers one
                // synchronous commit. Clearing the field stores an empty string instead of
                // removing the key.
                SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The whole field is read rather than s; both hold the updated text by the time
                // onTextChanged runs.
                editor.putString("name", pop_edt.getText().toString());
                editor.commit();
            }

            // TextWatcher requires these two methods, but only onTextChanged has work to do.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Confirm does not close the popup itself, so the caller's listener must dismiss it if
        // needed.
        queren.setOnClickListener(itemclick);
        remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
            public boolean onTouch(View arg0, MotionEvent event) {
                // getTop gives the panel's top edge as it was last laid out, read when each touch
                // arrives.
                int top = view.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Here y > top closes the popup on a release below the panel's top edge, the
                    // opposite test from the bottom pickers. Child views that consume their own
                    // touches, such as the buttons, keep those touches from reaching this
                    // listener.
                    if (y > top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
