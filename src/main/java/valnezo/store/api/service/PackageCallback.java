/*
 * Handles the reply to a package action report by logging it and nothing more. A parsed string
 * payload counts as success; anything else logs the envelope's code and message.
 */
package valnezo.store.api.service;

import android.util.Log;

import app.emoticon.parse.StringParser;
import valnezo.store.api.ApiResponse;
import valnezo.store.api.BaseApi;
import valnezo.store.api.ObjectResponse;
import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;

final class PackageCallback extends JsonRequest.JsonCallback
{
  /**
   * Echoed in the success log so each reply can be matched to the action that was sent.
   */
  final String action;

  PackageCallback(ExecutionContext.ThreadMode mode, String act)
  {
    super(mode);
    action = act;
  }

  protected void parseResponse(String json) {
    ApiResponse response = new ObjectResponse(json, new StringParser());

    // Unlike the emoji report, success here depends only on data being present, not on the error
    // code.
    if (response.getData() != null)
      Log.w("ValnezoStore", "BQMMSDK packageCallback:" + action + " success");
    else {
      BaseApi.logResponse(response);
      Log.w("ValnezoStore", "BQMMSDK packageCallback:Show error");
    }
  }

  protected void onSuccess(Object result) {
    parseResponse((String) result);
  }

  public void onFailure(int status, String response) {
    // Transport failures are logged with their status and body and go no further.
    Log.w("ValnezoStore", "BQMMSDK packageCallback:Show error " + status + " " + response);
  }
}
