package sticker.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.core.SdkCore;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StickerServer;

/** Runs the SDK's example (see README): opens the sticker keyboard and sends its first sticker. */
@RunWith(RobolectricTestRunner.class)
public class StickerExampleRun {
    /** Idles the main looper until the condition holds, for at most 30 s. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }

    @Test
    public void sendsTheFirstSticker() throws Exception {
        StickerServer.ensureStarted();
        StickerExampleActivity activity = Robolectric.buildActivity(StickerExampleActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View keyboard = root.getChildAt(3);
        await(() -> SdkCore.getNetwork().settings.openId != null);
        root.getChildAt(2).performClick();
        ViewGroup grid = (ViewGroup) ((ViewGroup) keyboard).getChildAt(0);
        await(() -> grid.getChildCount() > 0);
        System.out.println("Keyboard shows " + grid.getChildCount() + " stickers; tapping the first");
        grid.getChildAt(0).performClick();
        System.out.println("Example says: " + activity.sent.getText());
        assertEquals("Sent sticker smile", activity.sent.getText().toString());
    }
}
