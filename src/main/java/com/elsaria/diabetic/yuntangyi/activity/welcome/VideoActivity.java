/*
 * Plays a bundled welcome video full screen on a loop and offers three ways on: register, log in,
 * or go straight to the main screen. On start it marks the intro as seen in the same "pass"
 * preferences that the other welcome screens use. Each button opens its target with the extra
 * status set to "video" and closes this screen.
 */
package com.elsaria.diabetic.yuntangyi.activity.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.activity.login.RegisterActivity;
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;

//视频页
public class VideoActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {
    @InjectView(R.id.video)
    VideoView video;
    @InjectView(R.id.video_regist)
    Button video_regist;
    @InjectView(R.id.video_login)
    Button video_login;
    @InjectView(R.id.video_in)
    Button video_in;

    MediaController mediaco;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_video;
    }

    /*
     * 界面初始化
     */
    @Override
    protected void initAllView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        SharedPreferences joinstate = getSharedPreferences("pass", MODE_PRIVATE);
        SharedPreferences.Editor dit1 = joinstate.edit();
        dit1.putString("mima", "used");
        // commit writes synchronously, so "mima" is already "used" before the video starts, and
        // WelcomActivity treats the next launch as a returning user.
        dit1.commit();
        mediaco = new MediaController(this);

        //视频资源路径
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.welcome_video;
        // The URI is built from the package name and the numeric id of the raw resource, a form
        // VideoView can open directly.
        video.setVideoURI(Uri.parse(uri));
        video.start();
        // Completion is routed to onCompletion below, which restarts playback.
        video.setOnCompletionListener(this);
        //注册
        video_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoActivity.this, RegisterActivity.class)
                        .putExtra("status", "video"));
                // Each button finishes this screen after starting its target, so back does not
                // lead to the video again.
                finish();
            }
        });
        //登录
        video_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoActivity.this, LoginActivity.class)
                        .putExtra("status", "video"));
                finish();
            }
        });
        //直接进入
        video_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoActivity.this, MainActivity.class)
                        .putExtra("status", "video"));
                finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //播放结束后重新播放
        if (!mp.isPlaying()) {
            // Restarting the finished player loops the video; the isPlaying check keeps it from
            // restarting a player that is already running.
            mp.start();
        }
    }
}
