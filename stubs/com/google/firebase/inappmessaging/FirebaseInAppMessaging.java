// Stand-in for Firebase In-App Messaging: keeps the display component set on it, and a caller
// hands it a message to display, as the Firebase backend would.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private FirebaseInAppMessagingDisplay displayComponent;
    /** Set through k(boolean), whose meaning is not known here; it is only kept. */
    private boolean kFlag;

    /**
     * A plain singleton here; Firebase's getInstance takes it from the default FirebaseApp, which
     * must be initialized first.
     */
    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void k(boolean value) {
        kFlag = value;
    }

    public void setMessageDisplayComponent(FirebaseInAppMessagingDisplay displayComponent) {
        this.displayComponent = displayComponent;
    }

    /** Displays the message on the registered component; the returned callbacks keep the dismissal. */
    public DisplayCallbacks displayMessage(InAppMessage message) {
        DisplayCallbacks callbacks = new DisplayCallbacks();
        if (displayComponent != null) {
            displayComponent.displayMessage(message, callbacks);
        }
        return callbacks;
    }

    /** Callbacks handed to the display component with each message. */
    public static class DisplayCallbacks implements FirebaseInAppMessagingDisplayCallbacks {
        private InAppMessagingDismissType dismissType;

        @Override
        public void messageDismissed(InAppMessagingDismissType dismissType) {
            this.dismissType = dismissType;
        }

        public InAppMessagingDismissType getDismissType() {
            return dismissType;
        }
    }
}
