/*
 * Puts a full-window translucent overlay view on the activity's window for the life of the
 * component. The attached flag keeps adding and removing paired: attachOverlay adds only when the
 * view is detached and detachOverlay removes only when it is attached, so repeated calls do
 * nothing more. The constructor attaches the view at once, and it stays through pause and resume
 * until close or destroy.
 */
package app.keyboard.overlay;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import app.core.SdkCore;
import app.sdk.core.lifecycle.ActivityComponent;
import com.valnezo.store.ui.overlay.CollectionOverlayView;

public class KeyboardOverlay extends ActivityComponent {

    private final CollectionOverlayView overlayView;

    public KeyboardOverlay(Activity activity) {
        super(activity);
        overlayView = new CollectionOverlayView(this);
        attachOverlay();
    }

    /**
     * This initializer runs before the constructor body, so the constructor's attachOverlay call
     * sees false.
     */
    private boolean attached = false;

    private void detachOverlay() {
        if (attached) {
            attached = false;
            getActivity().getWindowManager().removeView(overlayView);
        }
    }

    /**
     * Takes the overlay off the window and out of the SDK.
     */
    public void close() {
        detachOverlay();
        // Unlike onDestroy, close also removes this component from SdkCore.
        SdkCore.removeView(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    protected void onDestroy() {
        detachOverlay();
    }

    public void attachOverlay() {
        if (!attached) {
            attached = true;
            WindowManager.LayoutParams param = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, 0
                    , PixelFormat.TRANSLUCENT);
            param.width = WindowManager.LayoutParams.MATCH_PARENT;
            param.height = WindowManager.LayoutParams.MATCH_PARENT;
            activity.getWindowManager().addView(overlayView, param);
        }
    }
}
