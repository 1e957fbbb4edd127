/*
 * A full-screen prompt whose text field copies every change into the "name" key of the
 * "info_update" preferences file, so the stored value tracks the latest text. Only the confirm
 * button is wired up, and it goes to the caller's listener; no touch listener is set on the root
 * view.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

public class PromptPopupWindow extends PopupWindow {
    View view;
    TextView pop_title;
    /**
     * Text field whose content is saved on every change; the watcher reads it from the view rather
     * than from the callback's CharSequence.
     */
    TextView pop_edt;
    Button queren;

    public PromptPopupWindow(final Context context, View.OnClickListener itemclick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_mine_prompt, null);

        pop_title = (TextView) view.findViewById(R.id.pop_title);
        pop_edt = (TextView) view.findViewById(R.id.pop_edt);
        queren = (Button) view.findViewById(R.id.queren);
        pop_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // commit writes synchronously on each keystroke, so the stored value matches the
                // field once the callback returns; clearing the field stores an empty string.
                SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("name",pop_edt.getText().toString());
                editor.commit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Confirm goes to the caller's listener; the popup is not dismissed here.
        queren.setOnClickListener(itemclick);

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
    }
}
