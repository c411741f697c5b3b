/*
 * Drives the example activity under Robolectric against the local StickerServer. It waits for
 * sign-in, taps the Stickers button, waits for the sticker grid to fill, taps its first cell and
 * expects the label to name the smile sticker.
 */
package sticker.example;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import app.core.SdkCore;
import app.core.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StickerServer;

/** Runs the SDK's example (see README). */
@RunWith(RobolectricTestRunner.class)
public class StickerExampleRun {
    @Test
    public void sendsTheFirstSticker() throws Exception {
        StickerServer.ensureStarted();
        StickerExampleActivity activity = Robolectric.buildActivity(StickerExampleActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is reached by position, as child 1 of the keyboard's first child, so this test
        // depends on the keyboard's view layout.
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) root.getChildAt(3)).getChildAt(0)).getChildAt(1);
        SdkTestSupport.await(() -> SdkCore.getNetwork().settings.openId != null);
        root.getChildAt(2).performClick();
        SdkTestSupport.await(() -> grid.getChildCount() > 1);
        grid.getChildAt(0).performClick();
        System.out.println(grid.getChildCount() + " stickers; the first tapped: " + activity.sent.getText());
        assertEquals("Sent sticker smile", activity.sent.getText().toString());
    }
}
