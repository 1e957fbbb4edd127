/*
 * Binds ShopActivity's five view fields (title texts, back icon, refreshable list and
 * confirm-order button) by looking up each layout id in the source and casting the view to the
 * field's type; reset nulls all five. A missing id makes findRequiredView fail with a message
 * naming the field, so the layout must contain every one of these ids.
 */
package com.elsaria.diabetic.yuntangyi.activity.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.elsaria.diabetic.yuntangyi.R;

public class ShopActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.shop.ShopActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'centerTitle'");
    target.centerTitle = (TextView) finder.castView(view, R.id.title_center, "field 'centerTitle'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.title_left, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mCvRefreshGridRecyclerView'");
    target.mCvRefreshGridRecyclerView = (FamiliarRefreshRecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mCvRefreshGridRecyclerView'");
    // Only the binding happens here; ShopActivity attaches the button's click listener, which
    // compares the item price with mSign.
    view = finder.findRequiredView(source, R.id.btn_confirm_order, "field 'mConfirmOrder'");
    target.mConfirmOrder = (Button) finder.castView(view, R.id.btn_confirm_order, "field 'mConfirmOrder'");
  }

  @Override public void reset(T target) {
    target.centerTitle = null;
    target.backImg = null;
    target.title_right = null;
    target.mCvRefreshGridRecyclerView = null;
    target.mConfirmOrder = null;
  }
}
