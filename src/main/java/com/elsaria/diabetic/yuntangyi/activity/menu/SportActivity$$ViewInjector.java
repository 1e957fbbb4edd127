/*
 * Binds SportActivity's title bar, the three value TextViews, the three LinearLayout rows around
 * them and the note EditText; reset clears all ten fields. Several fields are named differently
 * from their ids: title_center, title_right and title_left fill centerTitle, rightTitle and
 * leftTitle, sport_time1 fills sport_time, and ll_nowtime fills ll_nowTime.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class SportActivity$$ViewInjector<T extends SportActivity> implements ButterKnife.Injector<T> {
    /**
     * The description strings carry the field names, not the ids, so a failure for the sport_time1
     * id is reported as field 'sport_time'.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.title_center, "field 'centerTitle'");
      target.centerTitle = (TextView) finder.castView(view, R.id.title_center, "field 'centerTitle'");
      view = finder.findRequiredView(source, R.id.title_right, "field 'rightTitle'");
      target.rightTitle = (TextView) finder.castView(view, R.id.title_right, "field 'rightTitle'");
      view = finder.findRequiredView(source, R.id.title_left, "field 'leftTitle'");
      target.leftTitle = (ImageView) finder.castView(view, R.id.title_left, "field 'leftTitle'");
      view = finder.findRequiredView(source, R.id.sport_nowtime, "field 'sport_nowtime'");
      target.sport_nowtime = (TextView) finder.castView(view, R.id.sport_nowtime, "field 'sport_nowtime'");
      view = finder.findRequiredView(source, R.id.sport_type, "field 'sport_type'");
      target.sport_type = (TextView) finder.castView(view, R.id.sport_type, "field 'sport_type'");
      view = finder.findRequiredView(source, R.id.sport_time1, "field 'sport_time'");
      target.sport_time = (TextView) finder.castView(view, R.id.sport_time1, "field 'sport_time'");
      view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
      // The rows are bound separately from the TextViews inside them, so a click on either area
      // can open the same picker.
      target.ll_time = (LinearLayout) finder.castView(view, R.id.ll_time, "field 'll_time'");
      view = finder.findRequiredView(source, R.id.ll_nowtime, "field 'll_nowTime'");
      target.ll_nowTime = (LinearLayout) finder.castView(view, R.id.ll_nowtime, "field 'll_nowTime'");
      view = finder.findRequiredView(source, R.id.ll_type, "field 'll_type'");
      target.ll_type = (LinearLayout) finder.castView(view, R.id.ll_type, "field 'll_type'");
      view = finder.findRequiredView(source, R.id.sport_beizhu, "field 'sport_beizhu'");
      // sport_beizhu is an EditText because the note is typed by the user, while the other three
      // values are only set by code.
      target.sport_beizhu = (EditText) finder.castView(view, R.id.sport_beizhu, "field 'sport_beizhu'");
    }

    @Override
    public void reset(T target) {
      // Mirrors inject field for field; keep both lists in step when the layout changes.
      target.centerTitle = null;
      target.rightTitle = null;
      target.leftTitle = null;
      target.sport_nowtime = null;
      target.sport_type = null;
      target.sport_time = null;
      target.ll_time = null;
      target.ll_nowTime = null;
      target.ll_type = null;
      target.sport_beizhu = null;
    }
}
