package com.dalnorio;

/**
 * Resource id of the theme passed to the boot splash screen.
 */
public abstract class BootSplashResources {
  /**
   * Read by MainActivity.onCreate when the boot splash is initialized.
   */
  public static int bootSplashTheme = 2132082982;
}
