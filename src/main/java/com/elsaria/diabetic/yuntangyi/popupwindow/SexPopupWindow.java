/*
 * Shows two choice rows and a close button in a full-screen popup that slides in from the bottom
 * over a dimmed background. Clicks on either choice go to the caller's listener, which decides
 * what each choice means and whether to close the popup. The close button dismisses the popup. So
 * does lifting a finger on the dimmed area above the content panel.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

public class SexPopupWindow extends PopupWindow {

	View view;
	TextView sex_man, sex_woman;
	Button remove;

	public SexPopupWindow(Context context, OnClickListener itemclick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.pop_mine_sex, null);
		sex_man = (TextView) view.findViewById(R.id.sex_man);
		sex_woman = (TextView) view.findViewById(R.id.sex_woman);
		remove = (Button) view.findViewById(R.id.remove);
		sex_man.setOnClickListener(itemclick);
		sex_woman.setOnClickListener(itemclick);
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
		// ColorDrawable takes ARGB, so alpha 0xb0 (176 of 255, about 69%) over black gives a
		// translucent scrim behind the full-screen content.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(cd);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// The panel's top edge is read when each touch arrives, because a view's position
				// is only known after layout has run.
				int top = view.findViewById(R.id.layout).getTop();
				int y = (int) event.getY();
				// Only the release is tested, so a drag that starts on the scrim and ends on the
				// panel does not dismiss.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root, so nothing passes
				// through to the screen beneath.
				return true;
			}
		});
	}

}
