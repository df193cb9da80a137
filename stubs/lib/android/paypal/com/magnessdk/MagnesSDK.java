// Stand-in for PayPal Magnes: setUp keeps the settings and collectAndSubmit collects a fresh client
// metadata id with the device info, read from the context and Build; nothing is submitted.
package lib.android.paypal.com.magnessdk;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class MagnesSDK {
    private static final MagnesSDK INSTANCE = new MagnesSDK();
    private MagnesSettings settings;

    public static MagnesSDK getInstance() {
        return INSTANCE;
    }

    public void setUp(MagnesSettings settings) {
        this.settings = settings;
    }

    public MagnesResult collectAndSubmit(Context context) throws JSONException {
        if (settings == null) {
            throw new IllegalStateException("Magnes is not set up");
        }
        JSONObject deviceInfo = new JSONObject()
                .put("app_id", context.getPackageName())
                .put("device_model", Build.MODEL)
                .put("os_type", "Android")
                .put("os_version", Build.VERSION.RELEASE)
                .put("sdk_int", Build.VERSION.SDK_INT);
        return new MagnesResult(UUID.randomUUID().toString().replace("-", ""), deviceInfo);
    }
}
