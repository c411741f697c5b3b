package app.base;

/**
 * The device as the ad server knows it.
 */
public class DeviceInfo {
    public volatile String imei;
}
