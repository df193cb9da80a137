// Stand-in for PayPal Magnes' settings and their builder.
package lib.android.paypal.com.magnessdk;

import android.content.Context;

/**
 * Builder keeps the given context's application context; a null context throws.
 */
public class MagnesSettings {
    private final Context context;

    private MagnesSettings(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public MagnesSettings build() {
            if (context == null) {
                throw new IllegalArgumentException("Magnes settings need a context");
            }
            return new MagnesSettings(context.getApplicationContext());
        }
    }
}
