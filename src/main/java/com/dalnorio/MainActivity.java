package com.dalnorio;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.proyecto26.inappbrowser.RNInAppBrowserModule;

import java.util.Arrays;

public class MainActivity extends ReactActivity {
	
	/**
	 * Matched exactly and case-sensitively, after one trailing slash is stripped.
	 */
	public static final String[] deepLinkPaths = new String[] {"/redirect", "/verificar-y-enviar", "/verificacion-de-identidad"};

	/**
	 * Returns the name of the main component registered from JavaScript.
	 */
	protected String getMainComponentName() {
		return "main";
	}
	
	/**
	 * Returns the instance of the {@link ReactActivityDelegate}.
	 * <p>
	 * Here we use a util class {@link com.facebook.react.defaults.DefaultReactActivityDelegate}, which helps simplify the setup.
	 */
	@Override
	protected ReactActivityDelegate createReactActivityDelegate() {
		return new expo.modules.ReactActivityDelegateWrapper(
			this,
			false,
			new com.facebook.react.defaults.DefaultReactActivityDelegate(this, getMainComponentName(), com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.getFabricEnabled())
		);
	}

	@Override
	public void invokeDefaultOnBackPressed() {
		// On Android 11 and below, move the task to the back instead of finishing the activity
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
			// If the task cannot be moved back, fall back to the default handling.
			if (!moveTaskToBack(false)){
				super.invokeDefaultOnBackPressed();
			}
		} else {
			super.invokeDefaultOnBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved state is deliberately not passed on, so the activity always starts without
		// restored state.
		super.onCreate(null);
		
		com.zoontek.rnbootsplash.RNBootSplash.init(this, BootSplashResources.bootSplashTheme);
		
		try {
			Uri uri = getIntent().getData();

			if (uri != null) {
				String path = uri.getPath();

				if (path != null) {
					// Only one trailing slash is removed, so "/redirect/" matches and
					// "/redirect//" does not.
					if (path.endsWith("/")) {
						path = path.substring(0, path.length() - 1);
					}
					
					if (Arrays.asList(MainActivity.deepLinkPaths).contains(path)) {
						// The selector sends the link to the browser app rather than resolving
						// back to this app.
						Intent browserIntent = Intent.makeMainSelectorActivity(
								Intent.ACTION_MAIN,
								Intent.CATEGORY_APP_BROWSER
						);
						
						browserIntent.setData(uri);
						startActivity(browserIntent);
						// Clearing the data keeps later reads of this intent from seeing the
						// forwarded link.
						getIntent().setData(null);
					}
				}
			}
		} catch (Exception e) {
			// On failure the app still starts normally; the link is just not forwarded.
			Log.e("MainActivity", "Error processing deep link", e);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		RNInAppBrowserModule.onStart(this);
    }
}
