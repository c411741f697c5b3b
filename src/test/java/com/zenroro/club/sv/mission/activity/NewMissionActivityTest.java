/*
 * Checks NewMissionActivity: it shows the tips passed in its intent and starts the beauty stream
 * with levels from the "beauty_file" store. Moving a slider applies and stores the new level, and
 * leaving the screen releases the stream for good. Results are read from c_2.last, and open keeps
 * the controller so that a test can drive the lifecycle to the end.
 */
package com.zenroro.club.sv.mission.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.beautycontrolview.c_2;
import com.huiyan.chat.R;
import com.zenroro.club.sv.common.utils.PreferenceStore;
import com.zenroro.club.sv.k.session.BeautyStreamManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewMissionActivityTest {
    private final PreferenceStore prefs = PreferenceStore.getInstance(RuntimeEnvironment.getApplication(), "beauty_file");
    private ActivityController<NewMissionActivity> controller;

    private NewMissionActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMissionActivity.class)
                .putExtra("tips_content", new String[] {"tip one", "tip two"})
                .putExtra("tips_chatting", "chatting");
        controller = Robolectric.buildActivity(NewMissionActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void streamStartsWithTheSavedLevelsUnderTheTips() {
        // Only grind, shape and filter are saved. Color is not saved, so it starts at 0.25, shape
        // 2 maps to 0f and grind 0.6 shows as slider progress 60.
        prefs.put("beauty_grind", 0.6f);
        prefs.put("beauty_face_shape", 2);
        prefs.put("beauty_filter_name", "fennen1");
        NewMissionActivity activity = open();
        // The tips array is joined with a newline into one text.
        assertEquals("tip one\ntip two", ((TextView) activity.findViewById(R.id.mission_tips_content)).getText().toString());
        assertEquals("chatting", ((TextView) activity.findViewById(R.id.mission_tips_chatting)).getText().toString());
        assertEquals(0.6f, c_2.last.blurLevel, 0);
        assertEquals(0.25f, c_2.last.colorLevel, 0);
        assertEquals(0f, c_2.last.faceShape, 0);
        assertEquals("fennen1", c_2.last.filterName);
        assertEquals(60, ((SeekBar) activity.findViewById(R.id.beauty_grind)).getProgress());
    }

    @Test
    public void movingASliderChangesAndStoresTheLevel() {
        SeekBar slider = open().findViewById(R.id.beauty_white);
        // Targets 80 percent of the slider's track between its paddings. A down and up at that x
        // with y 5 counts as a user touch.
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * 0.8f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        // The progress has moved away from 25, the default white level of 0.25 times 100.
        assertNotEquals(25, slider.getProgress());
        // The applied and stored level both equal progress divided by 100.
        assertEquals(slider.getProgress() / 100f, c_2.last.colorLevel, 0.0001f);
        assertEquals(slider.getProgress() / 100f, (Float) prefs.get("beauty_white", 0f), 0.0001f);
    }

    @Test
    public void leavingStopsAndReleasesTheStream() {
        open();
        c_2 renderer = c_2.last;
        // Pausing, stopping and destroying the screen must set released on the c_2.last it
        // created.
        controller.pause().stop().destroy();
        assertTrue(renderer.released);
        // the destroyed stream starts no more: no new renderer
        BeautyStreamManager.getInstance().startCapture();
        // After destroy, startCapture does not replace c_2.last, so the same object is still
        // there.
        assertSame(renderer, c_2.last);
    }
}
