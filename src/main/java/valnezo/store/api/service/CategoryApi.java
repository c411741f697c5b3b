/*
 * Fetches category lists with a GET: either all categories or a recommended preload set. Each
 * reply is parsed into a list of categories for a SafeResponseCallback.
 */
package valnezo.store.api.service;

import app.emoticon.model.Category;
import valnezo.store.api.BaseApi;
import valnezo.store.api.SafeResponseCallback;
import app.sticker.core.exec.ExecutionContext;

import java.util.List;

public class CategoryApi extends BaseApi
{
  public void getCategories(SafeResponseCallback<List<Category>> callback) {
    sendGet("/category", new CategoryCallback(this, ExecutionContext.ThreadMode.Current, callback));
  }

  public void getRecommendPreloads(SafeResponseCallback<List<Category>> callback) {
    // Uses the same category parser as getCategories, so only the path differs.
    sendGet("/category/code/recommend$preloads", new RecommendCallback(this, ExecutionContext.ThreadMode.Current, callback));
  }
}
