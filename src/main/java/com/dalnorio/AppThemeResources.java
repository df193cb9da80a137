package com.dalnorio;

/**
 * Resource id of the application theme.
 */
public abstract class AppThemeResources {
  /**
   * Non-final static field, so any code can reassign it at run time.
   */
  public static int appTheme = 2132017153;
}
