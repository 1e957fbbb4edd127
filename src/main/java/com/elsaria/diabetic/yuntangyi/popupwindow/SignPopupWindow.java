/*
 * Shows a given string in a full-screen popup that slides in from the top (AnimTop) over a dimmed
 * background. The text is set once in the constructor. Dismissal comes only from the touch
 * listener, which fires on a release below the content panel's top edge. This is the reverse of
 * the bottom-sliding popups, which test for touches above that edge.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

public class SignPopupWindow extends PopupWindow {

	View view;
	TextView tvSignIs;
	/**
	 * Holds the same string that is passed to setText below.
	 */
	String sign;

	public SignPopupWindow(Context context, String sign, OnClickListener itemclick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.sign = sign;
		view = inflater.inflate(R.layout.pop_sign_text, null);
		tvSignIs = (TextView) view.findViewById(R.id.tv_sign_is);
		tvSignIs.setText(sign);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimTop);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(cd);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// getTop is read at touch time, after layout has placed the panel.
				int top = view.findViewById(R.id.layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// y > top selects every point below the panel's top edge, where the
					// bottom-sliding popups test y < top instead.
					if (y > top) {
						dismiss();
					}
				}
				// The touch is consumed whether or not it dismissed the popup.
				return true;
			}
		});
	}
}
