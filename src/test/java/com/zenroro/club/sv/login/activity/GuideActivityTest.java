/*
 * Checks GuideActivity, the app's launcher screen. The entry button shows only on the last pager
 * page, the indicator dots follow the current page and tapping a dot moves the pager. The entry
 * button then opens LoginActivity or HomeActivity, depending on the session's logged-in flag.
 */
package com.zenroro.club.sv.login.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.home.activity.HomeActivity;
import com.zenroro.club.sv.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private static int dot(GuideActivity guide, int id) {
        // Identifies a dot's look by the drawable resource it was created from.
        return shadowOf(((ImageView) guide.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sets the logged-in flag, taps the entry, checks that the guide finishes and returns the
     * class it started. The flag is reset in finally so later tests start logged out.
     */
    private static Class<?> enter(boolean loggedIn) {
        UserSession.getInstance().setLoggedIn(loggedIn);
        try {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
            guide.findViewById(R.id.go_to_hall).performClick();
            assertTrue(guide.isFinishing());
            return shadowOf(shadowOf(guide).getNextStartedActivity()).getIntentClass();
        } finally {
            UserSession.getInstance().setLoggedIn(false);
        }
    }

    @Test
    public void theLauncherGuidePagesAndEntersLoginOrHomeWhenLoggedIn() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        View entry = guide.findViewById(R.id.go_to_hall);
        // The entry stays hidden until the last page, index 2.
        assertEquals(View.GONE, entry.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, entry.getVisibility());
        // The current page's dot uses shape_oval_ffeb45, while the others use shape_oval_dcdcdc.
        assertEquals(R.drawable.shape_oval_ffeb45, dot(guide, R.id.guide_point3));
        assertEquals(R.drawable.shape_oval_dcdcdc, dot(guide, R.id.guide_point1));
        // Tapping the second dot moves the pager to index 1, which hides the entry again and moves
        // the highlight to that dot.
        guide.findViewById(R.id.guide_point2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, entry.getVisibility());
        assertEquals(R.drawable.shape_oval_ffeb45, dot(guide, R.id.guide_point2));

        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent resolves to GuideActivity.
        assertEquals(GuideActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        assertEquals(LoginActivity.class, enter(false));
        assertEquals(HomeActivity.class, enter(true));
    }
}
