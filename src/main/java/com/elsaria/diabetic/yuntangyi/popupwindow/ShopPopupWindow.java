/*
 * Shows a title, a text view and two buttons in a full-screen popup that slides in from the bottom
 * over a dimmed background. Only the confirm button is forwarded to the caller's listener. The
 * cancel button dismisses the popup. No touch listener is installed on the root, so no code here
 * closes the popup on a tap over the dimmed area.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

public class ShopPopupWindow extends PopupWindow {

	View view;
	/**
	 * These views have package access, so code in the same package can reach them after
	 * construction.
	 */
	TextView pop_title, pop_edt;
	Button remove, queren;

	public ShopPopupWindow(Context context, OnClickListener itemclick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.pop_shop_text, null);
		pop_title = (TextView) view.findViewById(R.id.pop_title);
		pop_edt = (TextView) view.findViewById(R.id.pop_edt);
		remove = (Button) view.findViewById(R.id.remove);
		queren = (Button) view.findViewById(R.id.queren);

		// Confirm does not dismiss the popup by itself; closing it is left to the caller's
		// listener.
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
		// Alpha 0xb0 over black gives the same translucent scrim as the other popups in this
		// package.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(cd);
	}
}
