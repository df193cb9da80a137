// Stand-in for Firebase In-App Messaging's banner message.
package com.google.firebase.inappmessaging.model;

/**
 * Keeps a banner's title, body, background color, image and action for its getters.
 */
public class BannerMessage extends InAppMessage {
    private final Text title;
    private final Text body;
    private final String backgroundHexColor;
    private final ImageData imageData;
    private final Action action;

    public BannerMessage(Text title, Text body, String backgroundHexColor, ImageData imageData, Action action) {
        this.title = title;
        this.body = body;
        this.backgroundHexColor = backgroundHexColor;
        this.imageData = imageData;
        this.action = action;
    }

    public Text getTitle() {
        return title;
    }

    public Text getBody() {
        return body;
    }

    public String getBackgroundHexColor() {
        return backgroundHexColor;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public Action getAction() {
        return action;
    }
}
