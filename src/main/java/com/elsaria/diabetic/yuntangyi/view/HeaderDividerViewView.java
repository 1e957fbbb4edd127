/*
 * Adds a divider header holding a search row to a ListView. The entity string is not read. Tapping
 * either the row container rl_search or the edit_search field starts SearchActivity.
 */
package com.elsaria.diabetic.yuntangyi.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.doctors.SearchActivity;

public class HeaderDividerViewView extends HeaderViewInterface<String> {
	/**
	 * Shadows the base mContext with the same Activity passed to the constructor.
	 */
	private Activity mContext;
	public HeaderDividerViewView(Activity context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void getView(String entity, ListView listView) {
		View view = mInflate.inflate(R.layout.header_divider_layout, listView, false);
		RelativeLayout rlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
		EditText editSearch = (EditText) view.findViewById(R.id.edit_search);
		// The container and the text field each get their own listener instance, so a tap on
		// either one gives the same result.
		rlSearch.setOnClickListener(new MyOnClickListener());
		editSearch.setOnClickListener(new MyOnClickListener());
		listView.addHeaderView(view);
	}

	/**
	 * Stateless listener that starts SearchActivity from the hosting Activity.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mContext.startActivity(new Intent(mContext, SearchActivity.class));
		}
		
	}
}
