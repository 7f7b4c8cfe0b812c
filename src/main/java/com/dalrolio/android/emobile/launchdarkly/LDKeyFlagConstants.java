/*
 * Constant flag key strings, in the form taken by LaunchDarklyManager.isFeatureEnabled.
 */
package com.dalrolio.android.emobile.launchdarkly;

public class LDKeyFlagConstants {
  public static final String USE_E_BRIDGE = "eMobile.UseEBridge";
  public static final String ASSUMPTIVE_SERVICE = "eMobile.AssumptiveService";
  public static final String USE_EXTERNAL_DVIR = "eMobile.UseExternalDvir";
}
