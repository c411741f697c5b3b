/*
 * Downloads a sticker picture into a stickers folder under the app cache and passes the local file
 * to SdkFacade.loadImage. Files are named by the MD5 of the URL, so each URL downloads once and
 * later calls reuse the file. showSticker first looks the sticker up in its package through
 * PackageApi, then follows the same path with the sticker's main image.
 */
package sticker.bridge;

import app.core.SdkFacade;
import app.emoticon.model.Emoticon;
import app.emoticon.model.EmoticonPackage;
import app.result.ResultCallback;
import app.sdk.base.thread.Scheduler;
import app.util.CodecUtils;

import com.valnezo.sdk.widget.DTImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import valnezo.store.api.ResponseCallback;
import valnezo.store.api.service.PackageApi;

/**
 * Downloads a sticker picture once into the cache folder, then shows it through SdkFacade.loadImage.
 */
public final class StickerImage {
  /**
   * A single thread runs every download in turn, so two calls for the same URL never write at
   * once; the second call finds the file already present.
   */
  private static final ExecutorService downloads = Executors.newSingleThreadExecutor();

  private StickerImage() {
  }

  /**
   * Looks the sticker up in its package on the store, then shows its main picture.
   */
  static void showSticker(final DTImageView view, String packageId, final String stickerId,
      final int width, final int height) {
    new PackageApi().getPackage(packageId, new ResponseCallback<EmoticonPackage>() {
      @Override
      protected void onSuccess(EmoticonPackage pack, long expiresIn) {
        // A package without an emoticon list is treated as empty, and every emoticon whose guid
        // matches is shown.
        for (Emoticon emoticon : pack.getEmoticons() != null ? pack.getEmoticons() : new ArrayList<Emoticon>()) {
          if (emoticon.getGuid().equals(stickerId)) {
            show(view, emoticon.getMainImage(), width, height);
          }
        }
      }

      @Override
      public void onFailure(int status, String response) {
      }
    });
  }

  public static void show(final DTImageView view, final String url, final int width, final int height) {
    show(view, url, width, height, null);
  }

  /**
   * As show, and tells the callback on the main thread whether the picture showed.
   */
  public static void show(final DTImageView view, final String url, final int width, final int height,
      final ResultCallback callback) {
    // A null or empty URL returns at once, without calling the callback.
    if (url == null || url.isEmpty()) {
      return;
    }
    // Resolved on the caller's thread from the view's context, before the work moves to the
    // download thread.
    final File dir = new File(view.getContext().getCacheDir(), "stickers");
    downloads.execute(() -> {
      try {
        File file = new File(dir, CodecUtils.md5(url));
        if (!file.exists()) {
          dir.mkdirs();
          // Bytes go to a .part file first and are renamed only after both streams close, so the
          // exists check never mistakes a half-written download for a finished one.
          File part = new File(dir, file.getName() + ".part");
          try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] chunk = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(chunk)) > 0; ) {
              out.write(chunk, 0, n);
            }
          }
          part.renameTo(file);
        }
        SdkFacade.loadImage(url, file.getPath(), view, width, height, callback);
      } catch (Exception e) {
        e.printStackTrace();
        if (callback != null) {
          // Any exception, whether from the network, the disk or loadImage, reaches the callback
          // on the main thread as status 404 with the exception's text.
          Scheduler.mainHandler.post(() -> callback.onFailure(404, e.toString()));
        }
      }
    });
  }
}
