/*
 * Checks how BeautyStreamManager passes the beauty panel's changes on to the fields of c_2.last
 * and into the "beauty_file" store, and that it applies them again after it is rebuilt or
 * restarted. The manager is a singleton: it is initialized with a new GLSurfaceView before each
 * test and stopped and destroyed after each test. The tests read only c_2.last and the store, so
 * the order in which the listener is called decides what they see.
 */
package com.zenroro.club.sv.k.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.faceunity.beautycontrolview.c_2;
import com.faceunity.beautycontrolview.n.b_2;
import com.zenroro.club.sv.beauty.view.BeautyPanel.BeautyChangeListener;
import com.zenroro.club.sv.common.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeautyStreamManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BeautyStreamManager manager = BeautyStreamManager.getInstance();
    private final PreferenceStore prefs = PreferenceStore.getInstance(context, "beauty_file");

    @Before
    public void setUp() {
        manager.initialize(context, new GLSurfaceView(context));
    }

    @After
    public void tearDown() {
        manager.stopAndDestroy();
    }

    @Test
    public void faceShapesMapToTheRendererWhenChangedAndWhenRestored() {
        // Maps panel shape to applied faceShape: shape 1 gives 3f, 2 gives 0f, 3 gives 1f and 4
        // gives 2f, indexed by shape minus one.
        float[] rendered = {3f, 0f, 1f, 2f};
        for (int shape = 1; shape <= 4; shape++) {
            manager.getBeautyListener().onFaceShapeChanged(shape);
            assertEquals(rendered[shape - 1], c_2.last.faceShape, 0);
            // Destroying and re-initializing the manager shows that the stored shape is applied
            // again on start, not only when the panel changes.
            manager.stopAndDestroy();
            manager.initialize(context, new GLSurfaceView(context));
            assertEquals(rendered[shape - 1], c_2.last.faceShape, 0);
        }
        // outside 1..4: nothing applied, but stored
        manager.getBeautyListener().onFaceShapeChanged(7);
        // The last shape the loop applied was 4, which maps to 2f. Shape 7 leaves that value in
        // place and is still written to the store.
        assertEquals(2f, c_2.last.faceShape, 0);
        assertEquals(7, prefs.get("beauty_face_shape", 0));
    }

    @Test
    public void levelsAreAlwaysAppliedButStoredOnlyFromTouch() {
        // The keys are indexed by type minus one, in the same order as the fields read by applied.
        String[] keys = {"beauty_grind", "beauty_white", "beauty_red", "beauty_thin_face", "beauty_big_eye"};
        BeautyChangeListener listener = manager.getBeautyListener();
        for (int type = 1; type <= 5; type++) {
            // A change that does not come from touch is applied as level divided by 100 (40 gives
            // 0.4) but is not written to the store.
            listener.onBeautyLevelChanged(type, 40, false);
            assertEquals(0.4f, applied(type), 0.0001f);
            assertFalse(prefs.getAll().containsKey(keys[type - 1]));
            // A change that comes from touch is both applied and stored as a Float; 70 becomes
            // 0.7.
            listener.onBeautyLevelChanged(type, 70, true);
            assertEquals(0.7f, applied(type), 0.0001f);
            assertEquals(0.7f, (Float) prefs.get(keys[type - 1], 0f), 0.0001f);
        }
        // a rebuilt surface applies what the panel set last
        listener.onFaceShapeChanged(2);
        listener.onFilterChanged(new b_2("pink", 0, "", 0));
        // Stopping and starting capture without re-initializing must apply what the panel set
        // last: every level 0.7, shape 2 (which maps to 0f) and the pink filter.
        manager.stopCapture();
        manager.startCapture();
        for (int type = 1; type <= 5; type++) {
            assertEquals(0.7f, applied(type), 0.0001f);
        }
        assertEquals(0f, c_2.last.faceShape, 0);
        assertEquals("pink", c_2.last.filterName);
    }

    private static float applied(int type) {
        c_2 r = c_2.last;
        // Type 1 to 5 reads blurLevel, colorLevel, redLevel, cheekThinning and eyeEnlarging in
        // turn.
        return new float[] {r.blurLevel, r.colorLevel, r.redLevel, r.cheekThinning, r.eyeEnlarging}[type - 1];
    }
}
