/*
 * Exposes this frame's position as a fraction of its own width or height, with getter and setter
 * pairs in the form that property-name animation uses. A fraction of 0.5 on a 400 px wide view
 * means an x of 200 px.
 */
package com.dalrolio.android.emobile.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

@SuppressWarnings("unused")
public class SlidingFrameLayout extends FrameLayout {

    public Context context;

    public SlidingFrameLayout(Context c) {
        super(c);
        context = c;
    }

    public SlidingFrameLayout(Context c, AttributeSet as) {
        super(c, as);
        context = c;
    }

    public SlidingFrameLayout(Context c, AttributeSet as, int defStyle) {
        super(c, as, defStyle);
        context = c;
    }

    public float getXFraction() {
        final int width = getWidth();
        // Returns 0 before layout, when width is still 0, so the division never runs on a zero
        // width.
        return width > 0 ? (getX() / width) : 0;
    }

    public void setXFraction(float xFraction) {
        final int width = getWidth();
        // With no width yet, the fraction cannot be scaled, so x is set to the fixed value -9999
        // instead.
        setX((width > 0) ? (xFraction * width) : -9999);
    }

    public float getYFraction() {
        final int height = getHeight();
        return height > 0 ? (getY() / height) : 0;
    }

    public void setYFraction(float yFraction) {
        final int height = getHeight();
        setY((height > 0) ? (yFraction * height) : -9999);
    }

}
