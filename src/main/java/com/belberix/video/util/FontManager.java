/*
 * Loads typefaces from app assets, with the asset path of one bundled icon font.
 */
package com.belberix.video.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontManager {

  /**
   * Path relative to the asset root, for passing to getTypeFace.
   */
  public static final String FONTAWESOME = "fonts/fontawesome-webfont.ttf";

  public static Typeface getTypeFace(AssetManager am, String path) {
    return Typeface.createFromAsset(am, path);
  }
}
