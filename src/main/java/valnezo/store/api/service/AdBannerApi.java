/*
 * Requests the ad banner for a named section with a GET under /ad_banner/ and parses the reply
 * with a banner parser.
 */
package valnezo.store.api.service;

import app.emoticon.model.Banner;
import valnezo.store.api.BaseApi;
import valnezo.store.api.ResponseCallback;
import app.sticker.core.exec.ExecutionContext;

public class AdBannerApi extends BaseApi
{
  public void getAdBanner(String sectionName, ResponseCallback<Banner> callback) {
    sendGet("/ad_banner/" + sectionName, new AdBannerCallback(this, ExecutionContext.ThreadMode.Current, callback));
  }
}
