/*
 * Keeps one transform matrix, which the view applies when drawing, and changes it from touch
 * events only while enabled. A down, pointer-down or pointer-up event records the pointers' centre
 * and spacing, along with a copy of the transform. Each move rebuilds the transform from that
 * copy: it scales by the change in spacing, translates by the shift of the centre, then clamps the
 * scale and the position against the image and view bounds, which must be set before a gesture.
 * The listener hears of every change.
 */
package com.alvolio.putong.widget.zoomabledrawee;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Pinch to zoom (1x to 3x) and drag to pan. The zoomed image always covers the view where it is
 * larger than the view, and is centred where it is smaller.
 */
public class DefaultZoomableController implements ZoomableController {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    /**
     * Starts false, so touch events are refused until setEnabled(true) is called.
     */
    private boolean enabled;
    private Listener listener;
    private final RectF viewBounds = new RectF();
    private final RectF imageBounds = new RectF();
    private final Matrix transform = new Matrix();
    /**
     * Each move starts again from this copy, so one move applies the whole change since the
     * gesture began rather than a step added to earlier steps.
     */
    private final Matrix startTransform = new Matrix();
    private final float[] values = new float[9];
    private final RectF tempRect = new RectF();

    /**
     * Centre and spacing of the pointers when the current gesture (or its last pointer change)
     * began.
     */
    private float startX;
    private float startY;
    private float startSpan;

    public static DefaultZoomableController newInstance() {
        return new DefaultZoomableController();
    }

    @Override
    public void setViewBounds(RectF viewBounds) {
        this.viewBounds.set(viewBounds);
    }

    @Override
    public void setImageBounds(RectF imageBounds) {
        this.imageBounds.set(imageBounds);
    }

    @Override
    public float getScaleFactor() {
        // Scaling is always uniform (postScale with equal factors) and never rotates, so the X
        // scale entry stands for the whole zoom.
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    /**
     * Disabling also drops any zoom.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            // Back to the identity matrix, a scale of 1 with no offset.
            transform.reset();
            notifyListener();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Taking a new baseline when a finger lands keeps the image from jumping as the
                // centre and the spacing change all at once.
                startGesture(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer-up event still lists the lifting pointer, so its index is skipped;
                // with three fingers down, the baseline moves to the two that remain.
                startGesture(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                updateGesture(event);
                break;
            default:
                break;
        }
        // Every event is consumed while enabled, including up and cancel events that change
        // nothing.
        return true;
    }

    /**
     * Uses the first two pointers still down, leaving out the one at skipIndex.
     */
    private void startGesture(MotionEvent event, int skipIndex) {
        float[] xs = new float[2];
        float[] ys = new float[2];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != skipIndex) {
                xs[count] = event.getX(i);
                ys[count] = event.getY(i);
                count++;
            }
        }
        // With one pointer the centre is that pointer and the span is 0, which later marks the
        // gesture as a pan only.
        startX = count == 2 ? (xs[0] + xs[1]) / 2 : xs[0];
        startY = count == 2 ? (ys[0] + ys[1]) / 2 : ys[0];
        startSpan = count == 2 ? distance(xs[0], ys[0], xs[1], ys[1]) : 0;
        startTransform.set(transform);
    }

    private void updateGesture(MotionEvent event) {
        // A second finger counts as a pinch only if the baseline had two pointers, so a span of 0
        // is never divided by.
        boolean pinch = event.getPointerCount() >= 2 && startSpan > 0;
        float x = pinch ? (event.getX(0) + event.getX(1)) / 2 : event.getX(0);
        float y = pinch ? (event.getY(0) + event.getY(1)) / 2 : event.getY(0);
        transform.set(startTransform);
        if (pinch) {
            // Example: fingers that began 200 px apart and are now 300 px apart give a scale of
            // 1.5 about the starting centre.
            float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / startSpan;
            transform.postScale(scale, scale, startX, startY);
        }
        transform.postTranslate(x - startX, y - startY);
        limit(x, y);
        notifyListener();
    }

    /**
     * Scale is clamped first because the bounds check below depends on the scaled size of the
     * image.
     */
    private void limit(float pivotX, float pivotY) {
        float scale = getScaleFactor();
        if (scale < MIN_SCALE) {
            // Example: a scale of 0.8 gets a further 1.25, ending at exactly 1, about the current
            // finger centre.
            transform.postScale(MIN_SCALE / scale, MIN_SCALE / scale, pivotX, pivotY);
        } else if (scale > MAX_SCALE) {
            transform.postScale(MAX_SCALE / scale, MAX_SCALE / scale, pivotX, pivotY);
        }
        // tempRect becomes the image's rectangle on screen under the current transform.
        transform.mapRect(tempRect, imageBounds);
        transform.postTranslate(
                offset(tempRect.left, tempRect.right, viewBounds.left, viewBounds.right),
                offset(tempRect.top, tempRect.bottom, viewBounds.top, viewBounds.bottom));
    }

    private static float offset(float imageStart, float imageEnd, float viewStart, float viewEnd) {
        // Example: view 0 to 1000 and image 100 to 600 (narrower) gives 500 - 350 = 150, which
        // centres the image.
        if (imageEnd - imageStart <= viewEnd - viewStart) {
            return (viewStart + viewEnd) / 2 - (imageStart + imageEnd) / 2;
        }
        // Example: view 0 to 1000 and image 200 to 2200 (wider) gives -200, which brings the left
        // edge back to the view's edge.
        if (imageStart > viewStart) {
            return viewStart - imageStart;
        }
        if (imageEnd < viewEnd) {
            return viewEnd - imageEnd;
        }
        // The image already covers the view on this axis, so nothing moves.
        return 0;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onTransformChanged(transform);
        }
    }
}
