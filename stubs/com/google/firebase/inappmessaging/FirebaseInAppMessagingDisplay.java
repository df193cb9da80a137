// Stand-in for Firebase In-App Messaging's display component type.
package com.google.firebase.inappmessaging;

import Q9.i_2;

public interface FirebaseInAppMessagingDisplay {
    void displayMessage(i_2 inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks);
}
