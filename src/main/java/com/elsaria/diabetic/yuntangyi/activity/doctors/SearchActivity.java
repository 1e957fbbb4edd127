/*
 * Lets the user search doctors by name and keeps a local list of the doctors they opened. On start
 * it reads the list saved under the "history" key and shows it, or shows an empty-state panel when
 * there is none. A search posts the typed name, shows the returned doctors in the same list view,
 * and replaces that view's item click handler. Opening a doctor from the results adds it to the
 * saved list unless its id is already there, then launches DoctorInfoActivity with that id.
 * historyList is the one list shared by the initial display, saving, the duplicate check and
 * clearing, and it is written back whole after every change.
 */
package com.elsaria.diabetic.yuntangyi.activity.doctors;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.DoctorAdapter;
import com.elsaria.diabetic.yuntangyi.adapter.HistoryDoctorAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseListView;
import com.elsaria.diabetic.yuntangyi.model.DoctorModel;
import com.elsaria.diabetic.yuntangyi.model.HistoryDoctorModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.YaoyuePopupwindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.Donghua;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索 医生
 */
public class SearchActivity extends BaseActivity {

    @InjectView(R.id.title_center)
    TextView mTitle;
    @InjectView(R.id.tv_history)
    TextView mTxtHistory;
    @InjectView(R.id.title_right)
    TextView mRight;
    @InjectView(R.id.lvHistory)
    BaseListView mHistory;
    @InjectView(R.id.edit_search)
    EditText mSearch;
    @InjectView(R.id.tv_clear)
    TextView tvClear;
    @InjectView(R.id.donghuaRelative)
    RelativeLayout donghuaRelative;
    @InjectView(R.id.nothing)
    RelativeLayout nothing;
    @InjectView(R.id.loadagain)
    RelativeLayout loadagain;
    @InjectView(R.id.donghua_img)
    ImageView donghuaImg;
    @InjectView(R.id.btn_loadagain)
    Button btnLoadagain;
    @InjectView(R.id.tv_nodatas)
    TextView tvNodatas;

    /**
     * Created only when saved history exists at start, so it can stay null; popuCheck checks for
     * that.
     */
    private HistoryDoctorAdapter adapter;
    private DoctorAdapter doctorAdapter;
    /**
     * Read in onSuccess to choose between attaching a new DoctorAdapter and refilling the existing
     * one.
     */
    private boolean isFirst=true;
    private int index=-1;
    /**
     * view and inputmanger are set by softKey and read by onClick's tv_search case to hide the
     * keyboard, so softKey has to run first.
     */
    View view;
    InputMethodManager inputmanger;
    private List<HistoryDoctorModel> historyList;
    private YaoyuePopupwindow yaoyuePopupwindow;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // softKey runs before initView and before any click can reach onClick, because onClick
        // needs the fields it sets.
        softKey();
        initView();
    }

    /**
     * 打开软键盘
     */
    private void softKey() {
        // The decor view is kept so its window token can be used later when hiding the keyboard.
        view = getWindow().peekDecorView();
        inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Requests the keyboard with SHOW_FORCED, then toggleSoftInput flips its shown state using
        // the HIDE_NOT_ALWAYS flag.
        inputmanger.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void initView() {
        mTitle.setText(R.string.search_doctor);
        mRight.setVisibility(View.GONE);

        // Donghua is built with the loading image and this activity; the instance is not kept.
        new Donghua(donghuaImg,this);
        //读取存储好的历史记录
        if (Tools.readObject(this,"history")!=null){
            historyList= (List<HistoryDoctorModel>) Tools.readObject(this,"history");
        }else {
            historyList=new ArrayList<HistoryDoctorModel>();
        }
        //历史搜索页面
        if (historyList.size()!=0){
            adapter=new HistoryDoctorAdapter(this,historyList);
            mHistory.setAdapter(adapter);
            donghuaRelative.setVisibility(View.GONE);
            loadagain.setVisibility(View.INVISIBLE);

            // This handler indexes historyList, which matches the rows only while the history
            // adapter is attached. A successful search installs its own handler in its place.
            mHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //医生详细信息页面
                    if (Tools.isNetWork(SearchActivity.this)) {
                        Intent intent=new Intent(SearchActivity.this,DoctorInfoActivity.class);
                        // Passes the saved doctor's id under "id". With no network the click does
                        // nothing.
                        intent.putExtra("id",historyList.get(position).getId());
                        startActivity(intent);
                    }
                }
            });
        }else{
            tvNodatas.setText(getString(R.string.no_search_doctor));
            nothing.setVisibility(View.VISIBLE);
        }

        // The reload button reruns the search with whatever text is currently in the box.
        btnLoadagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSearch();
            }
        });
    }

    @OnClick({R.id.title_left,R.id.tv_search,R.id.tv_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_search:
                //搜索结果页面
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                tvSearch();
                break;
            case R.id.tv_clear:
                //清空 记录弹窗
                yaoyuePopupwindow=new YaoyuePopupwindow(this,getString(R.string.is_clear_history),popuCheck,"");
                yaoyuePopupwindow.showAtLocation(findViewById(R.id.ll_search), Gravity.BOTTOM,0,0);
            default:
                break;
        }
    }

    /**
     * 查询
     */
    private void tvSearch() {
        // The reload panel is hidden only when the network is back. Without a network the else
        // branch below shows it again.
        if (loadagain.getVisibility()==View.VISIBLE) {
            if (Tools.isNetWork(this)){
                loadagain.setVisibility(View.GONE);
            }
        }
        if (Tools.isNetWork(this)){
            String name = mSearch.getText().toString();
            // Only the exact empty string is skipped, so a name made of spaces is still sent. For
            // example, "" returns with no change, while "abc" posts a request.
            if (!name.equals("")) {
                //请求医生数据
                getTypeDoctorList(name);
                // The header, clear link and empty panel change before the response arrives, so
                // the list keeps its current adapter until onSuccess replaces it.
                mTxtHistory.setText(getString(R.string.search_result));
                tvClear.setVisibility(View.GONE);
                nothing.setVisibility(View.INVISIBLE);
                mHistory.setVisibility(View.VISIBLE);
            }
        }else {
            loadagain.setVisibility(View.VISIBLE);
            mHistory.setVisibility(View.GONE);
        }
    }
    /**
     * 获取 医生列表
     */
    private void getTypeDoctorList(String name) {

        // Builds params from the name, posts them, and handles the JSON reply in the callback.
        final RequestParams params = getDoctorListParams(name);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.clinic.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("yanzheng:doctor_type===", backJson);
                Gson gson = new Gson();
                final DoctorModel doctorModel = gson.fromJson(backJson, DoctorModel.class);

                // Only res "1001" is handled. Any other res leaves the screen unchanged with no
                // message.
                if (doctorModel.getRes().equals("1001")) {
                    if (doctorModel.getDoctor_list() != null) {
                        // An empty list is detected by its string form being "[]", so null and
                        // empty lists both end in the same no-doctor panel and toast.
                        if (!("" + doctorModel.getDoctor_list()).equals("[]")) {
                            // When isFirst is true, a new DoctorAdapter replaces the history
                            // adapter on mHistory.
                            if (isFirst) {
                                doctorAdapter = new DoctorAdapter(SearchActivity.this);
                                doctorAdapter.setmDatas(doctorModel.getDoctor_list());
                                mHistory.setAdapter(doctorAdapter);
                            }else{
                                doctorAdapter.setmDatas(doctorModel.getDoctor_list());
                                doctorAdapter.notifyDataSetChanged();
                            }

                            donghuaRelative.setVisibility(View.GONE);
                            loadagain.setVisibility(View.INVISIBLE);

                           // The listener captures this response's doctorModel, so each position
                           // indexes the list shown from this response.
                           mHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                   // Saving happens before the network check, so
                                                   // history is written even when the detail page can't
                                                   // open. Example: with saved ids A and B, tapping
                                                   // doctor C appends C, while tapping B saves nothing.
                                                   if (isNotSave(position, doctorModel)) {
                                                       index=position;
                                                       saveHistory(position,doctorModel);
                                                   }

                                                   if (Tools.isNetWork(SearchActivity.this)) {
                                                       Intent intent = new Intent(SearchActivity.this, DoctorInfoActivity.class);
                                                       intent.putExtra("id", doctorModel.getDoctor_list().get(position).getId());
                                                       startActivity(intent);
                                                   }

                                               }
                            });

                        }else {
                            nothing.setVisibility(View.VISIBLE);
                            tvNodatas.setText(getString(R.string.no_this_doctor));
                            CustomToast.showToast(SearchActivity.this, getString(R.string.no_this_doctor), Toast.LENGTH_SHORT);
                        }
                    }else {
                        nothing.setVisibility(View.VISIBLE);
                        tvNodatas.setText(getString(R.string.no_this_doctor));
                        CustomToast.showToast(SearchActivity.this,getString(R.string.no_this_doctor), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                    // On a failed request, the animation and empty panels are hidden, the reload
                    // panel is shown, and a toast explains the failure.
                    donghuaRelative.setVisibility(View.GONE);
                    loadagain.setVisibility(View.VISIBLE);
                    nothing.setVisibility(View.INVISIBLE);
                    CustomToast.showToast(SearchActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
            }

        });

    }

    /**
     *  保存历史
     * @param position
     * @param doctorModel
     */
    private void saveHistory(int position, DoctorModel doctorModel) {
        // Copies seven fields of the doctor at position into a new entry, appends it, and rewrites
        // the whole list under "history"; the read after saving only feeds the log.
        HistoryDoctorModel model=new HistoryDoctorModel();
        model.setId(doctorModel.getDoctor_list().get(position).getId());
        model.setName(doctorModel.getDoctor_list().get(position).getName());
        model.setTitle_name(doctorModel.getDoctor_list().get(position).getTitle_name());
        model.setDapart_name(doctorModel.getDoctor_list().get(position).getDapart_name());
        model.setDo_at(doctorModel.getDoctor_list().get(position).getDo_at());
        model.setPic(doctorModel.getDoctor_list().get(position).getPic());
        model.setHos_name(doctorModel.getDoctor_list().get(position).getHos_name());
        // Entries are appended at the end, so the saved order is the order in which doctors were
        // first opened.
        historyList.add(model);
        Tools.saveObject(this,"history",historyList);
        Log.e("readObject",Tools.readObject(SearchActivity.this,"history").toString());
    }

    /**
     * 是否存储过
     * @param position
     * @param doctorModel
     * @return
     */
    private boolean isNotSave(int position,DoctorModel doctorModel){
        // Returns false when any saved entry has the same id as the doctor at position, and true
        // otherwise, including when historyList is null or empty. The scan is linear in the number
        // of saved entries.
        if (historyList!=null){
            String id=doctorModel.getDoctor_list().get(position).getId();
            for (int i = 0,length=historyList.size(); i <length ; i++) {
                String oldId=historyList.get(i).getId();
                if (oldId.equals(id)){
                    return false;
                }
            }
        }else {
            return true;
        }
        return true;
    }

    //POPPYLINE CLEAR HISTORY
    public View.OnClickListener popuCheck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the popup's confirm button acts; any other id leaves the popup open.
            switch (v.getId()) {
                case R.id.pop_yaoyue_queren:
                    // Empties historyList in place and saves the empty list, so the cleared state
                    // survives a restart.
                    historyList.clear();

                    Tools.saveObject(SearchActivity.this,"history",historyList);
                    // adapter is null when no history existed at start, so the notification is
                    // skipped in that case.
                    if (adapter!=null){
                        adapter.notifyDataSetChanged();
                    }

                    tvNodatas.setText(getString(R.string.no_search_doctor));
                    nothing.setVisibility(View.VISIBLE);

                    yaoyuePopupwindow.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 请求参数
     *
     * @return
     */
    public RequestParams getDoctorListParams(String name) {
        // The map holds "m" set to doctor_list, "rndstring" set to a fresh value from
        // Tools.backRadom, and "name" set to the search text. SignUtil.setParam turns the map into
        // the RequestParams that get posted.
        String radom = Tools.backRadom();
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "doctor_list");
        hp.put("rndstring", radom);
        hp.put("name", name);

        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

}
