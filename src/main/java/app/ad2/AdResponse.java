/*
 * Reads the ad material under returnValue and the success flag, which defaults to false when
 * absent.
 */
package app.ad2;

import app.util.JsonWrapper;

public class AdResponse {

    public final AdMaterial material;
    public final boolean succeeded;

    public AdResponse(JsonWrapper json) {
        this.material = json.getObject("returnValue", AdMaterial.parser);
        this.succeeded = json.getBoolean("successed", false);
    }
}
