/*
 * Full-screen popup that shows the first food in the supplied list (its name, two values and an
 * image) and asks for a numeric amount. Each edit to the amount rewrites the "food"
 * SharedPreferences file with that amount and the food's fields. The confirm button only calls the
 * caller's listener, while cancel clears that file. The soft keyboard is toggled when the popup is
 * created, and toggled again on cancel or when a touch on the root view ends.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsaria.diabetic.yuntangyi.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AddFoodPopupWindow extends PopupWindow {

    View view;
    TextView pop_food_quxiao;
    TextView pop_food_queren;
    TextView pop_food_name;
    TextView foodlist_kal;
    TextView foodlist_foodweight;
    ImageView pop_food_img;
    EditText pop_addfood_edt;
    ArrayList<HashMap<String, String>> foodData;
    BitmapUtils bitmapUtils;

    /**
     * foodData must hold at least one map. Only element 0 is ever read, and an empty list throws
     * IndexOutOfBoundsException at the first get(0).
     */
    public AddFoodPopupWindow(final Context context, final ArrayList<HashMap<String, String>> foodData,
                              View.OnClickListener itemclick) {
        super(context);
        this.foodData = foodData;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_addfood, null);
        pop_food_quxiao = (TextView) view.findViewById(R.id.pop_food_quxiao);
        pop_food_queren = (TextView) view.findViewById(R.id.pop_food_queren);
        pop_food_name = (TextView) view.findViewById(R.id.pop_food_name);
        foodlist_kal = (TextView) view.findViewById(R.id.foodlist_kal);
        foodlist_foodweight = (TextView) view.findViewById(R.id.foodlist_foodweight);
        pop_food_img = (ImageView) view.findViewById(R.id.pop_food_img);
        pop_addfood_edt = (EditText) view.findViewById(R.id.pop_addfood_edt);

        pop_food_name.setText(foodData.get(0).get("foodName"));
        foodlist_kal.setText(foodData.get(0).get("foodCal"));
        // This TextView is filled from the foodSugar key, the same value that is saved under
        // foodSugar below.
        foodlist_foodweight.setText(foodData.get(0).get("foodSugar"));
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(pop_food_img, foodData.get(0).get("foodImg"));

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        pop_addfood_edt.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);

        pop_addfood_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and commits the whole set again, storing empty text as
                // "0". Example: typing 1 then 5 saves "1" then "15", and deleting both saves "0".
                // If the user never types, this popup writes nothing to the file.
                SharedPreferences sharedPreferences = context.getSharedPreferences("food", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String foodKg = pop_addfood_edt.getText().toString();
                if (foodKg.equals("")) {
                    foodKg = "0";
                }
                editor.putString("foodKg", foodKg);
                editor.putString("foodName", foodData.get(0).get("foodName"));
                editor.putString("foodCal", foodData.get(0).get("foodCal"));
                editor.putString("foodSugar", foodData.get(0).get("foodSugar"));
                editor.putString("foodImg", foodData.get(0).get("foodImg"));
                editor.putString("foodId", foodData.get(0).get("foodId"));
                editor.commit();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The confirm click goes only to the caller's listener. This class neither dismisses nor
        // clears preferences on confirm, so that listener has to.
        pop_food_queren.setOnClickListener(itemclick);
        pop_food_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                //得到InputMethodManager的实例
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // clear() removes every key in the "food" file, not only the ones written above,
                // before the popup closes.
                context.getSharedPreferences("food", Context.MODE_PRIVATE).edit().clear().commit();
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
        // Semi-transparent black, alpha 0xB0 out of 0xFF, filling the screen behind the content.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(cd);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // On release, y above the top of R.id.layout and y below it both dismiss; only y
                // exactly equal to top leaves the popup open. With top = 600, y = 300 or y = 900
                // closes it, but y = 600 does not. Unlike cancel, this path leaves the "food"
                // preferences as they are.
                int top = view.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > top) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        //得到InputMethodManager的实例
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        dismiss();
                    }
                    if (y < top) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        //得到InputMethodManager的实例
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
