// Stand-in for expo's ReactActivityDelegateWrapper: hands create and back press to the wrapped
// React delegate.
package expo.modules;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class ReactActivityDelegateWrapper extends ReactActivityDelegate {
    private final ReactActivityDelegate delegate;

    public ReactActivityDelegateWrapper(ReactActivity activity, boolean isNewArchitectureEnabled, ReactActivityDelegate delegate) {
        super(activity, delegate.getMainComponentName());
        this.delegate = delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the wrapped delegate runs here; expo's wrapper also calls its modules' lifecycle
        // listeners.
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return delegate.onBackPressed();
    }
}
