/*
 * Connects HeaderAdViewView to its layout through ButterKnife: inject looks up the view with id
 * edit_search under source and stores it in mSearch, and reset clears that field again.
 */
package com.elsaria.diabetic.yuntangyi.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class HeaderAdViewView$$ViewInjector<T extends HeaderAdViewView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, and does not return null, when edit_search is absent, so mSearch is
    // never left null after a successful inject.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.edit_search, "field 'mSearch'");
  }

  @Override public void reset(T target) {
    target.mSearch = null;
  }
}
