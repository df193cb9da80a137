/*
 * Reacts to connectivity broadcasts. When the active network is connected and the app is in the
 * foreground, it starts app-id verification and a queue flush at once. In the background it only
 * sets AppState's load-on-resume flag so the work can run later. Disconnect broadcasts reach
 * handleNetworkChange(false), which does nothing.
 */
package tracker.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import lifecycle.AppState;
import util.TradeLog;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Context captured at construction and used for the RequestManager calls, rather than the one
     * passed to onReceive.
     */
    private Context context;

    public NetworkReceiver(Context context) {

        this.context = context;

    }

    private void handleNetworkChange(boolean connected) {

        if(context != null) {

            if(connected) {

                if(AppState.isInForeground()) {

                    TradeLog.debug("TradeTracker", "on Network State Change : loadAllUrlsFromCache - app is in foreground");
                    // Verification is attempted first, but both calls return early unless their
                    // own preconditions hold.
                    RequestManager.getInstance().verifyAppId(context);
                    RequestManager.getInstance().loadQueuedRequests(context);

                }
                else {

                    TradeLog.debug("TradeTracker", "on Network State Change : app is in background, load urls on app resume");
                    AppState.setLoadOnResume(true);

                }

            }

        }
        else TradeLog.error("TradeTracker", "on Net work State Change : context is null");

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The sticky broadcast replayed at registration is skipped, so registering the receiver
        // does not itself trigger a flush; intents without extras are ignored.
        if(intent != null && intent.getExtras() != null && !isInitialStickyBroadcast()) {

            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            if(networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) handleNetworkChange(true);
            else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) handleNetworkChange(false);

        }

    }

}
