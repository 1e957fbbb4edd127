/*
 * Binds four views of a MessageFragmentNeed into its fields on inject and sets them back to null
 * on reset.
 */
package com.elsaria.diabetic.yuntangyi.MenuFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class MessageFragmentNeed$$ViewInjector<T extends MessageFragmentNeed>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Three views are cast to their field types. fl_news is kept as a plain View, so any view type
    // with that id is accepted.
    target.nothing = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.nothing, "field 'nothing'"), R.id.nothing, "field 'nothing'"));
    target.donghua_img = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.donghua_img, "field 'donghua_img'"), R.id.donghua_img, "field 'donghua_img'"));
    target.tv_nodatas = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_nodatas, "field 'tv_nodatas'"), R.id.tv_nodatas, "field 'tv_nodatas'"));
    target.fl_news = ((View)finder.findRequiredView(source, R.id.fl_news, "field 'fl_news'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.nothing = null;
    target.donghua_img = null;
    target.tv_nodatas = null;
    target.fl_news = null;
  }
}
