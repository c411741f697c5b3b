/*
 * Decodes an image off the main thread in two passes: first only its bounds, then at a
 * power-of-two sample size. It posts the result to the main thread, where the view is set and the
 * callback told.
 */
package app.core.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.result.ResultCallback;
import app.sdk.base.thread.Scheduler;

import com.valnezo.sdk.widget.DTImageView;

/**
 * Decodes an image file on the worker, scaled to fit width x height, and shows it in the view.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(String content, String path, DTImageView view, int width, int height,
                            ResultCallback callback) {
        Scheduler.workerHandler.post(() -> {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample while halving once more still covers width by height. A 4000x3000
            // file for 500x500 gives 2, then 4, and stops before 8 because 3000/8 is 375, so it
            // decodes at 1000x750. A width or height of 0 or less keeps the full size.
            while (width > 0 && height > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width
                    && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path, options) : null;
            Scheduler.mainHandler.post(() -> {
                if (bitmap == null) {
                    if (callback != null) {
                        callback.onFailure(404, "Cannot decode " + path + " for " + content);
                    }
                    return;
                }
                view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onSuccess();
                }
            });
        });
    }
}
