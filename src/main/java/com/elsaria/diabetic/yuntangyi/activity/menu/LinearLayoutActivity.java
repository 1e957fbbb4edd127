/*
 * Lets the user build a list of oral medicines with a dose each and save it to the server, either
 * as a new entry or by editing an existing one. initAllView starts loading the medicine catalogue
 * into andModel, builds the views, and wires the click handlers. If an "id" extra is present, the
 * saved entry is loaded to fill the rows. Each row is an AddMedicineModel in mDatas, which
 * MyAdapter shows. TextSwitcher writes typed doses back into the row, and itemclick writes a
 * medicine picked in NewPopupWindow, which it reads from the "new" SharedPreferences. sendMedicine
 * checks every row and posts the ids and doses as comma-joined lists. onDestroy clears those
 * preferences.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.InjectView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.AddMedicineModel;
import com.elsaria.diabetic.yuntangyi.model.FixMedocineModel;
import com.elsaria.diabetic.yuntangyi.model.OralmedicineAndModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.DeletePopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.NewPopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.elsaria.diabetic.yuntangyi.view.TimePicker.Utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LinearLayoutActivity extends BaseActivity {


    @InjectView(R.id.mRecyclerView)
    FamiliarRecyclerView mRecyclerView;
    ImageView mAddImage;
    /**
     * One entry per visible row; the adapter, the dose watcher, the popup callback and
     * sendMedicine all read or change this same list.
     */
    ArrayList<AddMedicineModel> mDatas;
    TextView centerTitle, rightTitle;
    ImageView backImg;
    MyAdapter mAdapter;
    LayoutInflater mInflater;
    DeletePopupWindow deletePopupWindow;
    OralmedicineAndModel andModel;
    AddMedicineModel model;
    FixMedocineModel fixMedocineModel;
    NewPopupWindow newPopupWindow;
    /**
     * Set to true by sendMedicine only when the last row passes validation, so it gates the save
     * request.
     */
    boolean flag = false;
    /**
     * Reused on every save attempt and cleared first; setAddOralparams reads them after
     * sendMedicine has filled them.
     */
    StringBuffer medicineIds = new StringBuffer();
    StringBuffer medicineNums = new StringBuffer();
    LinearLayout details_all;
    EditText medicine_beizhu;
    /**
     * Taken once in initView and sent as addtime when saving.
     */
    String addtime = "";
    /**
     * Record id from the launching intent; null or empty means a new entry, otherwise the screen
     * edits that record.
     */
    String id = "";

    int notifyPos = 1;

    @Override
    protected int getLayoutViewId() {
        return R.layout.act_layout_linear_ver;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Panning keeps the focused dose field visible above the keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Tools.setTopTransparent(this, R.id.insulin_all);
        // The catalogue request is asynchronous, so andModel stays null until it answers and row
        // taps do nothing until then.
        getOralmedicines();
        // initView must run before recyclerClick and topClick, because they attach listeners to
        // views that initView assigns.
        initView();
        recyclerClick();
        topClick();
    }

    private void topClick() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                try {
                    // getCurrentFocus can return null when nothing has focus; the resulting
                    // NullPointerException is caught so the save still proceeds.
                    inputMethodManager.hideSoftInputFromWindow(LinearLayoutActivity.this.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // The save runs only when Tools.backIsLogin returns true.
                if (Tools.backIsLogin(LinearLayoutActivity.this)) {
                    sendMedicine();
                }
            }
        });
        mAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View view = LinearLayoutActivity.this.getWindow().peekDecorView();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                flag = false;
                // Inserting at the current size appends at the end, for example at index 2 when
                // two rows exist.
                int position = mDatas.size();
                notifyPos = position;
                mAdapter.addData(position);
            }
        });
    }

    private void recyclerClick() {
        mRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                Log.i("wg", "onItemClick = " + parent + " _ " + view + " _ " + position);
            }
        });
        mRecyclerView.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, final int position) {
                Log.i("wg", "onItemLongClick = " + parent + " _ " + view + " _ " + position);
                deletePopupWindow = new DeletePopupWindow(LinearLayoutActivity.this, new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // At least one row is always kept: with a single row, a toast is shown and
                        // nothing is removed.
                        if (mDatas.size() < 2) {
                            Toast.makeText(LinearLayoutActivity.this, getString(R.string.add_oral_medicine), Toast.LENGTH_SHORT).show();
                        } else {
                            notifyPos = mDatas.size() - 1;
                            // position is the value captured from this long click.
                            mDatas.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }
                        deletePopupWindow.dismiss();
                    }
                });
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                deletePopupWindow.showAtLocation(findViewById(R.id.om_all), Gravity.BOTTOM, 0, 0);
                return true;
            }
        });
    }

    private void initView() {
        mRecyclerView = (FamiliarRecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mInflater = LayoutInflater.from(this);
        View viewHead = mInflater.inflate(R.layout.head_ora_recycler, null);
        View viewFooter = mInflater.inflate(R.layout.footer_ora_recycler, null);
        mRecyclerView.addHeaderView(viewHead);
        mRecyclerView.addFooterView(viewFooter);
        // 设置一个空数据时展示的View, 第二个参数为是否隐藏HeaderView和FooterView
        mRecyclerView.setEmptyView(findViewById(R.id.tv_empty), true);
        mDatas = new ArrayList<>();
        id = getIntent().getStringExtra("id");
        // New entry: one blank row is shown at once so there is always a row to fill. In edit mode
        // the adapter is created only after getOralMedicine succeeds.
        if (null == id || id.equals("")) {
            model = new AddMedicineModel();
            model.setName("");
            model.setJl("");
            mDatas.add(model);
            mAdapter = new MyAdapter();
            mRecyclerView.setAdapter(mAdapter);
        } else {
            getOralMedicine();
        }
        centerTitle = (TextView) findViewById(R.id.title_center);
        backImg = (ImageView) findViewById(R.id.title_left);
        // The add button and the note field live in the footer view, so they are looked up there
        // rather than in the activity layout.
        mAddImage = (ImageView) viewFooter.findViewById(R.id.add_iv);
        medicine_beizhu = (EditText) viewFooter.findViewById(R.id.medicine_beizhu);
        rightTitle = (TextView) findViewById(R.id.title_right);
        addtime = DateUtil.getNewTime();
        centerTitle.setText(getString(R.string.yty_oral_medicine));
        rightTitle.setText(getString(R.string.yty_preservation));
    }

    /**
     * 判断是否重复选择口服药物
     */
    private boolean isOkAdd(String[] results) {
        // Compares the picked id, results[2], with each row's id, skipping rows whose id is null,
        // and stops at the first match. For example, with row ids "3" and "", picking id "3" shows
        // a toast and returns false. results must hold at least three elements.
        for (int i = 0; i < mDatas.size(); i++) {
            Log.e("isOkAdd: ", "" + mDatas.size());
            if (mDatas.get(i).getId() != null) {
                Log.e("isOkAdd: ", mDatas.get(i).getId());
                if (results[2].equals(mDatas.get(i).getId())) {
                    CustomToast.showToast(this, getString(R.string.select_equally_oral_medicine), Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = R.layout.oralmedicine_add_view;
            return new MyViewHolder(LayoutInflater.from(LinearLayoutActivity.this).inflate
                    (layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Holders are never reused, so each bound row keeps its own watcher and position tag.
            holder.setIsRecyclable(false);
            // An empty name shows the hint text; otherwise the picked medicine name is shown.
            if (StringUtils.isBlank(mDatas.get(position).getName())) {
                holder.tvAddMedicine.setHint(getString(R.string.select_oral_medicine));
            } else {
                holder.tvAddMedicine.setText(mDatas.get(position).getName());
            }
            // The dose is set before the watcher is attached, so this setText does not trigger the
            // new watcher.
            holder.etMedicineNum.setText(mDatas.get(position).getJl());
            holder.etMedicineNum.addTextChangedListener(new TextSwitcher(holder));
            // TextSwitcher reads this tag to learn which mDatas entry to update.
            holder.etMedicineNum.setTag(position);
            holder.llAddMedicine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService
                            (INPUT_METHOD_SERVICE);
                    try {
                        inputMethodManager.hideSoftInputFromWindow(LinearLayoutActivity.this
                                        .getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Remembers which row the popup edits; itemclick later writes the picked
                    // medicine into mDatas at this index.
                    index = position;
                    // Without a loaded catalogue, no popup is shown and the tap has no effect.
                    if (andModel != null) {
                        newPopupWindow = new NewPopupWindow(LinearLayoutActivity.this, andModel,
                                itemclick);
                        newPopupWindow.showAtLocation(findViewById(R.id.om_all), Gravity.BOTTOM, 0,
                                0);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        /**
         * Inserts a row with empty name, dose and id, and notifies only that position so the item
         * animator can animate it.
         */
        public void addData(int position) {
            AddMedicineModel model = new AddMedicineModel();
            model.setName("");
            model.setJl("");
            model.setId("");
            mDatas.add(position, model);
            notifyItemInserted(position);
        }

        /**
         * Removes one row and notifies only that position.
         */
        public void removeData(int position) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Holds the picker area, the picked-name text and the dose field of one oralmedicine_add_view
     * row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llAddMedicine;
        EditText etMedicineNum;
        TextView tvAddMedicine;

        public MyViewHolder(View itemView) {
            super(itemView);
            llAddMedicine = (LinearLayout) itemView.findViewById(R.id.add_oral_medicine);
            tvAddMedicine = (TextView) itemView.findViewById(R.id.add_Medicine);
            etMedicineNum = (EditText) itemView.findViewById(R.id.add_medicine_num);
        }
    }

    /**
     * 把输入的计量同步到对应位置的数据
     */
    class TextSwitcher implements TextWatcher {

        private MyViewHolder mHolder;

        public TextSwitcher(MyViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tag was set to the row position in onBindViewHolder.
            int position = Integer.parseInt(mHolder.etMedicineNum.getTag().toString());
            String num = s.toString();
            // Only non-blank text is stored, so clearing the field keeps the previous dose. For
            // example, "10" edited down to "" leaves "10" in the model.
            if (StringUtils.isNotBlank(num)) {
                mDatas.get(position).setJl(num);
            }
        }
    }

    public void sendMedicine() {
        // peekDecorView can return null, so the keyboard is hidden only when a decor view exists.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Clearing the buffers and flag lets a second save attempt start fresh.
        medicineIds.setLength(0);
        medicineNums.setLength(0);
        flag = false;
        // Rows are checked in order, and the loop stops at the first row with no picked medicine,
        // a blank dose, or a dose starting with "."; number is the 1-based row shown in the toast.
        for (int i = 0; i < mDatas.size(); i++) {
            String medicineNum = mDatas.get(i).getJl();
            String medicineId = mDatas.get(i).getId();
            int number = i + 1;
            if (StringUtils.isBlank(medicineId)) {
                CustomToast.showToast(this, getString(R.string.oral_medicine_no) + number +
                        getString(R.string.oral_medicine_no_select), Toast.LENGTH_SHORT);
                break;
            }
            if (StringUtils.isBlank(medicineNum)) {
                CustomToast.showToast(this, getString(R.string.oral_medicine_ask_no) + number +
                        getString(R.string.oral_medicine_ask_num), Toast.LENGTH_SHORT);
                break;
            } else if (medicineNum.startsWith(".")) {
                CustomToast.showToast(this, "计量格式不太对", Toast.LENGTH_SHORT);
                break;
            } else {
                // Builds comma-joined lists; for example, ids "3","7" with doses "10","5" give
                // "3,7" and "10,5".
                if (i == 0) {
                    medicineIds.append(medicineId);
                    medicineNums.append(medicineNum);
                } else {
                    medicineIds.append("," + medicineId);
                    medicineNums.append("," + medicineNum);
                }
                mDatas.get(i).setJl(medicineNum);
            }
            // Reached only if this last row passed every check, so flag becomes true only when all
            // rows are valid.
            if (i == mDatas.size() - 1) {
                flag = true;
            }
        }
        if (flag) {
            // The save button stays disabled while the request is in flight and is re-enabled on
            // success or failure, which blocks duplicate posts.
            rightTitle.setEnabled(false);
            RequestParams params = setAddOralparams();
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.POST, "https://health-api.example/api/index.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            rightTitle.setEnabled(true);
                            String backJson = responseInfo.result;
                            Log.e("onSuccess: ", backJson);
                            try {
                                JSONObject js = new JSONObject(backJson);
                                String res = js.getString("res");
                                String msg = js.getString("msg");
                                // "1001" shows the server message and closes the screen; "1002"
                                // shows the login-invalid text and opens LoginActivity; any other
                                // code just shows the message.
                                if (res.equals("1001")) {
                                    CustomToast.showToast(LinearLayoutActivity.this, msg, Toast.LENGTH_SHORT);
                                    finish();
                                } else if (res.equals("1002")) {
                                    CustomToast.showToast(LinearLayoutActivity.this, getString(R
                                            .string.yty_login_invalid), Toast.LENGTH_SHORT);
                                    startActivity(new Intent(LinearLayoutActivity.this,
                                            LoginActivity.class));
                                } else {
                                    CustomToast.showToast(LinearLayoutActivity.this, msg, Toast.LENGTH_SHORT);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            rightTitle.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Collects the save fields into a map and passes it to SignUtil.setParam to build the request.
     */
    private RequestParams setAddOralparams() {
        RequestParams params = null;
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "kfy");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("medication_id", medicineIds.toString());
        hp.put("num", medicineNums.toString());
        hp.put("addtime", addtime);
        hp.put("note", medicine_beizhu.getText().toString());
        hp.put("type", "0");
        // jlid is sent only in edit mode, tying the save to the record that was loaded.
        if (null != id && !id.equals("")) {
            hp.put("jlid", id);
        }
        params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Loads the medicine catalogue that NewPopupWindow offers; Gson parses the reply into
     * andModel.
     */
    private void getOralmedicines() {
        RequestParams params = setOralParams();
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://health-api.example/api/index.php", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess:口服药s ", backJson);
                        Gson gson = new Gson();
                        andModel = gson.fromJson(backJson, OralmedicineAndModel.class);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        //加载失败
                        Toast.makeText(getApplicationContext(), R.string.internet_fall, Toast
                                .LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Request parameters for the catalogue, using method name "hypoglycemic_list".
     */
    private RequestParams setOralParams() {
        RequestParams params = null;
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "hypoglycemic_list");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Row index the open popup is editing, set by the row click handler.
     */
    private int index = 0;
    HashMap<Integer, String> map = new HashMap<Integer, String>();
    /**
     * Listener passed to NewPopupWindow; only the medicine2_ok button acts.
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                // 完成按钮
                case R.id.medicine2_ok:
                    SharedPreferences share = getSharedPreferences("new",
                            MODE_PRIVATE);
                    // The pick arrives as one comma-separated string; for example, "A,B,3" becomes
                    // the name "AB" from the first two parts and the id "3".
                    String result = share.getString("result", "");
                    String[] results = result.split(",");
                    Log.e("onClick: ", result + "  " + !isOkAdd(results));
                    if (isOkAdd(results)) {
                        mDatas.get(index).setName(results[0] + results[1]);
                        mDatas.get(index).setId(results[2]);
                        mAdapter.notifyDataSetChanged();
                        // The popup is dismissed only when the pick is accepted; a duplicate
                        // leaves it open.
                        newPopupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }


        }
    };

    /**
     * Edit mode: loads the saved entry and turns it into rows.
     */
    private void getOralMedicine() {
        RequestParams params = setMedicineDataParams();
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://health-api.example/api/index.php", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess:改口服药 ", backJson);
                        Gson gson = new Gson();
                        fixMedocineModel = gson.fromJson(backJson, FixMedocineModel.class);
                        if (fixMedocineModel != null && "1001".equals(fixMedocineModel.getRes())) {
                            // name, medication_id and num are parallel comma lists indexed
                            // together, so the other two must have at least as many parts as name.
                            // For example, "A,B", "3,7" and "10,5" give two rows.
                            String[] name = fixMedocineModel.getList().getName().split(",");
                            String[] medocine_id = fixMedocineModel.getList().getMedication_id()
                                    .split(",");
                            String[] num = fixMedocineModel.getList().getNum().split(",");
                            for (int i = 0; i < name.length; i++) {
                                Log.e("onSuccess: ", name[i] + " " + medocine_id[i] + " " + num
                                        [i] + " ");
                                model = new AddMedicineModel();
                                model.setName(name[i]);
                                model.setJl(num[i]);
                                model.setId(medocine_id[i]);
                                mDatas.add(model);
                            }
                            // The adapter is created here in edit mode because the rows exist only
                            // once this reply arrives.
                            mAdapter = new MyAdapter();
                            mRecyclerView.setAdapter(mAdapter);
                            medicine_beizhu.setText(fixMedocineModel.getList().getNote());
                        } else if (fixMedocineModel != null) {
                            CustomToast.showToast(LinearLayoutActivity.this, fixMedocineModel
                                    .getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    // On failure nothing is shown and no adapter is set.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Unlike the other two requests, this one sends no ident_code; it asks for one record by id
     * with type "medication".
     */
    private RequestParams setMedicineDataParams() {
        RequestParams params = null;
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "get_one_data");
        hp.put("rndstring", radom);
        hp.put("id", id);
        hp.put("type", "medication");
        params = SignUtil.setParam(hp);
        return params;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences sharedPreferences = getSharedPreferences("new",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clears the whole "new" preferences file, so a stored pick result does not remain after
        // this screen closes.
        editor.clear();
        editor.commit();
    }
}
