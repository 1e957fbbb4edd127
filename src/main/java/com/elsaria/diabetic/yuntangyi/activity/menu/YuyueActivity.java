/*
 * Shows the list returned by the server's book_list request for the logged-in ident code, with a
 * loading overlay, an empty-state panel and a retry panel. Tapping a row expands or collapses it
 * through an animation. initView wires the title bar, registers with EventBus and runs the first
 * getBooklist. Later loads come from the retry button or a "yuyue_refresh" event. Row taps animate
 * the row, then flip that entry's flag in yuyueModel and redraw through yuyueAdapter, so both
 * fields must come from a successful load before a tap.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.YuyueAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.base.ExpandAnimation;
import com.elsaria.diabetic.yuntangyi.model.YuyueModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.Donghua;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class YuyueActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.title_center)
    TextView title_center;//中心位置

    @InjectView(R.id.title_right)
    TextView title_right;//右边位置



    @InjectView(R.id.title_left)
    ImageView title_left;//左侧位置

    @InjectView(R.id.yuyue_list)
    ListView yuyue_list;

    @InjectView(R.id.donghuaRelative)
    RelativeLayout donghuaRelative;//动画界面

    @InjectView(R.id.nothing)
    RelativeLayout nothing;//提示界面

    @InjectView(R.id.loadagain)
    RelativeLayout loadagain;//重新加载界面

    @InjectView(R.id.donghua_img)
    ImageView donghua_img;//动画图片

    @InjectView(R.id.btn_loadagain)
    Button btn_loadagain;//重新加载按钮

    @InjectView(R.id.tv_nodatas)
    TextView tv_nodatas;//无数据提示

    LinearLayout details_all;

    /**
     * Recreated only when a reply has a non-null book list; an empty reply leaves this reference
     * on the old adapter while the ListView's adapter is set to null.
     */
    YuyueAdapter yuyueAdapter;
    YuyueModel yuyueModel;
    @Override
    protected int getLayoutViewId() {
        return R.layout.viewpager_yuyue;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        initView();
    }

    /**
     * EventBus registration happens here and is paired with the unregister in onDestroy. The retry
     * button reloads through the same getBooklist path.
     */
    public void initView(){

        Tools.setTopTransparent(this,R.id.yuyue_all);
        //注册事件
        EventBus.getDefault().register(this);

        title_right.setVisibility(View.GONE);
        title_center.setText(getString(R.string.menu_yuyue));
        title_left.setOnClickListener(this);

        yuyue_list.setOnItemClickListener(this);
        new Donghua(donghua_img,this);
        tv_nodatas.setText(getString(R.string.no_appoint_doctor));
        getBooklist();
        btn_loadagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBooklist();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread, so getBooklist can change views directly; any message other
     * than "yuyue_refresh" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventbusEvent event) {
        String msg = event.getMsg();
        if(msg.equals("yuyue_refresh")){
            getBooklist();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * The overlay is shown before the request and hidden in every callback branch. A success with
     * a list installs a new adapter. A success without one shows the empty panel and drops the
     * adapter. A failure shows the retry panel instead of the empty panel, plus a short toast.
     */
    public void getBooklist(){
        donghuaRelative.setVisibility(View.VISIBLE);
        RequestParams params = setBookListParams();
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/index.php",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess: ",backJson );
                Gson gson = new Gson();
                yuyueModel = gson.fromJson(backJson, YuyueModel.class);

                // Only a null list counts as empty here; an empty but non-null list still goes to
                // the adapter branch.
                if(yuyueModel.getBook()==null){
                    nothing.setVisibility(View.VISIBLE);
                    yuyue_list.setAdapter(null);//旧的行不留
                    donghuaRelative.setVisibility(View.GONE);
                    loadagain.setVisibility(View.INVISIBLE);

                }else{

                    yuyueAdapter = new YuyueAdapter(YuyueActivity.this,yuyueModel);
                    yuyue_list.setAdapter(yuyueAdapter);
                    donghuaRelative.setVisibility(View.GONE);
                    loadagain.setVisibility(View.INVISIBLE);
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                donghuaRelative.setVisibility(View.GONE);
                loadagain.setVisibility(View.VISIBLE);
                nothing.setVisibility(View.INVISIBLE);
                CustomToast.showToast(YuyueActivity.this,R.string.internet_fall,Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Each call puts a fresh random string from Tools.backRadom and the current login ident code
     * next to m=book_list. SignUtil.setParam turns this three-entry map into the params that
     * getBooklist posts.
     */
    private RequestParams setBookListParams() {
        HashMap<String,String> hp=new HashMap<String,String>();
        String radom=Tools.backRadom();
        hp.put("m","book_list");
        hp.put("rndstring",radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        RequestParams params=SignUtil.setParam(hp);
        return params;
    }
    /**
     * Set to false from animation start to end, so taps made while an expansion is running are
     * dropped rather than queued.
     */
    private boolean animationFinished = true;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(animationFinished){
            View view2= view.findViewById(R.id.lay_all);
            ExpandAnimation exPandAnimation=new ExpandAnimation(view2,10L);
            MyAnimationListener listener=new MyAnimationListener(position);
            exPandAnimation.setAnimationListener(listener);
            view2.startAnimation(exPandAnimation);
        }

    }

    /**
     * Holds the tapped position, which is used directly as an index into yuyueModel.getBook(), so
     * list rows and book entries must match one to one.
     */
    class MyAnimationListener implements Animation.AnimationListener{
        private int position;
        public MyAnimationListener(int position){
            this.position=position;
            init();
        }
        private void init(){
            View view2 = yuyue_list.getChildAt(position);
        }

        @Override
        public void onAnimationStart(Animation animation) {
            animationFinished=false;
        }

        /**
         * The flag is toggled in the model and not on the view, so the adapter redraws the row in
         * its new state.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            //改变数据源
            yuyueModel.getBook().get(position).setVisiable(!yuyueModel.getBook().get(position).isVisiable());
            //通知界面显示
            yuyueAdapter.notifyDataSetChanged();
            animationFinished=true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
