// Stand-in for PayPal Magnes' result under the name the app imports: b() the client metadata id,
// a() the device info.
package Xf;

import org.json.JSONObject;

public class c_2 {
    private final String clientMetadataId;
    private final JSONObject deviceInfo;

    c_2(String clientMetadataId, JSONObject deviceInfo) {
        this.clientMetadataId = clientMetadataId;
        this.deviceInfo = deviceInfo;
    }

    public String b() {
        return clientMetadataId;
    }

    public JSONObject a() {
        return deviceInfo;
    }
}
