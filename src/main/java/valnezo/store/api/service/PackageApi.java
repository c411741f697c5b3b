/*
 * Fetches one emoticon package by its guid, or a batch of packages for a category, both with a
 * GET. The single form expects an object in data; the batch form expects a data_list array.
 */
package valnezo.store.api.service;

import app.emoticon.model.EmoticonPackage;
import valnezo.store.api.BaseApi;
import valnezo.store.api.ResponseCallback;
import valnezo.store.api.SafeResponseCallback;
import app.sticker.core.exec.ExecutionContext;

import java.util.List;

public class PackageApi extends BaseApi
{
  public void getPackage(String guid, ResponseCallback<EmoticonPackage> callback) {
    sendGet("/package/" + guid, new SinglePackageCallback(this, ExecutionContext.ThreadMode.Current, callback));
  }

  public void getPackageBatch(String category, SafeResponseCallback<List<EmoticonPackage>> callback) {
    // Failure rules differ between the two: a batch succeeds on code 0 even without data, while
    // the single fetch fails when data is missing.
    sendGet("/package/batch/" + category, new PackageBatchCallback(this, ExecutionContext.ThreadMode.Current, callback));
  }
}
