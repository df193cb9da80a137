// Stand-in for Firebase In-App Messaging's message model under the name the app imports: a
// message, and the small value types its getters return.
package Q9;

public class i_2 {

    /** Text with its colour; c() is the text. */
    public static class Text {
        private final String text;

        public Text(String text) {
            this.text = text;
        }

        public String c() {
            return text;
        }
    }

    /** Image data; b() is the image URL. */
    public static class ImageData {
        private final String imageUrl;

        public ImageData(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String b() {
            return imageUrl;
        }
    }

    /** A button; c() is its text. */
    public static class Button {
        private final Text text;

        public Button(Text text) {
            this.text = text;
        }

        public Text c() {
            return text;
        }
    }

    /** An action; b() is its URL, c() its button. */
    public static class Action {
        private final String actionUrl;
        private final Button button;

        public Action(String actionUrl, Button button) {
            this.actionUrl = actionUrl;
            this.button = button;
        }

        public String b() {
            return actionUrl;
        }

        public Button c() {
            return button;
        }
    }
}
