/*
 * Collects finger strokes into one Path and draws it with a black round stroke. setEnabled stores
 * the stop's ids and turns touch on, and onTouchEvent extends the path. save renders the strokes
 * on white into a JPEG named by the ids and keeps its Uri, and clear drops both.
 */
package com.dalrolio.android.emobile.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A pad the customer signs on with a finger; the strokes are saved as a JPEG for the stop.
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private long workHeaderId;
    private long workDetailId;
    private OnClickListener onSignListener;
    private Uri signature;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Width is 3 density-independent pixels turned into pixels, e.g. 3 × 2.0 = 6 px on a
        // density 2.0 screen.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Enables signing for the stop; onSignListener is called with this view when a stroke starts.
     */
    public void setEnabled(long workHeaderId, long workDetailId, OnClickListener onSignListener) {
        this.workHeaderId = workHeaderId;
        this.workDetailId = workDetailId;
        this.onSignListener = onSignListener;
        // onTouchEvent ignores every touch until this runs.
        setEnabled(true);
    }

    public boolean hasPath() {
        return !path.isEmpty();
    }

    public void clear() {
        // Dropping the Uri too keeps getSignature from returning a file of erased strokes.
        path.reset();
        signature = null;
        invalidate();
    }

    /**
     * Null until save has written the signature file.
     */
    public Uri getSignature() {
        return signature;
    }

    /**
     * Writes what the view shows, on white, to a new signature file of its stop.
     */
    public void save(SignatureView view) {
        // Size, ids and strokes come from the argument, not this; a zero width or height, as
        // before layout, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha channel, so an opaque background is painted before the strokes.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = ImageUtils.getSignatureFile(String.valueOf(view.workHeaderId), String.valueOf(view.workDetailId));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Set only after compress returns without an IOException; otherwise the old value
            // stays.
            view.signature = Uri.fromFile(file);
        } catch (IOException e) {
            LogUtil.e("SignatureView", e);
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // moveTo starts a new subpath, so a new stroke is not joined to the last one.
                path.moveTo(event.getX(), event.getY());
                if (onSignListener != null) {
                    // Fires on every touch-down, so once per stroke, not only on the first.
                    onSignListener.onClick(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the samples batched since the last event; e.g. 3 historical points plus the
                // current one give 4 segments.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                return false;
        }
        invalidate();
        // Consuming ACTION_DOWN is what makes the following MOVE and UP events reach this view.
        return true;
    }
}
