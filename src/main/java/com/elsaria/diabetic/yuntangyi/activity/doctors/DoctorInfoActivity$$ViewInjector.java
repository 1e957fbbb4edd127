/*
 * Fills the view fields of DoctorInfoActivity from a layout source and clears them again. inject
 * looks up each of the 22 views by resource id through the ButterKnife finder, casts it to the
 * type of the matching field and assigns it to the target. reset sets the same 22 fields back to
 * null. A field added to one method must be added to the other, or it is either never bound or
 * never released.
 */
package com.elsaria.diabetic.yuntangyi.activity.doctors;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class DoctorInfoActivity$$ViewInjector<T extends DoctorInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps. findRequiredView fails with an error naming the quoted field when
   * the id is not present in the source. castView then converts the found view to the field's
   * declared type, such as ImageView, TextView or LinearLayout, and names the same field if the
   * cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, because each view is needed only until it has
    // been cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.imgPic, "field 'mPic'");
    target.mPic = finder.castView(view, R.id.imgPic, "field 'mPic'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'mName'");
    target.mName = finder.castView(view, R.id.txtName, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'tvChat'");
    target.tvChat = finder.castView(view, R.id.tv_chat, "field 'tvChat'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
    view = finder.findRequiredView(source, R.id.txtZhuzhi, "field 'mZhuzhi'");
    target.mZhuzhi = finder.castView(view, R.id.txtZhuzhi, "field 'mZhuzhi'");
    view = finder.findRequiredView(source, R.id.txtHos_name, "field 'mHos_name'");
    target.mHos_name = finder.castView(view, R.id.txtHos_name, "field 'mHos_name'");
    // title_right is bound like every other view, even though the activity hides it right after
    // binding.
    view = finder.findRequiredView(source, R.id.title_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.title_right, "field 'mRight'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_center, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_chat_text, "field 'tvChatText'");
    target.tvChatText = finder.castView(view, R.id.tv_chat_text, "field 'tvChatText'");
    view = finder.findRequiredView(source, R.id.txtYishizheng, "field 'mYishizheng'");
    target.mYishizheng = finder.castView(view, R.id.txtYishizheng, "field 'mYishizheng'");
    view = finder.findRequiredView(source, R.id.tv_focus_text, "field 'tvFocusText'");
    target.tvFocusText = finder.castView(view, R.id.tv_focus_text, "field 'tvFocusText'");
    view = finder.findRequiredView(source, R.id.tv_shan_right, "field 'mShanRight'");
    target.mShanRight = finder.castView(view, R.id.tv_shan_right, "field 'mShanRight'");
    view = finder.findRequiredView(source, R.id.tv_jianjie_line, "field 'mJianjieLine'");
    target.mJianjieLine = finder.castView(view, R.id.tv_jianjie_line, "field 'mJianjieLine'");
    view = finder.findRequiredView(source, R.id.tv_jianjie_right, "field 'mJianRight'");
    target.mJianRight = finder.castView(view, R.id.tv_jianjie_right, "field 'mJianRight'");
    view = finder.findRequiredView(source, R.id.tv_shanchang_line, "field 'mShanchangLine'");
    target.mShanchangLine = finder.castView(view, R.id.tv_shanchang_line, "field 'mShanchangLine'");
    view = finder.findRequiredView(source, R.id.txtJianjie_content, "field 'mJianjieContent'");
    target.mJianjieContent = finder.castView(view, R.id.txtJianjie_content, "field 'mJianjieContent'");
    view = finder.findRequiredView(source, R.id.txtShanchang_content, "field 'mShanchangContent'");
    target.mShanchangContent = finder.castView(view, R.id.txtShanchang_content, "field 'mShanchangContent'");
    // The four ll ids are containers that the activity uses as click targets, so they are cast to
    // LinearLayout rather than TextView.
    view = finder.findRequiredView(source, R.id.llFocus, "field 'mFocus'");
    target.mFocus = finder.castView(view, R.id.llFocus, "field 'mFocus'");
    view = finder.findRequiredView(source, R.id.llGoutong, "field 'mGoutong'");
    target.mGoutong = finder.castView(view, R.id.llGoutong, "field 'mGoutong'");
    view = finder.findRequiredView(source, R.id.ll_jianjie, "field 'mJianjie'");
    target.mJianjie = finder.castView(view, R.id.ll_jianjie, "field 'mJianjie'");
    view = finder.findRequiredView(source, R.id.ll_shanchang, "field 'mShanchang'");
    target.mShanchang = finder.castView(view, R.id.ll_shanchang, "field 'mShanchang'");
  }

  /**
   * Drops every reference that inject set, so the target no longer holds the views after
   * unbinding. The list must stay in step with inject, field for field.
   */
  @Override public void reset(T target) {
    target.titleLeft = null;
    target.mPic = null;
    target.mName = null;
    target.tvChat = null;
    target.tvFocus = null;
    target.mZhuzhi = null;
    target.mHos_name = null;
    target.mRight = null;
    target.mTitle = null;
    target.tvChatText = null;
    target.mYishizheng = null;
    target.tvFocusText = null;
    target.mShanRight = null;
    target.mJianjieLine = null;
    target.mJianRight = null;
    target.mShanchangLine = null;
    target.mJianjieContent = null;
    target.mShanchangContent = null;
    target.mFocus = null;
    target.mGoutong = null;
    target.mJianjie = null;
    target.mShanchang = null;
  }
}
