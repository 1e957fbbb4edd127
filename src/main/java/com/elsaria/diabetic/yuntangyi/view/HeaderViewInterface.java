/*
 * Base for ListView headers. The constructor keeps the Activity and its LayoutInflater for
 * subclasses. fillView rejects a null entity or an empty List, then stores the entity and calls
 * the subclass getView. It returns whether a header was built.
 */
package com.elsaria.diabetic.yuntangyi.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

public abstract class HeaderViewInterface<T> {
	protected Activity mContext;
	protected LayoutInflater mInflate;
	protected T mEntity;
	public HeaderViewInterface(Activity context) {
		mContext = context;
		mInflate = LayoutInflater.from(context);
	}
	public boolean fillView(T entity , ListView listView){
		if (entity == null) {
			return false;
		}
		// An empty list returns false before getView, so no header is added.
		if (entity instanceof List<?>) {
			List<?> list = (List<?>) entity;
			if (list.size() == 0) {
				return false;
			}
		}
		// Stored before getView, so subclasses can read mEntity while building.
		mEntity = entity;
		getView(entity, listView);
		return true;
	}
	
	protected abstract void getView(T entity, ListView listView);
}
