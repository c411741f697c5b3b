/*
 * Covers UserBasicDataActivity against the stub server. open passes an old name, birthday, star
 * sign and a nickname_only value, and uses a fresh token per screen. Saving sends a nickname
 * update and a birthday update for whatever changed. The screen finishes with RESULT_OK only when
 * every update it sent succeeded, and finishes with no result when nothing changed. nickname_only
 * also decides whether the noble image or the title link is shown.
 */
package com.zenroro.club.sv.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.base.ui.view.PickerScrollView;
import com.zenroro.club.sv.live.activity.BannerWebViewActivity;
import com.zenroro.club.sv.session.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;
import stubserver.ProfilePaths;
import stubserver.Waits;

@RunWith(RobolectricTestRunner.class)
public class UserBasicDataActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.ensureStarted();
    }

    private static UserBasicDataActivity open(int nicknameOnly) {
        UserSession.getInstance().setToken("basic-" + System.nanoTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBasicDataActivity.class)
                .putExtra("name", "Old").putExtra("userBirthday", "1990/5/6").putExtra("userStar", "金牛座")
                .putExtra("nickname_only", nicknameOnly);
        return Robolectric.buildActivity(UserBasicDataActivity.class, intent).setup().get();
    }

    @Test
    public void savingANewNicknameClosesWithIt() {
        // Opened with nickname_only 2, yet the result carries 1, as the assertion below checks.
        UserBasicDataActivity activity = open(2);
        String name = "New" + System.nanoTime();
        ((EditText) activity.findViewById(R.id.usernameEditText)).setText(name);
        activity.findViewById(R.id.top_save).performClick();
        // The screen finishes only after the update reply, so the test waits for isFinishing.
        Waits.until(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(name, shadow.getResultIntent().getStringExtra("updatename"));
        assertEquals(1, shadow.getResultIntent().getIntExtra("nickname_only", -1));
        assertEquals(name, UserSession.getInstance().getNickname());
    }

    @Test
    public void closesOnlyOnceBothUpdatesSucceed() {
        UserBasicDataActivity activity = open(1);
        // The birthday row opens the picker layout.
        activity.findViewById(R.id.birthdaymenu).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.picker_layout).getVisibility());
        ((PickerScrollView) activity.findViewById(R.id.picker_month)).setSelected(1);
        ((PickerScrollView) activity.findViewById(R.id.picker_day)).setSelected(30);
        // Month index 1 is February and day index 30 is past its end. The confirmed text shows
        // 1990/2/28 with its star sign, so the day ends up as the last day of February.
        activity.findViewById(R.id.picker_ok).performClick();
        assertEquals("1990/2/28(双鱼座)", ((TextView) activity.findViewById(R.id.birthdayText)).getText().toString());
        String name = "Both" + System.nanoTime();
        ((EditText) activity.findViewById(R.id.usernameEditText)).setText(name);
        // Only the birthday route fails, so the nickname update succeeds and the birthday update
        // fails.
        AppServer.route("/account/update_birthday", params -> {
            throw new IllegalStateException("server down");
        });
        try {
            activity.findViewById(R.id.top_save).performClick();
            // Waits until both replies are in: the new nickname is in the session and the network
            // toast is showing. The screen must then stay open.
            Waits.until(() -> name.equals(UserSession.getInstance().getNickname())
                    && activity.getString(R.string.fail_to_net).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ProfilePaths.register();
        }
        assertFalse(activity.isFinishing());

        ((PickerScrollView) activity.findViewById(R.id.picker_day)).setSelected(9);
        // A different day makes the birthday differ again, so this save sends it once more. Once
        // it succeeds the screen finishes, and the result still carries the earlier name.
        activity.findViewById(R.id.picker_ok).performClick();
        activity.findViewById(R.id.top_save).performClick();
        Waits.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(name, shadowOf(activity).getResultIntent().getStringExtra("updatename"));
    }

    @Test
    public void aFirstBirthdayIsSaved() {
        UserSession.getInstance().setToken("basic-" + System.nanoTime());
        // No birthday extra is given, so this is a first birthday. Confirming the picker's default
        // and saving must still finish with RESULT_OK.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBasicDataActivity.class).putExtra("name", "Old");
        UserBasicDataActivity activity = Robolectric.buildActivity(UserBasicDataActivity.class, intent).setup().get();
        activity.findViewById(R.id.birthdaymenu).performClick();
        activity.findViewById(R.id.picker_ok).performClick();
        activity.findViewById(R.id.top_save).performClick();
        Waits.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void savingWithNothingChangedClosesWithoutResult() {
        UserBasicDataActivity activity = open(0);
        // With nothing changed, the screen finishes right away without sending anything:
        // RESULT_CANCELED and no result intent.
        activity.findViewById(R.id.top_save).performClick();
        assertEquals(true, activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void nobleBannerFollowsNicknameOnly() {
        UserBasicDataActivity notNoble = open(0);
        // With nickname_only 0 the noble image is hidden, and the title link opens the royal event
        // page in BannerWebViewActivity.
        assertEquals(View.GONE, notNoble.findViewById(R.id.noble_img).getVisibility());
        notNoble.findViewById(R.id.title_right).performClick();
        Intent started = shadowOf(notNoble).getNextStartedActivity();
        assertEquals(BannerWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://api.app.example/event/royal", started.getStringExtra("hall_master_data"));

        UserBasicDataActivity noble = open(1);
        // With nickname_only 1 the noble image shows and the title link is hidden.
        assertEquals(View.VISIBLE, noble.findViewById(R.id.noble_img).getVisibility());
        assertEquals(View.GONE, noble.findViewById(R.id.title_right).getVisibility());
    }
}
