/*
 * Loads the user's own voice and video call prices, shows one of them, lets the user step it up or
 * down, and saves it. onCreate reads the title, wires the views and calls loadPrice. A successful
 * load stores priceData and selects video (type 4), which sets currentPrice and fills the price
 * and hint text. The plus and minus buttons call add() or reduce() on currentPrice and either show
 * the new price or show the server's max or min tip. Save posts the selected type and
 * currentPrice's price.
 */
package com.zenroro.club.sv.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.huiyan.chat.R;
import com.loopj.android.http.RequestParams;
import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;
import com.zenroro.club.sv.bean.PriceBean;
import com.zenroro.club.sv.common.net.HttpBaseResponse;
import com.zenroro.club.sv.common.net.HttpClient;
import com.zenroro.club.sv.common.net.ResponseHandler;
import com.zenroro.club.sv.config.ServerConfig;
import com.zenroro.club.sv.utils.AppUtils;

import java.util.HashMap;

public class VideoPriceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until the load succeeds; onClick ignores every button except back while it is null.
     */
    private PriceBean.Data priceData;
    /**
     * 3 means voice and 4 means video, and this value is posted as "type". It starts at 0, so the
     * first selectPriceType(4) after loading is not skipped by the early return.
     */
    private int priceType;
    /**
     * The price entry for the selected type; the steps are applied through it, and savePrice posts
     * its getPrice().
     */
    private PriceBean.Price currentPrice;
    private ImageView reduceButton;
    private ImageView addButton;
    private TextView videoButton;
    private TextView voiceButton;
    private TextView priceText;
    private TextView hintText;
    private TextView subTitleText;

    private String title;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(ImmersionBar.isSupportStatusBarDarkFont()).init();
    }


    /**
     * A failed load shows a tip and closes the screen, because nothing can be edited without
     * prices. A success with no data leaves priceData null, so only the back arrow works.
     */
    private void loadPrice() {
        HashMap<String, String> params = AppUtils.getBaseParams();
        HttpClient.post(ServerConfig.getHttpsUrl("/v1-1/im/get_self_price"), new RequestParams(params),
                new ResponseHandler(PriceBean.class) {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        showTips(getString(R.string.fail_to_net));
                        finish();
                    }


                    @Override
                    public void onSuccess(HttpBaseResponse resp) {
                        super.onSuccess(resp);
                        PriceBean bean = (PriceBean) resp;
                        if (bean != null && bean.getData() != null) {
                            priceData = bean.getData();
                            selectPriceType(4);
                        }
                    }
                });
    }

    /**
     * loading() shows progress, and onFinish dismisses it whatever the outcome. The screen stays
     * open after saving, so the user can also adjust the other type.
     */
    private void savePrice() {

        loading();
        HashMap<String, String> params = AppUtils.getBaseParams();
        params.put("type",String.valueOf(priceType));
        params.put("price",String.valueOf(currentPrice.getPrice()));
        HttpClient.post(ServerConfig.getHttpsUrl("/v1-1/im/set_self_price"), new RequestParams(params),
                new ResponseHandler(HttpBaseResponse.class) {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        showTips(getString(R.string.fail_to_net));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse resp) {
                        super.onSuccess(resp);
                        if (resp.getResult() == 1) {
                            showTips("调价成功");
                        }else {
                            showTips("网络异常，请重试");
                        }
                    }
                });
    }

    /**
     * Tapping the type that is already selected returns early, so its stepped price is not reset.
     * Both buttons are reset to their plain backgrounds before the chosen one is highlighted.
     */
    private void selectPriceType(int price_type){
        if (priceType == price_type){
            return;
        }
        videoButton.setBackgroundResource(R.drawable.bg_video_price_title_l);
        voiceButton.setBackgroundResource(R.drawable.bg_video_price_title_r);
        priceType = price_type;
        switch (priceType){
            case 3:
                currentPrice = priceData.getVoice();
                subTitleText.setText("音频调价说明");
                voiceButton.setBackgroundResource(R.drawable.bg_video_price_title_ckel_r);
                break;
            case 4:
                currentPrice = priceData.getVideo();
                subTitleText.setText("视频调价说明");
                videoButton.setBackgroundResource(R.drawable.bg_video_price_title_ckel_l);
                break;

        }
        // The price and hint always come from the entry that was just selected.
        priceText.setText(currentPrice.getPrice()+"");
        hintText.setText(currentPrice.getDescription());
    }

    private void initView() {
        // Pads the title bar by the status bar height, because initImmersionBar makes the status
        // bar transparent.
        findViewById(R.id.fl_title).setPadding(0,ImmersionBar.getStatusBarHeight(this),0,0);
        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText(title);
        findViewById(R.id.iv_arrow).setOnClickListener(this);
        voiceButton = findViewById(R.id.tv_voice_btn);
        voiceButton.setOnClickListener(this);
        videoButton = findViewById(R.id.tv_video_btn);
        videoButton.setOnClickListener(this);
        findViewById(R.id.tv_btn).setOnClickListener(this);

        reduceButton = findViewById(R.id.iv_jian);
        priceText = findViewById(R.id.tv_price);
        addButton = findViewById(R.id.iv_add);
        reduceButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        hintText = findViewById(R.id.tv_hint);
        subTitleText = findViewById(R.id.tv_sub_title);

    }

    @Override
    public void onClick(View v) {
        // Until the prices have loaded, only the back arrow answers.
        if (priceData == null && v.getId() != R.id.iv_arrow) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_add:
                // When add() returns true the new price is shown; false shows the server's maximum
                // tip instead.
                if (currentPrice.add()){
                    priceText.setText(currentPrice.getPrice()+"");
                }else {
                    showTips(priceData.getMax_tips());
                }
                break;
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.iv_jian:
                // When reduce() returns true the new price is shown; false shows the minimum tip.
                if (currentPrice.reduce()){
                    priceText.setText(currentPrice.getPrice()+"");
                }else{
                    showTips(priceData.getMin_tips());
                }
                break;
            case R.id.tv_btn:
                savePrice();
                break;
            case R.id.tv_video_btn:
                selectPriceType(4);
                break;
            case R.id.tv_voice_btn:
                selectPriceType(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_price);
        title = getIntent().getStringExtra("title");
        initView();
        loadPrice();
    }
}
