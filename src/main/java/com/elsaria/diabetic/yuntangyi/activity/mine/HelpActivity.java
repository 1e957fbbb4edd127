/*
 * Help screen that plays one tutorial video from the server in a JCVideoPlayer view. With the
 * views injected by ButterKnife, initView sets the title, makes the back arrow finish the screen,
 * hides the right text, points the player at the video address, and loads a local drawable as its
 * thumbnail through Glide.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public final class HelpActivity extends BaseActivity {

    @InjectView(R.id.title_center)
    TextView titleCenter;
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_right)
    TextView titleRight;
    @InjectView(R.id.jc_video)
    JCVideoPlayerStandard jcVideo;
    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.ll_help);
        initView();

    }

    private void initView() {
        titleCenter.setText(getString(R.string.yty_help));
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpActivity.this.finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        String uri = "http://app.health-clinic.example/attachment/videos/huanzhe0727.mp4";
        jcVideo.setUp(uri, JCVideoPlayer.SCREEN_LAYOUT_LIST,"");
        Glide.with(this).load(R.drawable.ic_background).into(jcVideo.thumbImageView).onStart();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, for example to leave full screen. The screen closes only
        // when backPress reports nothing was handled.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player whenever the screen pauses, so playback does not continue after
        // the screen is left.
        JCVideoPlayer.releaseAllVideos();
    }
}
