/*
 * Describes the device to the ad server. It has a settable imei per instance and static lookups
 * that read through the context stored by Session.init, which must therefore run first.
 */
package app.base;

/**
 * The device as the ad server knows it.
 */
public class DeviceInfo {
    /**
     * Volatile, so a write through AdDispatcher.updateDeviceId is seen by reads on other threads.
     */
    public volatile String imei;

    /**
     * The Android id of the device the SDK was initialized on; where there is none, an id made once
     * and kept in the SDK's preferences.
     */
    public static String getDeviceNo() {
        String id = android.provider.Settings.Secure.getString(Session.getContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        android.content.SharedPreferences prefs = Session.getContext().getSharedPreferences("device", 0);
        // The stored id is read only when the Android id is null, so a present Android id always
        // wins.
        if (id == null && (id = prefs.getString("device_no", null)) == null) {
            id = java.util.UUID.randomUUID().toString();
            prefs.edit().putString("device_no", id).apply();
        }
        return id;
    }

    /**
     * The host app's label, or null.
     */
    public static String getAppName() {
        CharSequence label = Session.getContext().getApplicationInfo().loadLabel(Session.getContext().getPackageManager());
        return label != null ? label.toString() : null;
    }

    public static String getPackageName() {
        return Session.getContext().getPackageName();
    }
}
