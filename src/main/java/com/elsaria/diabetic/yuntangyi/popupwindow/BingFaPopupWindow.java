/*
 * Popup built around a PickerView for choosing one entry of the given list, where each entry is an
 * id character, a separator, then text. The starting choice comes from bing or from a built-in
 * default, and each scroll stores the chosen text in bingfaString. Cancel, or a release above the
 * layout, dismisses the popup. On any dismissal, if confirmed is true, the dismiss listener splits
 * bingfaString and saves the text and the id into the "info_update" preferences.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.PickerView;

import java.util.List;

public class BingFaPopupWindow extends PopupWindow {
    public static final String TAG = "BingFaPopupWindow";
    PickerView bingfa;
    /**
     * Default starting choice, used when bing is empty, "0." or "."; it is also what gets saved if
     * the user confirms without scrolling.
     */
    String bingfaString = "2.高血脂";
    Button bingfa_cancel, bingfa_ok;
    LinearLayout ll_all;
    List<String> data;
    View view;

    Context context;

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * Never set to true inside this class. The caller, for instance in its ok listener, must call
     * setConfirmed(true) before dismiss() for the choice to be saved.
     */
    boolean confirmed = false;

    public BingFaPopupWindow(final Context context, List<String> data, String bing, View.OnClickListener itemclick) {
        super(context);
        this.context = context;
        this.data = data;
        // bing must not be null, since equals is called on it.
        if (!bing.equals("") && !bing.equals("0.") && !bing.equals(".")) {
            bingfaString = bing;
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_bingfa, null);
        bingfa = (PickerView) view.findViewById(R.id.bingfa);
        ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
        bingfa_cancel = (Button) view.findViewById(R.id.bingfa_cancel);
        bingfa_ok = (Button) view.findViewById(R.id.bingfa_ok);
        bingfa.setData(data);
        // data must be non-empty, because get(0) here throws on an empty list.
        bingfa.setFir(data.get(0));
        bingfa.setLast(data.get(data.size() - 1));
        bingfa.setSelected(getIndex(bingfaString));
        bingfa.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {

                bingfaString = text;

            }
        });
        bingfa_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bingfa_ok.setOnClickListener(itemclick);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(cd);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                if (confirmed) {

                    SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The text is everything from index 2 on, and the id is the single first
                    // character. So "2.高血脂" saves bingfa as "高血脂" and bingfa_id as "2". A string
                    // shorter than two characters makes substring(2) throw.
                    editor.putString("bingfa", bingfaString.substring(2, bingfaString.length()));
                    editor.putString("bingfa_id", bingfaString.substring(0, 1));
                    editor.commit();
                }

            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                int top = view.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Returns the position of the exact match for con, or data.size() / 2 when nothing matches;
     * with five entries and no match it picks index 2.
     */
    public int getIndex(String con) {
        int zhong = data.size() / 2;
        for (int i = 0; i < data.size(); i++) {
            if (con.equals(data.get(i))) {
                zhong = i;
                break;
            }
        }
        return zhong;
    }

}
