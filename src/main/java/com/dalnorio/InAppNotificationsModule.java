/*
 * Routes Firebase In-App Messaging campaigns to JavaScript instead of showing them natively. When
 * React Native initializes the module, it installs a custom display component. Each message
 * Firebase asks it to show is dismissed at once, and if it is a banner, its fields are packed into
 * a map and emitted as an "InAppMessage" device event. The application context kept from
 * construction is what reaches the JS event emitter.
 */
package com.dalnorio;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.BannerMessage;
import com.google.firebase.inappmessaging.model.InAppMessage;

public class InAppNotificationsModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    InAppNotificationsModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "InAppNotificationsModule";
    }

    @Override
    public void initialize() {
        super.initialize();
        FirebaseInAppMessaging inAppMessaging = FirebaseInAppMessaging.getInstance();
        inAppMessaging.k(true);

        // Replacing the display component makes Firebase hand each triggered message to this
        // callback rather than render its own UI.
        inAppMessaging.setMessageDisplayComponent(new FirebaseInAppMessagingDisplay() {
            @Override
            public void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks) {
                try {
                    // Dismiss the native message; its content is forwarded to JS instead
                    callbacks.messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.UNKNOWN_DISMISS_TYPE);
                    // Messages of other types are dismissed above but never forwarded, so
                    // JavaScript receives banners only.
                    if (inAppMessage instanceof BannerMessage) {
                        BannerMessage bannerMessage = (BannerMessage) inAppMessage;
                        WritableMap map = Arguments.createMap();

                        // Body, image, action and button are optional; a missing one is sent as null.
                        map.putString("title", bannerMessage.getTitle().getText());
                        map.putString("body", bannerMessage.getBody() != null ? bannerMessage.getBody().getText() : null);
                        map.putString("backgroundColor", bannerMessage.getBackgroundHexColor());
                        map.putString("imageData", bannerMessage.getImageData() != null ? bannerMessage.getImageData().getImageUrl() : null);
                        map.putString("actionButton", bannerMessage.getAction() != null ? bannerMessage.getAction().getActionUrl() : null);
                        map.putString("actionButtonText", bannerMessage.getAction() != null && bannerMessage.getAction().getButton() != null
                                ? bannerMessage.getAction().getButton().getText().getText() : null);

                        // JavaScript listeners subscribe to the "InAppMessage" event name to
                        // receive this map.
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("InAppMessage", map);
                    }
                } catch (Exception e) {
                    // An exception while reading fields or emitting is logged and swallowed so it
                    // does not escape the Firebase callback; in that case JavaScript gets no
                    // event.
                    Log.e(InAppNotificationsModule.class.getSimpleName(), "Error displaying in-app message:" + e);
                }
            }
        });

    }
}
