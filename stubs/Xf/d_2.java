// Stand-in for PayPal Magnes under the name the app imports: h() is the SDK, i() sets it up and
// f() collects a fresh client metadata id with the device info, read from the context and Build.
package Xf;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private e_2 settings;

    public static d_2 h() {
        return INSTANCE;
    }

    public void i(e_2 settings) {
        this.settings = settings;
    }

    public c_2 f(Context context) throws JSONException {
        if (settings == null) {
            throw new IllegalStateException("Magnes is not set up");
        }
        JSONObject deviceInfo = new JSONObject()
                .put("app_id", context.getPackageName())
                .put("device_model", Build.MODEL)
                .put("os_type", "Android")
                .put("os_version", Build.VERSION.RELEASE)
                .put("sdk_int", Build.VERSION.SDK_INT);
        return new c_2(UUID.randomUUID().toString().replace("-", ""), deviceInfo);
    }
}
