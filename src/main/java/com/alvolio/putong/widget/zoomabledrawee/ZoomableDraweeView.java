/*
 * Shows a drawee image through the zoomable controller's matrix. The hierarchy fits the image into
 * the view, onDraw concatenates the controller's transform before the drawee draws, and touch
 * events go to the controller first. A listener attached to the drawee controller switches zooming
 * on when the final image arrives and off (which resets the zoom) on release, and the zoomable
 * controller's listener redraws the view on each change. Image and view bounds are pushed to the
 * zoomable controller on layout, on a controller change, on touch-down and when the image arrives.
 */
package com.alvolio.putong.widget.zoomabledrawee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;

/**
 * Draws its image through the zoomable controller's transform and hands it the touch events.
 * Zooming is enabled once the final image is set; until then a tap goes to the drawee
 * controller (tap to retry).
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    private ZoomableController zoomableController;
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();

    private final ControllerListener<Object> controllerListener = new BaseControllerListener<Object>() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            // Bounds are refreshed before enabling, so the first gesture clamps against the loaded
            // image's real bounds.
            updateBounds();
            zoomableController.setEnabled(true);
        }

        @Override
        public void onRelease(String id) {
            // For the default controller, disabling also puts the transform back to identity, so a
            // released image is drawn unzoomed.
            zoomableController.setEnabled(false);
        }
    };

    private final ZoomableController.Listener zoomableListener = new ZoomableController.Listener() {
        @Override
        public void onTransformChanged(Matrix transform) {
            // Invalidating leads to onDraw, which applies the new matrix.
            invalidate();
        }
    };

    public ZoomableDraweeView(Context context) {
        super(context);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // With fit-centre, the image can be narrower than the view on one axis, and the
        // controller's clamping centres it on that axis.
        setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build());
        // This must follow setHierarchy, because setZoomableController calls updateBounds, which
        // reads the hierarchy.
        setZoomableController(DefaultZoomableController.newInstance());
    }

    public void setZoomableController(ZoomableController zoomableController) {
        // A previous controller only exists on a later swap, never during init.
        if (this.zoomableController != null) {
            this.zoomableController.setListener(null);
            // The new controller takes over the old one's enabled state, so a swap during a loaded
            // image keeps zooming on.
            zoomableController.setEnabled(this.zoomableController.isEnabled());
        }
        this.zoomableController = zoomableController;
        zoomableController.setListener(zoomableListener);
        updateBounds();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setController(DraweeController controller) {
        // The listener moves from the old drawee controller to the new one, so only the current
        // image's events change the zoom state.
        DraweeController old = getController();
        if (old instanceof AbstractDraweeController) {
            ((AbstractDraweeController) old).removeControllerListener(controllerListener);
        }
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(controllerListener);
        }
        super.setController(controller);
    }

    private void updateBounds() {
        getHierarchy().getActualImageBounds(imageBounds);
        // View bounds are the padded content area in view coordinates, the same space the drawee
        // reports the image bounds in.
        viewBounds.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        zoomableController.setImageBounds(imageBounds);
        zoomableController.setViewBounds(viewBounds);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the saved count keeps the zoom matrix from leaking into drawing that
        // follows.
        int saveCount = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The image is laid out by the time it can be touched.
            updateBounds();
        }
        // The default controller declines events only while disabled, and only then does the
        // drawee's own touch handling run.
        if (zoomableController.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
