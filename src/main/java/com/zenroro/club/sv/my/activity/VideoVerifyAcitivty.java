/*
 * Shows the user's picture with buttons to play their verification video, start verification, or
 * close. The picture URL, the video path and the verification status come from the "userimg",
 * "path" and "isver" extras. The verify button is visible only when the status is 0. Play opens
 * VideoAuthPlayActivity with the path, and verify hands the flow to VerifyHelper.
 */
package com.zenroro.club.sv.my.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huiyan.chat.R;
import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;
import com.zenroro.club.sv.verify.helper.VerifyHelper;
import com.zenroro.club.sv.videoauth.activity.VideoAuthPlayActivity;

public class VideoVerifyAcitivty  extends BaseActivity implements View.OnClickListener{


    private String userImageUrl;
    private String videoPath;
    private ImageView userImage;
    private RelativeLayout closeLayout;//返回按钮
    private ImageView playButton;
    private RelativeLayout verifyButton;
    /**
     * A status of 0 shows the verify button; any other value hides it.
     */
    private int verifyStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoahcation_layout);
        userImage  = findViewById(R.id.user_img);
        closeLayout  = findViewById(R.id.top_close);
        playButton  = findViewById(R.id.user_start_video);

        verifyButton  = findViewById(R.id.starVerfy_btn);

        verifyButton.setOnClickListener(this);
        userImageUrl = getIntent().getStringExtra("userimg");
        videoPath = getIntent().getStringExtra("path");
        verifyStatus = getIntent().getIntExtra("isver",0);
        if(verifyStatus==0){
            verifyButton.setVisibility(View.VISIBLE);
        }else{
            verifyButton.setVisibility(View.GONE);
        }
        playButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        // The image is loaded only for a non-empty URL, with a white placeholder, no fade-in, and
        // the decoded resource cached on disk.
        if(userImageUrl!=null&&!"".equals(userImageUrl)){
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(userImageUrl);
            requestBuilder.apply(new RequestOptions().placeholder(R.color.white).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE));
            requestBuilder.into(userImage);
        }

    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.top_close) {
            finish();
        } else if (i == R.id.user_start_video) {
            // Only an empty path is filtered here; any other value is passed to the player as the
            // "path" extra.
            if (playButton == null || "".equals(videoPath)) {
                return;
            }
            Intent it = new Intent(this, VideoAuthPlayActivity.class);
            it.putExtra("path", videoPath);
            startActivity(it);
        } else if (i == R.id.starVerfy_btn) {
            VerifyHelper.startVerify(this);
        }
    }
}
