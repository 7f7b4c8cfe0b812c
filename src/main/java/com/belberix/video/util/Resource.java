/*
 * Looks up resource IDs and strings by name. Every lookup searches the fixed package named by
 * PACKAGE_NAME, not the caller's own package.
 */
package com.belberix.video.util;

import android.app.Activity;
import android.view.View;

public class Resource {
  public static final String PACKAGE_NAME = "com.belberix.rwmobile";

  public static int getResourceIdentifier(Activity activity, String name) {
    // getIdentifier returns 0 when no resource of that name and type exists.
    return activity.getResources().getIdentifier(name, "id", PACKAGE_NAME);
  }

  public static int getStringResourceIdentifier(Activity activity, String name) {
    return activity.getResources().getIdentifier(name, "string", PACKAGE_NAME);
  }

  public static int getResourceIdentifier(View view, String name) {
    return view.getResources().getIdentifier(name, "id", PACKAGE_NAME);
  }

  public static int getStringResourceIdentifier(View view, String name) {
    return view.getResources().getIdentifier(name, "string", PACKAGE_NAME);
  }

  public static String getStringResource(Activity activity, String name) {
    // An unknown name yields ID 0, which getString rejects with Resources.NotFoundException.
    return activity.getString(getStringResourceIdentifier(activity, name));
  }
}
