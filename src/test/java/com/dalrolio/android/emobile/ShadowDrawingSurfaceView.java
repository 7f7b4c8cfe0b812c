package com.dalrolio.android.emobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host part: a device's SurfaceView has a surface to draw on; Robolectric's holder has none (no
 * Surface, no Canvas). Here the holder hands out a surface and a canvas over a 640x480 bitmap, so
 * the app's live camera views draw their frames.
 */
@Implements(SurfaceView.class)
public class ShadowDrawingSurfaceView extends ShadowSurfaceView {

    private final SurfaceHolder holder = new FakeSurfaceHolder() {
        private final Surface surface = new Surface();
        private final Bitmap screen = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            return new Canvas(screen);
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, 640, 480);
        }
    };

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
