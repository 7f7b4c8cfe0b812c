/*
 * Draws a small notification badge at the top right of the canvas: a filled triangle with "!" when
 * an action is required, otherwise a filled circle holding a count. setCount and setRequiresAction
 * store state and call invalidateSelf so that draw runs again with the new values. The alert state
 * is checked first, so it hides any count. setAlpha and setColorFilter ignore their input, and
 * getOpacity reports PixelFormat.UNKNOWN.
 */
package com.dalrolio.android.emobile.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.R;

public class BadgeDrawable extends Drawable {

    public Paint textPaint;
    public Paint backgroundPaint;
    public Paint alertPaint;

    /**
     * Badge text; setCount hides it for "0", and draw shows any text longer than two characters as
     * "99+".
     */
    public String count = "";
    public boolean showCount;
    public boolean requiresAction;

    /**
     * Scratch rectangle that draw refills through getTextBounds each time it measures text.
     */
    public Rect textBounds = new Rect();

    public BadgeDrawable(Context context) {
        float textSize = context.getResources().getDimension(R.dimen.badge_count_textsize);
        alertPaint = new Paint();
        alertPaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.badge_alert_bg_color));
        alertPaint.setAntiAlias(true);
        alertPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.badge_background_color));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.badge_text_color));
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The alert branch is tested before showCount, so a pending action replaces the count
        // badge.
        if (isRequiresAction()) {
            float width = bounds.right - bounds.left;
            float height = bounds.bottom - bounds.top;
            // Geometry uses only the bounds' width and height, not their left and top, so
            // positions are relative to the canvas origin. For 40x40 bounds: radius = 40/2/2 = 10,
            // centerX = 40-10-1+5 = 34, centerY = 10-5 = 5, halfSide ≈ 13.3.
            float halfSide = width /3;
            float radius = Math.max(width, height) / 2 / 2;
            float centerX = (width - radius - 1) + 5;
            float centerY = radius - 5;
            // Triangle behind the "!" marker
            Path exclamationPath = new Path();
            // Apex at (centerX, centerY - halfSide), base corners at ±halfSide horizontally and
            // +halfSide below; with the 40x40 example the apex is at (34, -8.3) and the base runs
            // from x 20.7 to 47.3 at y 18.3.
            exclamationPath.moveTo(centerX,centerY - halfSide);
            exclamationPath.lineTo(centerX - halfSide,centerY + halfSide);
            exclamationPath.lineTo(centerX + halfSide,centerY + halfSide);
            exclamationPath.lineTo(centerX,centerY - halfSide);
            exclamationPath.close();
            textPaint.getTextBounds("!", 0, "!".length(), textBounds);
            float textHeight = textBounds.bottom - textBounds.top;
            // Text is centred horizontally by Paint.Align.CENTER; adding half the glyph height to
            // centerY lowers the baseline so the glyph sits vertically around the centre.
            float textY = centerY + (textHeight / 2);
            canvas.drawPath(exclamationPath, alertPaint);
            canvas.drawText("!", centerX, textY, textPaint);
        } else if (showCount) {
            float width = bounds.right - bounds.left;
            float height = bounds.bottom - bounds.top;
            float radius = Math.max(width, height) / 2 / 2;
            float centerX = (width - radius - 1) + 5;
            float centerY = radius - 5;
            // A longer count gets one extra pixel of radius; with radius 10, (int)(15.5) gives 15
            // and (int)(16.5) gives 16.
            if (count.length() <= 2) {
                canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), backgroundPaint);
            } else {
                canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), backgroundPaint);
            }
            textPaint.getTextBounds(count, 0, count.length(), textBounds);
            float textHeight = textBounds.bottom - textBounds.top;
            float yPos = centerY + (textHeight / 2);
            // Texts of three or more characters are replaced by "99+", although the bounds
            // measured above came from the full count.
            canvas.drawText(count.length() > 2 ? "99+" : count, centerX, yPos, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
        // Only a count equal to "0" hides the badge, so an empty string still draws an empty
        // circle; a null count throws here.
        this.showCount = !count.equalsIgnoreCase("0");
        invalidateSelf();
    }

    public boolean isRequiresAction() {
        return requiresAction;
    }

    public void setRequiresAction(boolean requiresAction) {
        this.requiresAction = requiresAction;
        invalidateSelf();
    }
}
