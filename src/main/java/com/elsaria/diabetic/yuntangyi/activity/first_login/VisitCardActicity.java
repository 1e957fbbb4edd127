/*
 * Shows the user's QR code screen. Startup runs initWindow to make the status bar translucent,
 * then init. init reads the saved phone from the person_msg preferences, encodes it with the
 * suffix pa into a QR bitmap topped with the launcher icon, and shows it under the my_zxing title
 * with the right title view hidden. The left title view closes the screen. getVisitCard posts the
 * signed qr_code fields from setZxingParams and, on result 1001, copies the returned doctor fields
 * into the sp_doctor_infos preferences.
 */
package com.elsaria.diabetic.yuntangyi.activity.first_login;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.DoctorInfosModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.MyVisitCardPopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.EncodingHandler;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitCardActicity extends BaseActivity {

    public static final String TAG = "VisitCardActicity";
    @InjectView(R.id.iv_2dimension_code)
    ImageView iv2dimensionCode;
    @InjectView(R.id.cb)
    CardView cb;
    @InjectView(R.id.tv_sure)
    TextView tvSure;
    @InjectView(R.id.title_center)
    TextView titleCenter;
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_right)
    TextView titleRight;
    MyVisitCardPopupWindow cardPopupWindow;
    SharedPreferences preferences;//存偏好用
    /**
     * Holds the last response parsed in getVisitCard; it stays null until a 1001 result arrives.
     */
    DoctorInfosModel infosModel;
    /**
     * Assigned only on the pre-API-19 path of initWindow.
     */
    RelativeLayout details_all;//设置状态栏颜色-Layout
    @InjectView(R.id.layout)
    RelativeLayout layout;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_visitcard;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        this.initWindow();
        this.init();
    }

    private void initWindow() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            details_all = (RelativeLayout) this.findViewById(R.id.layout);
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) details_all.getLayoutParams(); //取控件layout当前的布局参数
            linearParams.setMargins(0, -Tools.Dp2Px(this, 20), 0, 0);// 控件的布局
            details_all.setLayoutParams(linearParams); //使设置好的布局参数应用到控件layout
        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private void init() {
        // Must be set before productCode, which reads the phone from it.
        preferences = this.getSharedPreferences("person_msg", MODE_PRIVATE);
        this.productCode(iv2dimensionCode);

        titleCenter.setText(this.getString(R.string.my_zxing));
        titleRight.setVisibility(View.GONE);
    }

    private void productCode(ImageView iv_code) {
        Bitmap bitmap;
        try {
            // With no saved phone the encoded text is only the suffix.
            String phone = preferences.getString("phone", "");
            Log.i(TAG, "productCode: 16842960");
            // Example: a saved phone 12345 is encoded as the text 12345pa; 600 is passed as the
            // size argument.
            bitmap = EncodingHandler.createQRCode(phone+"pa", 600);//生成二维码
            Bitmap qr_logo=BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);//取得logo
            EncodingHandler.addLogo(bitmap,qr_logo);
            // Caps the image at half the screen height, e.g. 960 px on a screen 1920 px tall.
            iv_code.setMaxHeight(Tools.getScreenMetrics(this).heightPixels / 2);
            iv_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    /**
     * title_right is hidden in init and has no case here, so only title_left acts, closing the
     * screen.
     */
    @OnClick({R.id.title_right, R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                this.finish();
                break;
        }
    }

    //网络请求获取名片
    private void getVisitCard() {
        // The params are rebuilt on each call, so each send carries a fresh random string.
        RequestParams params = setZxingParams();

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://api.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(backJson);
                    // Result 1006 sends the whole request again through getVisitCard and shows a
                    // failure toast; 1001 is parsed in full; any other code is only logged.
                    // getString throws JSONException when res is absent, and the catch below
                    // absorbs it.
                    if (jsonObject.getString("res").equals("1006")) {
                        VisitCardActicity.this.getVisitCard();
                        CustomToast.showToast(VisitCardActicity.this, "验证失败", Toast.LENGTH_SHORT);
                        Log.i(TAG, "onSuccess: " + responseInfo.result);
                    } else if (jsonObject.getString("res").equals("1001")) {
                        CustomToast.showToast(VisitCardActicity.this, "授权成功", Toast.LENGTH_SHORT);

                        Gson gson = new Gson();
                        // The same body is mapped again with Gson, this time into
                        // DoctorInfosModel, whose data part supplies the stored fields.
                        infosModel = gson.fromJson(backJson, DoctorInfosModel.class);
                        DoctorInfosModel.DataBean bean = infosModel.getData();
                        //存储偏好
                        SharedPreferences sharepre = getSharedPreferences("sp_doctor_infos", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharepre.edit();
                        editor.putString("dname", bean.getDname()); //姓名
                        editor.putString("dttname", bean.getDttname()); //医生头衔
                        editor.putString("hname", bean.getHname()); //医院名称
                        editor.putString("id", bean.getId());
                        editor.putString("phone", bean.getPhone()); //电话
                        editor.putString("pic", bean.getPic()); //头像路径
                        editor.apply();

                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed; the log line after this still runs.
                    e.printStackTrace();
                }
                Log.i(TAG, "onSuccess: " + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Builds the qr_code request from the method name, the login identity code from Tools and a
     * new random string, and hands them to SignUtil.setParam to make the request parameters.
     */
    private RequestParams setZxingParams() {

        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "qr_code");
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("rndstring", radom);
        RequestParams params = SignUtil.setParam(hp);
        return params;

    }
}
