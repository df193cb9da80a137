// Stand-in for the store's install-referrer service (a device service): the binder that the
// installreferrer client binds to, answering with the referrer details it was given.
package com.google.android.finsky.externalreferrer;

import android.os.Bundle;

public class GetInstallReferrerService extends IGetInstallReferrerService.Stub {
    private final Bundle details = new Bundle();

    public GetInstallReferrerService(String installReferrer, long referrerClickSeconds, long installBeginSeconds,
                                     String installVersion) {
        details.putString("install_referrer", installReferrer);
        details.putLong("referrer_click_timestamp_seconds", referrerClickSeconds);
        details.putLong("install_begin_timestamp_seconds", installBeginSeconds);
        details.putLong("referrer_click_timestamp_server_seconds", referrerClickSeconds);
        details.putLong("install_begin_timestamp_server_seconds", installBeginSeconds);
        details.putString("install_version", installVersion);
    }

    @Override
    public Bundle c(Bundle request) {
        return new Bundle(details);
    }
}
