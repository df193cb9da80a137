// Stand-in for Firebase In-App Messaging's message model: a message of any type.
package com.google.firebase.inappmessaging.model;

/**
 * Empty here; Firebase's InAppMessage is abstract, with a message type and campaign metadata.
 */
public class InAppMessage {
}
