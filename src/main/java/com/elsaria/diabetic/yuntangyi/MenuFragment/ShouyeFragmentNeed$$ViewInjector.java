/*
 * Binds ShouyeFragmentNeed's eighteen view fields to views in the source and attaches no click
 * listeners. inject resolves each id with findRequiredView, casts the found view to the declared
 * type of its field and assigns it to the target. reset sets the same eighteen fields back to
 * null. Adding a field means adding a lookup pair in inject and a null assignment in reset.
 */
package com.elsaria.diabetic.yuntangyi.MenuFragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class ShouyeFragmentNeed$$ViewInjector<T extends ShouyeFragmentNeed> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required, so a source missing any of these ids makes inject fail at that id,
     * and the fields after it stay unset. The quoted text names the field in that error.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup. It only carries each found view into
        // castView.
        View view;
        view = finder.findRequiredView(source,  R.id.centerLay, "field 'centerLay'");
        // castView takes its target type from the field being assigned. If the view's class in the
        // layout does not match, inject fails here rather than at first use.
        target.centerLay = finder.castView(view,  R.id.centerLay, "field 'centerLay'");
        view = finder.findRequiredView(source,  R.id.lay_oralmedicine, "field 'lay_oralmedicine'");
        target.lay_oralmedicine = finder.castView(view,  R.id.lay_oralmedicine, "field 'lay_oralmedicine'");
        view = finder.findRequiredView(source,  R.id.lay_food, "field 'lay_food'");
        target.lay_food = finder.castView(view,  R.id.lay_food, "field 'lay_food'");
        view = finder.findRequiredView(source,  R.id.lay_insulin, "field 'lay_insulin'");
        target.lay_insulin = finder.castView(view,  R.id.lay_insulin, "field 'lay_insulin'");
        view = finder.findRequiredView(source,  R.id.iv_record, "field 'ivRecord'");
        target.ivRecord = finder.castView(view,  R.id.iv_record, "field 'ivRecord'");
        view = finder.findRequiredView(source,  R.id.lay_record, "field 'lay_record'");
        target.lay_record = finder.castView(view,  R.id.lay_record, "field 'lay_record'");
        view = finder.findRequiredView(source,  R.id.lay_blood, "field 'lay_blood'");
        target.lay_blood = finder.castView(view,  R.id.lay_blood, "field 'lay_blood'");
        view = finder.findRequiredView(source,  R.id.lay_low_blood, "field 'lay_low_blood'");
        target.lay_low_blood = finder.castView(view,  R.id.lay_low_blood, "field 'lay_low_blood'");
        view = finder.findRequiredView(source,  R.id.shouye_lastdate, "field 'shouye_lastdate'");
        target.shouye_lastdate = finder.castView(view,  R.id.shouye_lastdate, "field 'shouye_lastdate'");
        view = finder.findRequiredView(source,  R.id.shouye_lasttime, "field 'shouye_lasttime'");
        target.shouye_lasttime = finder.castView(view,  R.id.shouye_lasttime, "field 'shouye_lasttime'");
        view = finder.findRequiredView(source,  R.id.shouye_lastblood, "field 'shouye_lastblood'");
        target.shouye_lastblood = finder.castView(view,  R.id.shouye_lastblood, "field 'shouye_lastblood'");
        view = finder.findRequiredView(source,  R.id.rl_my_doctor, "field 'rlMyDoctor'");
        target.rlMyDoctor = finder.castView(view,  R.id.rl_my_doctor, "field 'rlMyDoctor'");
        // mAdView and the fields below follow the same required lookup and cast, so their ids must
        // also exist in the layout.
        view = finder.findRequiredView(source,  R.id.ad_view, "field 'mAdView'");
        target.mAdView = finder.castView(view,  R.id.ad_view, "field 'mAdView'");
        view = finder.findRequiredView(source,  R.id.red_message_num, "field 'red_message_num'");
        target.red_message_num = finder.castView(view,  R.id.red_message_num, "field 'red_message_num'");
        view = finder.findRequiredView(source,  R.id.denglvDonghua, "field 'denglvDonghua'");
        target.denglvDonghua = finder.castView(view,  R.id.denglvDonghua, "field 'denglvDonghua'");
        view = finder.findRequiredView(source,  R.id.circleProgressbar, "field 'circleProgressbar'");
        target.circleProgressbar = finder.castView(view,  R.id.circleProgressbar, "field 'circleProgressbar'");
        view = finder.findRequiredView(source,  R.id.iv_home_scan, "field 'iv_home_scan'");
        target.iv_home_scan = finder.castView(view,  R.id.iv_home_scan, "field 'iv_home_scan'");
        view = finder.findRequiredView(source,  R.id.img_title_right, "field 'img_title_right'");
        target.img_title_right = finder.castView(view,  R.id.img_title_right, "field 'img_title_right'");
    }

    /**
     * Clears the same eighteen fields inject set. After reset, the target must not touch them
     * until inject runs again.
     */
    @Override public void reset(T target) {
        target.centerLay = null;
        target.lay_oralmedicine = null;
        target.lay_food = null;
        target.lay_insulin = null;
        target.ivRecord = null;
        target.lay_record = null;
        target.lay_blood = null;
        target.lay_low_blood = null;
        target.shouye_lastdate = null;
        target.shouye_lasttime = null;
        target.shouye_lastblood = null;
        target.rlMyDoctor = null;
        target.mAdView = null;
        target.red_message_num = null;
        target.denglvDonghua = null;
        target.circleProgressbar = null;
        target.iv_home_scan = null;
        target.img_title_right = null;
    }
}
