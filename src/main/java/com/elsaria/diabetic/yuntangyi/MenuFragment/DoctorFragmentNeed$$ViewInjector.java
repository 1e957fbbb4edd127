/*
 * Binds the views of a DoctorFragmentNeed into its fields and clears them again. inject looks up
 * each of seven ids in source, casts the view to the field's type and assigns it. reset sets the
 * same seven fields back to null, so the fragment keeps no stale view references.
 */
package com.elsaria.diabetic.yuntangyi.MenuFragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.view.FilterView;
import com.elsaria.diabetic.yuntangyi.view.SmoothListView.SmoothListView;

public class DoctorFragmentNeed$$ViewInjector<T extends DoctorFragmentNeed>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Every view here is required. ButterKnife's findRequiredView fails when the id is absent from
    // source, and castView fails when the view is not of the cast type. The quoted field name goes
    // into that error message.
    target.smoothListView = ((SmoothListView)finder.castView(finder.findRequiredView(source, R.id.lv_doctor, "field 'smoothListView'"), R.id.lv_doctor, "field 'smoothListView'"));
    target.fvTopFilter = ((FilterView)finder.castView(finder.findRequiredView(source, R.id.fv_top_filter, "field 'fvTopFilter'"), R.id.fv_top_filter, "field 'fvTopFilter'"));
    target.donghuaRelative = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.donghuaRelative, "field 'donghuaRelative'"), R.id.donghuaRelative, "field 'donghuaRelative'"));
    target.nothing = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.nothing, "field 'nothing'"), R.id.nothing, "field 'nothing'"));
    target.loadagain = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.loadagain, "field 'loadagain'"), R.id.loadagain, "field 'loadagain'"));
    target.donghuaImg = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.donghua_img, "field 'donghuaImg'"), R.id.donghua_img, "field 'donghuaImg'"));
    target.btnLoadagain = ((Button)finder.castView(finder.findRequiredView(source, R.id.btn_loadagain, "field 'btnLoadagain'"), R.id.btn_loadagain, "field 'btnLoadagain'"));
  }
  
  @Override
  public void reset(T target)
  {
    // This must clear exactly the fields that inject assigned, so any field added above needs a
    // matching null here.
    target.smoothListView = null;
    target.fvTopFilter = null;
    target.donghuaRelative = null;
    target.nothing = null;
    target.loadagain = null;
    target.donghuaImg = null;
    target.btnLoadagain = null;
  }
}
