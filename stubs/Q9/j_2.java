// Stand-in for Firebase In-App Messaging's banner message under the name the app imports:
// h() title, g() body, f() background colour, b() image, e() action.
package Q9;

public class j_2 extends i_2 {
    private final Text title;
    private final Text body;
    private final String backgroundHexColor;
    private final ImageData imageData;
    private final Action action;

    public j_2(Text title, Text body, String backgroundHexColor, ImageData imageData, Action action) {
        this.title = title;
        this.body = body;
        this.backgroundHexColor = backgroundHexColor;
        this.imageData = imageData;
        this.action = action;
    }

    public Text h() {
        return title;
    }

    public Text g() {
        return body;
    }

    public String f() {
        return backgroundHexColor;
    }

    public ImageData b() {
        return imageData;
    }

    public Action e() {
        return action;
    }
}
