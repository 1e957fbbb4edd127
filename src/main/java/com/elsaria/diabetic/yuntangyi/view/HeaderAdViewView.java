/*
 * Adds an ad header, with a search box, to a ListView for a list of image URLs. Base fillView
 * drops a null or empty list before getView runs. getView inflates header_ad_layout, binds
 * mSearch, builds one ImageView per URL and attaches the header. Clicking the search box opens
 * SearchActivity.
 */
package com.elsaria.diabetic.yuntangyi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.doctors.SearchActivity;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 写数据后转移listview
 */
public class HeaderAdViewView extends HeaderViewInterface<List<String>>{
	/**
	 * Holds one ImageView per URL from the most recent getView call, in list order.
	 */
	private List<ImageView> ivList = new ArrayList<ImageView>();
    @InjectView(R.id.edit_search)
    EditText mSearch;
    /**
     * Same Activity as the base mContext, kept here for the bitmap helper.
     */
    private Context context;
	public HeaderAdViewView(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void getView(List<String> entity ,ListView listView) {
		View view = mInflate.inflate(R.layout.header_ad_layout, listView, false);
        // Must run before mSearch is used below, because mSearch stays null until injection binds
        // it from the inflated view.
        ButterKnife.inject(this,view);
        dealWithTheView(entity);
		listView.addHeaderView(view);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
            }
        });
	}

	private void dealWithTheView(List<String> entity) {
		// Cleared first so a second fill replaces the images instead of appending, for example
		// three URLs twice giving three views, not six.
		ivList.clear();
		int size = entity.size();
		for (int i = 0 ; i < size; i++) {
			ivList.add(createImageView(entity.get(i)));
		}
	}

	private ImageView createImageView(String url) {
		ImageView imageView = new ImageView(mContext);
		// Both dimensions fill the parent, and AbsListView params are the type list children use.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Image loading is handed to the helper from Tools.backBitmapUtils, and the view is
		// returned at once.
		Tools.backBitmapUtils(context).display(imageView, url);
		return imageView;
	}	
}
