// Stand-in for PayPal Magnes' settings under the name the app imports; a_2 is its builder.
package Xf;

import android.content.Context;

public class e_2 {
    private final Context context;

    private e_2(Context context) {
        this.context = context;
    }

    public static class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public e_2 j() {
            if (context == null) {
                throw new IllegalArgumentException("Magnes settings need a context");
            }
            return new e_2(context.getApplicationContext());
        }
    }
}
