/*
 * Shows a paged news list for one column id, with a slide carousel header, pull-to-refresh and
 * load-more. initView starts the first request. getZixunlist posts the params, parses the reply
 * with Gson into listModel and arrayList, and saves the list under this column's cache key. It
 * then sends SET_NEWSLIST to handler, which builds the header and adapter once and afterwards only
 * notifies the adapter; on network failure the saved list is shown instead. The fields isUp, page
 * and state are shared by the refresh, load-more and event paths, and they decide whether a reply
 * replaces or extends arrayList and how the adapter is told.
 */
package com.elsaria.diabetic.yuntangyi.activity.zixun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.ZiXunAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseFragment;
import com.elsaria.diabetic.yuntangyi.base.ImageCycleView;
import com.elsaria.diabetic.yuntangyi.base.ZixunEvent;
import com.elsaria.diabetic.yuntangyi.model.ZiXunListModel;
import com.elsaria.diabetic.yuntangyi.util.ACache;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.Donghua;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.elsaria.diabetic.yuntangyi.view.SmoothListView.SmoothListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 类描述：资讯
 */
public class NewFragment extends BaseFragment implements AdapterView.OnItemClickListener, SmoothListView.ISmoothListViewListener {
	public static final String TAG = "NewFragment";
	@InjectView(R.id.lv_zixun)
	SmoothListView mListView;
	@InjectView(R.id.nothing)
	RelativeLayout nothing;
	@InjectView(R.id.loadagain)
	RelativeLayout loadagain;
	@InjectView(R.id.donghuaRelative)
	RelativeLayout donghuaRelative;
	@InjectView(R.id.donghua_img)
	ImageView donghua_img;
	@InjectView(R.id.btn_loadagain)
	Button btn_loadagain;
	public static final int SET_NEWSLIST = 0;
	Activity activity;

	private ImageCycleView mAdView;
	private boolean isResp_image = true;
	private ArrayList<String> mImageUrl = null;
	/**
	 * Items shown by the adapter; handler creates the adapter on the object held here the first
	 * time it runs.
	 */
	private ArrayList<ZiXunListModel.ListBeanX.ListBean> arrayList;
	ZiXunListModel listModel;
	private List<ZiXunListModel.ListBeanX.SlideBean> slideList;
	ZiXunAdapter ziXunAdapter;
	/**
	 * Maps each slide image URL to its link; filled in handler, read by onImageClick through the
	 * image view's tag.
	 */
	private HashMap<String, String> hmIndex;
	private String id;
	/**
	 * Page number sent with each request: 0 on first load and refresh, raised by one per
	 * load-more.
	 */
	private int page = 0;
	/**
	 * True when the next reply should replace arrayList rather than append to it.
	 */
	private boolean isUp = true;
	String[] title;
	String[] content;
	String[] link;
	String[] pics;
	String text;
	/**
	 * Picks the cache key from key, so it must be 0, 1 or 2.
	 */
	private int columnIndex;

	public int getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	private ACache mCache;
	/**
	 * -1 before any pull, 2 after a refresh, 1 after a load-more; handler uses it to choose the
	 * adapter notification.
	 */
	private int state = -1;
	/**
	 * Stays true until a reply adds items; a null list while it is still true shows the empty view
	 * instead of a toast.
	 */
	private boolean isFirst = true;
	/**
	 * Cache keys for saved item lists, one per column index.
	 */
	String[] key = {"zixun_list_a", "zixun_list_b", "zixun_list_c"};

	/**
	 * Used only to delay the refresh and load-more work.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		}

		;
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the column id before super; the fragment must be created with arguments, or
		// getArguments() returns null here.
		id = getArguments().getString("id");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	protected int getLayoutViewId() {
		return R.layout.news_fragment;
	}

	@Override
	protected void initAllView(Bundle savedInstanceState) {
		// 事件总线
		if (!EventBus.getDefault().isRegistered(this)) {
			// The isRegistered check keeps a repeated initAllView from registering twice, which
			// EventBus rejects.
			EventBus.getDefault().register(this);
		}
		initView();

	}

	private void initView() {
		donghuaRelative.setVisibility(View.VISIBLE);
		mListView.setOnItemClickListener(this);
		mListView.setRefreshEnable(true);
		mListView.setLoadMoreEnable(true);
		mListView.setSmoothListViewListener(this);
		Donghua donghua = new Donghua(donghua_img, activity);
		btn_loadagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries page 0 directly; page, isUp and state keep their current values.
				getZixunlist(id, 0);
			}
		});
		// Set before the first request so that handler can write the slide cache.
		mCache = ACache.get(context);
		getZixunlist(id, page);

	}

	private void getZixunlist(final String pid, final int page) {

		RequestParams params = setNewsListParams(pid, page);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String backJson = responseInfo.result;
						Log.e("yanzheng: getNewslist", backJson);
						// A refresh or first load starts from an empty list, and the adapter is
						// notified at once so it drops the old rows.
						if (isUp) {
							if (arrayList == null) {
								arrayList = new ArrayList<ZiXunListModel.ListBeanX.ListBean>();
							}
							arrayList.clear();
							if (ziXunAdapter != null) ziXunAdapter.notifyDataSetChanged();
						}
						Gson gson = new Gson();
						listModel = gson.fromJson(backJson, ZiXunListModel.class);
						// Only "1001" counts as success; any other code shows the server's msg.
						if (listModel.getRes().equals("1001")) {
							if (listModel.getList() != null) {
								// A reply counts as empty when its list equals "" or prints as
								// "[]"; load-more is then switched off.
								String list = "" + listModel.getList();
								if (listModel.getList().equals("") || list.equals("[]")) {
									mListView.setLoadMoreEnable(false);
									CustomToast.showToast(context, getString(R.string.smoothlistview_footer_hint_no),Toast.LENGTH_SHORT);
								} else {
									isFirst = false;
									arrayList.addAll(listModel.getList().getList());
									// The whole accumulated list, not only this page, is saved
									// under this column's key.
									Tools.saveObject(activity, key[columnIndex], arrayList);
									handler.obtainMessage(SET_NEWSLIST).sendToTarget();
								}
							} else {
								// A missing list on the first load shows the empty view; on later
								// loads it just ends load-more.
								if (isFirst) {
									nothing.setVisibility(View.VISIBLE);
								} else {
									donghuaRelative.setVisibility(View.GONE);
									mListView.setLoadMoreEnable(false);
									CustomToast.showToast(context, getString(R.string.smoothlistview_footer_hint_no),Toast.LENGTH_SHORT);
								}

							}
						} else {
							CustomToast.showToast(context, listModel.getMsg(),Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// Without a reply, the last saved list for this column is shown; listModel
						// may still be null then, and handler covers that by showing no slides.
						if (Tools.readObject(activity, key[columnIndex]) != null) {
							arrayList = (ArrayList<ZiXunListModel.ListBeanX.ListBean>) Tools.readObject(activity, key[columnIndex]);
							handler.obtainMessage(SET_NEWSLIST).sendToTarget();
						} else {
							donghuaRelative.setVisibility(View.GONE);
							loadagain.setVisibility(View.VISIBLE);
							nothing.setVisibility(View.INVISIBLE);
							CustomToast.showToast(activity, R.string.internet_fall,Toast.LENGTH_SHORT);
						}

					}
				});
	}

	// 请求 设置参数
	private RequestParams setNewsListParams(String pid, int page) {
		// Sends the method name, a random string, the login ident code, the column id and the page
		// as text; SignUtil.setParam turns the map into the request params.
		HashMap<String, String> hp = new HashMap<String, String>();
		String radom = Tools.backRadom();
		hp.put("m", "news_list");
		hp.put("rndstring", radom);
		hp.put("ident_code", Tools.backIsLoginIdentcode(context));
		hp.put("pid", pid);
		hp.put("page", page + "");
		RequestParams params = SignUtil.setParam(hp);
		return params;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SET_NEWSLIST:
					if (arrayList == null) {
						nothing.setVisibility(View.VISIBLE);
					} else {
						// First display only: inflate the header, copy each slide's src, link,
						// title and content into structures indexed by slide position, and attach
						// the header and then the adapter. Later messages skip this block.
						if (ziXunAdapter == null) {
							View view = LayoutInflater.from(context).inflate(R.layout.list_viewhead, null);
							mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
							slideList = listModel == null ? new ArrayList<ZiXunListModel.ListBeanX.SlideBean>() : listModel.getList().getSlide();//断网时用缓存的列表, 没有轮播
							title = new String[slideList.size()];
							content = new String[slideList.size()];
							pics = new String[slideList.size()];
							mImageUrl = new ArrayList<String>();
							hmIndex = new HashMap<String, String>();
							for (int i = 0; i < slideList.size(); i++) {
								mImageUrl.add(slideList.get(i).getSrc());
								hmIndex.put(slideList.get(i).getSrc(), slideList.get(i).getLink());
								title[i] = slideList.get(i).getTitle();
								content[i] = slideList.get(i).getContent();
								pics[i] = slideList.get(i).getSrc();
							}
							// URLs are cached only when they came from a live reply, not from the
							// offline path.
							if (listModel != null) mCache.put("imagecycleview_cache", mImageUrl);
							mAdView.setImageResources(mImageUrl, mAdCycleViewListener);
							ziXunAdapter = new ZiXunAdapter(activity, arrayList);
							mListView.addHeaderView(view);
							mListView.setAdapter(ziXunAdapter);
						}
						// The first load leaves state at -1, so the freshly built adapter gets no
						// extra notification.
						if (state == 1) {
							ziXunAdapter.notifyDataSetChanged();
						} else if (state == 2) {
							ziXunAdapter.notifyDataSetInvalidated();
						}
						donghuaRelative.setVisibility(View.GONE);
						loadagain.setVisibility(View.INVISIBLE);
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}

	};
	// 图片滚动 监听
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void onImageClick(View imageView, int index) {
			String url = null;
			try {
				// The view's tag is looked up as a slide src; a null hmIndex is caught and the
				// click is ignored.
				url = hmIndex.get(imageView.getTag());
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				return;
			} catch (NullPointerException e) {
				e.printStackTrace();
				return;
			}
			// With an empty ident code, the detail screen gets the url plus the slide's title,
			// content and picture. Otherwise it gets only the text after the last "nid=" in the
			// link, e.g. "a?nid=42" gives "42".
			if (Tools.backIsLoginIdentcode(context).equals("")) {
				startActivity(new Intent(context, ZixunInfoActivity.class).putExtra("url", url).putExtra("title", title[index])
						.putExtra("content", content[index]).putExtra("pics", pics[index]));
			} else {
				String[] spStr = url.split("nid=");
				startActivity(new Intent(context, ZixunInfoActivity.class).putExtra("newsID", spStr[spStr.length-1]));
			}
		}

		@Override
		public void displayImage(final String imageURL, final ImageView imageView) {
			// A new BitmapUtils is made for each image and loads the URL into the view.
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(imageView, imageURL);

		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (Tools.isNetWork(activity)) {
			// The row position is shifted by 2 to index arrayList, because rows such as the slide
			// header come before the items; nothing opens without network.
			startInfoActivity(position - 2);
		}
	}

	/**
	 * Loads the cached slide URLs into mImageUrl, skipping entries that aren't strings, and sets
	 * them on the carousel; returns true when a cached array was found and applied.
	 */
	private boolean isCache() {
		boolean result = false;
		JSONArray jsonArray = mCache.getAsJSONArray("imagecycleview_cache");
		if (jsonArray != null) {
			String jsonStr = jsonArray.toString();
			if (!"".equals(jsonStr)) {
				mImageUrl = new ArrayList<String>();
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						String s = (String) jsonArray.get(i);
						mImageUrl.add(s);
					} catch (JSONException | ClassCastException e) {
						e.printStackTrace();
					}
				}
				setCircleViewDefault(mImageUrl);
				result = true;
			}
		} else {
			result = false;
		}
		return result;

	}

	// 设置 轮播图滚动
	private void setCircleViewDefault(ArrayList<String> mImageUrl) {
		// Does nothing until handler has created the carousel.
		if (mAdView != null) {
			mAdView.setImageResources(mImageUrl, mAdCycleViewListener);
		}
	}

	/**
	 * Sticky, so an event posted before registration still arrives. An event for this column
	 * updates the item at its index and redraws; id "0" makes every registered instance reload
	 * from page 0.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
	public void onEventMainThread(ZixunEvent event) {
		if (event.getId().equals(id)) {
			arrayList.get(event.getIndex()).setIscollect(event.getIscollect());
			arrayList.get(event.getIndex()).setIspraise(event.getIspraise());
			ziXunAdapter.notifyDataSetInvalidated();
		} else if (event.getId().equals("0")) {
			isUp = true;
			page = 0;
			getZixunlist(id, page);
		}
	}


	/**
	 * Passes the full list, the chosen index and the column id to the detail screen.
	 */
	private void startInfoActivity(int number) {
		Intent intent = new Intent(context, ZixunInfoActivity.class);
		intent.putExtra("arrayList", arrayList);
		intent.putExtra("position", number);
		intent.putExtra("id",id);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		mListView.setLoadMoreEnable(true);
		// The time is taken when the pull starts and is shown as the refresh time after the delay.
		final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final Date systemTime = new Date();
		// After 2 seconds this resets to page 0 in replace mode with state 2. stopRefresh runs
		// right after the request is sent, not after its reply.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 0;
				isUp = true;
				state = 2;
				Log.e("page", "page = = " + page);
				getZixunlist(id, page);
				mListView.stopRefresh();
				mListView.setRefreshTime(df.format(systemTime));
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Append mode: page goes up by one before the request, e.g. from 0 to 1 on the
				// first load-more.
				isUp = false;
				state = 1;
				page = page + 1;
				Log.e("page", "page = = " + page);
				getZixunlist(id, page);
				mListView.stopLoadMore();
			}
		}, 2000);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initAllView.
		EventBus.getDefault().unregister(this);
	}
}
