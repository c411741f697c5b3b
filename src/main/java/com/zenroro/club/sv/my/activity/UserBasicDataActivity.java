/*
 * Lets the user edit their nickname and birthday and sends each changed value to the server.
 * onCreate reads the current name, birthday, star sign, sex, number id and nickname mode from the
 * launching intent, fills the views, stores the original birthday as the birthday label's tag, and
 * then builds the pickers, which need the parsed year, month and day. Pressing the picker's OK
 * writes the chosen date into the label's text and tag. Save compares the field and the tag with
 * the originals and posts one or two requests, with pendingRequests set to how many were sent.
 * Each successful reply decrements it, and the last one returns RESULT_OK with resultIntent and
 * closes the screen.
 */
package com.zenroro.club.sv.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.loopj.android.http.RequestParams;
import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;
import com.zenroro.club.sv.base.ui.view.PickerScrollView;
import com.zenroro.club.sv.bean.Pickers;
import com.zenroro.club.sv.bean.http.my.UpdateNameResponse;
import com.zenroro.club.sv.common.net.HttpBaseResponse;
import com.zenroro.club.sv.common.net.HttpClient;
import com.zenroro.club.sv.common.net.ResponseHandler;
import com.zenroro.club.sv.config.ServerConfig;
import com.zenroro.club.sv.session.UserSession;
import com.zenroro.club.sv.live.activity.BannerWebViewActivity;
import com.zenroro.club.sv.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class UserBasicDataActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private RelativeLayout saveLayout;
    private EditText usernameEdit;
    private RelativeLayout birthdayMenu;
    private RelativeLayout pickerLayout;
    private PickerScrollView yearPicker;
    private PickerScrollView monthPicker;
    private PickerScrollView dayPicker;
    private TextView pickerOk;
    private TextView birthdayText;
    private TextView numIdText;
    private TextView sexText;
    private TextView titleLeft;
    private TextView titleRight;
    private ImageView nobleImg;
    /**
     * Number of save requests still waiting for a successful reply. Save sets it to 1 or 2, each
     * success handler decrements it, and the screen closes only at 0, so a failed or rejected
     * request leaves the screen open.
     */
    private int pendingRequests;//记录请求状态
    /**
     * The original birthday split on "/", read as year, month and day.
     */
    private String[] birthday;
    /**
     * Parsed original birthday parts used to preselect the pickers; all three stay 0 when no
     * birthday was passed in.
     */
    private int year;
    private int month;
    private int day;
    private String originalName;
    private String originalBirthday;
    /**
     * Created by whichever success handler runs first and returned to the caller with setResult.
     */
    private Intent resultIntent;
    private int numId;
    private String star;
    private int sex;
    /**
     * Value of the "nickname_only" extra; 0, 1 and 2 each choose a banner in onCreate, and it is
     * sent back in the result after a nickname save.
     */
    private int nicknameOnly;

    /**
     * Fills the year, month and day pickers and preselects the original birthday. Each entry has a
     * suffixed label for display and a bare number as its id, which updateBirthdayText reads back.
     * The 35 years run downward from fifteen years before the current year, so the index of a year
     * is startYear - year; with a startYear of 2000 and a year of 1990 the index is 10.
     */
    private void initPickers() {
        Calendar c = Calendar.getInstance();
        int nowMonth = c.get(Calendar.MONTH);
        int startYear = c.get(Calendar.YEAR) - 15;
        int nowDay = c.get(Calendar.DATE);
        List<Pickers> yearList, monthList, dayList;
        yearList = new ArrayList<Pickers>();
        for (int i = 0; i < 35; i++) {
            Pickers py = new Pickers(startYear - i + "年", (startYear - i) + "");
            yearList.add(py);
        }
        yearPicker.setData(yearList);
        yearPicker.setSelected(startYear - year);

        monthList = new ArrayList<Pickers>();
        for (int j = 0; j < 12; j++) {
            Pickers pm = new Pickers((j + 1) + "月", (j + 1) + "");
            monthList.add(pm);
        }
        monthPicker.setData(monthList);
        // Months and days are stored from 1, so the zero-based index is one less than the value.
        monthPicker.setSelected(month-1);

        dayList = new ArrayList<Pickers>();
        for (int k = 0; k < 31; k++) {
            Pickers pd = new Pickers((k + 1) + "日", (k + 1) + "");
            dayList.add(pd);
        }
        dayPicker.setData(dayList);
        dayPicker.setSelected(day - 1);

    }

    /**
     * Reads the numeric ids of the three selected entries, caps the day at the month's length, and
     * writes "Y/M/D(star)" as the visible text and "Y-M-D" as the tag. The tag is the value save
     * posts. For example, 2001, 2, 31 becomes 2001, 2, 28, with the tag "2001-2-28".
     */
    private void updateBirthdayText() {
        int year = Integer.valueOf(yearPicker.getCurrentPickers().getShowId());
        int month = Integer.valueOf(monthPicker.getCurrentPickers().getShowId());
        int day = Integer.valueOf(dayPicker.getCurrentPickers().getShowId());
        // The day list always runs to 31, so a day past the month's end is taken back to its last day.
        Calendar lastDay = Calendar.getInstance();
        // Setting the day to 1 keeps today's date from rolling the calendar into the next month,
        // for example on the 31st with a 30-day month. That way getActualMaximum measures the
        // month that was picked.
        lastDay.set(year, month - 1, 1);
        day = Math.min(day, lastDay.getActualMaximum(Calendar.DAY_OF_MONTH));
        String starName = AppUtils.getStarSign(month, day);
        String birthdayTextStr = year + "/" + month + "/" + day + "(" + starName + ")";
        birthdayText.setText(birthdayTextStr);
        birthdayText.setTag(year + "-" + month + "-" + day);
    }

    /**
     * Change is judged against the tag, not the visible text. The tag starts equal to
     * originalBirthday and only picker OK rewrites it, so nothing counts as changed before that.
     * With no original birthday, a picked date counts as changed.
     */
    public boolean isBirthdayChanged() {
        if (birthdayText.getTag() != null && !birthdayText.getTag().equals(originalBirthday)) {
            return true;
        }
        return false;
    }

    /**
     * Compares the field's exact text with the original, with no trimming. A missing original name
     * shows the network-failure toast and counts as unchanged.
     */
    public boolean isNameChanged() {

        if (originalName == null) {
            AppUtils.showToast(getApplicationContext(), getString(R.string.fail_to_net));
            return false;
        }

        if (!originalName.equals(usernameEdit.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * Posts the new birthday with the base parameters. A result of 1 counts this request as done
     * and, if it was the last one, returns RESULT_OK and finishes. Any other result shows the
     * server's message and leaves the counter as it is.
     */
    public void updateBirthday(String birthday) {
        HashMap<String, String> params = AppUtils.getBaseParams();
        params.put("birthday", birthday);
        HttpClient.post(ServerConfig.getHttpsUrl("/account/update_birthday"), new RequestParams(params),
                new ResponseHandler(UpdateNameResponse.class) {

                    @Override
                    public void onFailure(Throwable error) {
                        AppUtils.showToast(getApplicationContext(), getString(R.string.fail_to_net));
                    }


                    @Override
                    public void onSuccess(HttpBaseResponse resp) {
                        if (resp.getResult() == 1) {
                            pendingRequests--;
                            // The birthday request adds no extras, so when it is the only request
                            // the caller gets an empty intent.
                            if (resultIntent == null) {
                                resultIntent = new Intent();
                            }
                            if (pendingRequests == 0) {
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }

                        } else {
                            AppUtils.showToast(UserBasicDataActivity.this, resp.getMsg());
                        }
                    }
                });
    }

    /**
     * Posts the new nickname. On success it stores the nickname in the session and puts it in the
     * result intent as "updatename", then finishes if no other request is pending.
     */
    public void updateNickname(String nickname) {
        HashMap<String, String> params = AppUtils.getBaseParams();
        params.put("nickname", nickname);
        HttpClient.post(ServerConfig.getHttpsUrl("/account/update_nickname"), new RequestParams(params),
                new ResponseHandler(UpdateNameResponse.class) {

                    @Override
                    public void onFailure(Throwable error) {
                        AppUtils.showToast(getApplicationContext(), getString(R.string.fail_to_net));
                    }


                    @Override
                    public void onSuccess(HttpBaseResponse resp) {
                        if (resp.getResult() == 1) {
                            pendingRequests--;
                            if (resultIntent == null) {
                                resultIntent = new Intent();
                            }
                            // The nickname sent is the one the server saved, whatever the field holds now.
                            UserSession.getInstance().setNickname(nickname);
                            resultIntent.putExtra("updatename",nickname);
                            // A mode of 2 is returned as 1 once a nickname save succeeds; 0 and 1
                            // pass through unchanged.
                            if(nicknameOnly==2) {
                                nicknameOnly=1;
                            }
                            resultIntent.putExtra("nickname_only",nicknameOnly);
                            // Both success handlers test for zero, so whichever of the two replies
                            // arrives last closes the screen, in either order.
                            if (pendingRequests == 0) {
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                        } else {
                            AppUtils.showToast(UserBasicDataActivity.this, resp.getMsg());
                        }
                    }
                });
    }

    /**
     * Must run after setContentView, because onCreate fills these views right after this call.
     */
    public void initView() {
        sexText = findViewById(R.id.sexText);
        saveLayout = findViewById(R.id.top_save);
        backLayout = findViewById(R.id.topuserbasic_back);
        usernameEdit = findViewById(R.id.usernameEditText);
        pickerLayout = findViewById(R.id.picker_layout);
        yearPicker = findViewById(R.id.picker_year);
        monthPicker = findViewById(R.id.picker_month);
        dayPicker = findViewById(R.id.picker_day);
        pickerOk = findViewById(R.id.picker_ok);
        birthdayMenu = findViewById(R.id.birthdaymenu);
        birthdayText = findViewById(R.id.birthdayText);
        numIdText = findViewById(R.id.numidText);
        birthdayMenu.setOnClickListener(this);
        pickerOk.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        usernameEdit.setOnClickListener(this);

        titleLeft = findViewById(R.id.title_left);
        titleRight = findViewById(R.id.title_right);
        nobleImg = findViewById(R.id.noble_img);
        titleRight.setText("了解贵族特权>");
        titleRight.setOnClickListener(this);
    }

    /**
     * Routes every click handled on this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthdaymenu:
                // Showing the picker changes nothing; only OK copies the selection into the
                // birthday label.
                pickerLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.picker_ok:
                pickerLayout.setVisibility(View.GONE);
                updateBirthdayText();
                break;
            case R.id.topuserbasic_back:
                finish();
                break;
            case R.id.usernameEditText:
                usernameEdit.setCursorVisible(true);
                break;
            case R.id.top_save:

                // Two checks give four cases. The counter is set before any post, so it is already
                // right when the first reply arrives. When both values changed, the two requests
                // are sent at once. When nothing changed, the screen closes without setting a
                // result.
                if (isNameChanged() && isBirthdayChanged()) {
                    pendingRequests = 2;
                    // The tag cannot be null on this path, because isBirthdayChanged returned true
                    // only for a non-null tag.
                    updateBirthday(birthdayText.getTag() + "");
                    updateNickname(usernameEdit.getText().toString());
                } else if (isNameChanged() && !isBirthdayChanged()) {
                    pendingRequests = 1;
                    updateNickname(usernameEdit.getText().toString());
                } else if (!isNameChanged() && isBirthdayChanged()) {
                    pendingRequests = 1;
                    updateBirthday(birthdayText.getTag() + "");
                } else {
                    finish();
                }

                break;
            case R.id.title_right:
                // Opens an in-app web page for the fixed "/event/royal" path with a fixed title.
                Intent intent = new Intent(UserBasicDataActivity.this, BannerWebViewActivity.class);
                intent.putExtra("hall_master_data", ServerConfig.getHttpsUrl("/event/royal"));
                intent.putExtra("title", "贵族中心");
                startActivity(intent);
                break;
        }
    }

    /**
     * The order matters: the layout and views come first, then the extras and view text, and
     * initPickers comes last because it needs year, month and day.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userbasicdata);
        initView();

        originalName = getIntent().getStringExtra("name");
        numId = getIntent().getIntExtra("numid", 0);
        originalBirthday = getIntent().getStringExtra("userBirthday");
        star = getIntent().getStringExtra("userStar");
        // The key is read as "userSexr". A value of 1 picks one label, and every other value,
        // including a missing extra, picks the other.
        sex = getIntent().getIntExtra("userSexr", 0);
        nicknameOnly = getIntent().getIntExtra("nickname_only", 0);

        // The birthday is expected as "Y/M/D". A non-numeric part would throw
        // NumberFormatException here.
        if (!TextUtils.isEmpty(originalBirthday)) {
            birthday = originalBirthday.split("/");
            year = Integer.valueOf(birthday[0]);
            month = Integer.valueOf(birthday[1]);
            day = Integer.valueOf(birthday[2]);
        }
        // Values other than 0, 1 and 2 leave the banner views as the layout defines them.
        if (nicknameOnly == 0) {
            titleLeft.setText(Html.fromHtml("达到 <font color='#ff464a'>铂金贵族</font> 等级，昵称会被自动设置为专属昵称。"));
            nobleImg.setVisibility(View.GONE);
            titleRight.setVisibility(View.VISIBLE);
        } else if(nicknameOnly==1){
            titleLeft.setText(Html.fromHtml("你当前贵族等级达到铂金以上，昵称已被设置为专属昵称~"));
            nobleImg.setVisibility(View.VISIBLE);
            titleRight.setVisibility(View.GONE);
        } else if(nicknameOnly==2){
            titleLeft.setText(Html.fromHtml("因存在重名情况，专属昵称<font color='#ff464a'>设置失败！</font>更换个昵称试试吧~"));
            nobleImg.setVisibility(View.GONE);
            titleRight.setVisibility(View.GONE);
        }
        usernameEdit.setText(originalName);
        numIdText.setText(numId + "");
        birthdayText.setText(originalBirthday + "(" + star + ")");
        // The tag starts equal to the original, so the birthday counts as unchanged until the
        // picker's OK rewrites it.
        birthdayText.setTag(originalBirthday);
        if (sex == 1) {
            sexText.setText("哥哥");
        } else {
            sexText.setText("妹妹");
        }

        initPickers();
    }

}
