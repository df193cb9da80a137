// Stand-in for React Native's DefaultNewArchitectureEntryPoint: Fabric is off.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    private DefaultNewArchitectureEntryPoint() {
    }

    /**
     * Always false here; React Native's returns the flag given to load().
     */
    public static boolean getFabricEnabled() {
        return false;
    }
}
