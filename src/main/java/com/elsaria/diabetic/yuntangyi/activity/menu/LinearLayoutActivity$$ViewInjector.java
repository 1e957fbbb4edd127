/*
 * Binds LinearLayoutActivity's mRecyclerView field to the view with id mRecyclerView when inject
 * runs, with ButterKnife failing if that view is missing, and sets the field back to null in
 * reset.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;

import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.elsaria.diabetic.yuntangyi.R;

public class LinearLayoutActivity$$ViewInjector<T extends LinearLayoutActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
