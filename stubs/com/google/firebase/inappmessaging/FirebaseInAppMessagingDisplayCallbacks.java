// Stand-in for Firebase In-App Messaging's display callbacks.
package com.google.firebase.inappmessaging;

/**
 * Only dismissal here; Firebase's callbacks also report impressions, clicks and errors, and return
 * Tasks.
 */
public interface FirebaseInAppMessagingDisplayCallbacks {
    void messageDismissed(InAppMessagingDismissType dismissType);

    enum InAppMessagingDismissType {
        UNKNOWN_DISMISS_TYPE,
        AUTO,
        CLICK,
        SWIPE
    }
}
