/*
 * Shows a list of names with check marks in a focusable PopupWindow at the bottom of the screen
 * and reports the ticked entries when confirmed. Builder collects the activity, names, button
 * texts, title and listener; build inflates the layout and wires the two buttons; show displays
 * the window. Cancel only dismisses. Confirm reads the ListView's checked positions, dismisses the
 * window, then hands matching index and name lists to the listener.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow.complication;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

import java.util.ArrayList;

/**
 * 底部弹出的多选列表（并发症），确定时回调选中项的下标和名称
 */
public class MultiSelectPopWindow {

    public interface OnConfirmClickListener {
        void onClick(ArrayList<Integer> indexList, ArrayList<String> selectedList);
    }

    private final PopupWindow mPopupWindow;

    private MultiSelectPopWindow(final Builder builder) {
        View view = LayoutInflater.from(builder.activity).inflate(R.layout.pop_multi_select, null);
        // The last argument makes the window focusable, so it receives key events such as back
        // while shown.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        final ListView listView = (ListView) view.findViewById(R.id.multi_select_list);
        // Each row uses the platform's check-mark layout. The adapter positions are the same as
        // the indices in nameArray, which the confirm handler relies on.
        listView.setAdapter(new ArrayAdapter<>(builder.activity, android.R.layout.simple_list_item_multiple_choice, builder.nameArray));
        ((TextView) view.findViewById(R.id.multi_select_title)).setText(builder.title);
        TextView cancel = (TextView) view.findViewById(R.id.multi_select_cancel);
        cancel.setText(builder.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        TextView confirm = (TextView) view.findViewById(R.id.multi_select_confirm);
        confirm.setText(builder.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> indexList = new ArrayList<>();
                ArrayList<String> selectedList = new ArrayList<>();
                // The sparse array holds only positions that were toggled, and get returns false
                // for any other. Walking every name gives ascending order, so ticking rows 3 then
                // 0 yields indexList [0, 3] with the matching names.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < builder.nameArray.size(); i++) {
                    if (checked.get(i)) {
                        indexList.add(i);
                        selectedList.add(builder.nameArray.get(i));
                    }
                }
                mPopupWindow.dismiss();
                // The listener runs after the window has closed and gets new lists on every
                // confirm.
                builder.confirmListener.onClick(indexList, selectedList);
            }
        });
    }

    /** 从 parent 所在窗口底部弹出 */
    public void show(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * build and the confirm handler use nameArray and confirmListener without checks, so set both
     * before calling build. Texts left unset show as empty.
     */
    public static class Builder {
        private final Activity activity;
        private ArrayList<String> nameArray;
        private OnConfirmClickListener confirmListener;
        private String cancel, confirm, title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setNameArray(ArrayList<String> nameArray) {
            // The list is stored, not copied; the confirm handler reads names from it again when
            // confirm is tapped.
            this.nameArray = nameArray;
            return this;
        }

        public Builder setConfirmListener(OnConfirmClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MultiSelectPopWindow build() {
            return new MultiSelectPopWindow(this);
        }
    }
}
