// Stand-in for PayPal Magnes' result: the client metadata id and the device info.
package lib.android.paypal.com.magnessdk;

import org.json.JSONObject;

public class MagnesResult {
    private final String clientMetadataId;
    private final JSONObject deviceInfo;

    MagnesResult(String clientMetadataId, JSONObject deviceInfo) {
        this.clientMetadataId = clientMetadataId;
        this.deviceInfo = deviceInfo;
    }

    public String getPaypalClientMetaDataId() {
        return clientMetadataId;
    }

    public JSONObject getDeviceInfo() {
        return deviceInfo;
    }
}
