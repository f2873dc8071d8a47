/*
 * The drawer state is just the content's translationX. setOffset moves it, derives percent, hides
 * the menu at zero and tells the DragListener, and every other path, whether a finger drag or the
 * 250 ms animation in slideTo, goes through it. onInterceptTouchEvent records where a gesture
 * starts and takes it over once a horizontal move passes the slop. onTouchEvent then follows the
 * finger between 0 and the range and, on release, settles open or closed by which half the offset
 * is in.
 */
package com.alvolio.putong.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Side drawer. The first child is the menu, the second the content, which slides right by
 * RANGE of the width to reveal the menu. When closed, a drag starts only from the left edge; when
 * open, a tap on the content closes it.
 */
public class DragLayout extends FrameLayout {

    /**
     * Fraction of the layout width the content can travel: 0.7 of a 1080 px layout is 756 px.
     */
    private static final float RANGE = 0.7f;

    public interface DragListener {
        /**
         * @param percent 0 when closed, 1 when fully open
         */
        void onDrag(View menu, float percent);
    }

    private DragListener dragListener;
    private View menu;
    private View content;
    private int touchSlop;
    private int edgeSize;
    private float downX;
    private float downY;
    private float downOffset;
    private boolean dragging;
    private ValueAnimator animator;

    public DragLayout(Context context) {
        super(context);
        init();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Edge width of 24 dp. While the drawer is closed, only drags that start this close to the
        // left edge open it.
        edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menu = getChildAt(0);
        content = getChildAt(1);
        // Starts closed with the menu hidden. This runs before layout, so the range is still 0 and
        // percent comes out as 0.
        setOffset(0);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
        // Re-applies the current offset so that a new listener is told the present state at once.
        setOffset(getOffset());
    }

    public void open() {
        slideTo(getRange());
    }

    public void close() {
        slideTo(0);
    }

    public boolean isOpen() {
        // Any offset above zero counts, including a drawer that is partly dragged or still
        // animating.
        return getOffset() > 0;
    }

    private int getRange() {
        return (int) (getWidth() * RANGE);
    }

    private float getOffset() {
        return content == null ? 0 : content.getTranslationX();
    }

    private void setOffset(float offset) {
        if (content == null) {
            return;
        }
        content.setTranslationX(offset);
        // Offset divided by the range: 378 of 756 gives 0.5. min caps overshoot at 1, and a zero
        // range gives 0.
        float percent = getRange() > 0 ? Math.min(1f, offset / getRange()) : 0;
        menu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        if (dragListener != null) {
            dragListener.onDrag(menu, percent);
        }
    }

    private void slideTo(float target) {
        if (animator != null) {
            // Cancelling first stops two animations from writing the offset at the same time. The
            // new one starts from wherever the old one stopped.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(getOffset(), target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The drag starts from this offset, and onTouchEvent adds the finger's travel to
                // it.
                downOffset = getOffset();
                dragging = false;
                // A touch on the open content belongs to the drawer.
                return isOpen() && downX > downOffset;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if ((isOpen() || downX < edgeSize) && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // The start point is reset so the content does not jump by the slop already
                    // travelled.
                    downX = ev.getX();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Accepting a down on the open content lets the rest of that gesture arrive here.
                // When the drawer is closed, false leaves the gesture to the children.
                return isOpen() && ev.getX() > getOffset();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Reached when the gesture came straight here from a touch on open content, so
                // dragging starts only after the same slop check and reset.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    downX = ev.getX();
                    dx = 0;
                }
                if (dragging) {
                    // Clamped to 0 through the range: offset 756 with dx -200 gives 556.
                    setOffset(Math.max(0, Math.min(getRange(), downOffset + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Releasing past half the range opens the drawer, otherwise it closes: 400 of
                    // 756 opens, 300 closes.
                    if (getOffset() > getRange() / 2) {
                        open();
                    } else {
                        close();
                    }
                } else {
                    // A tap on the open content without a drag closes the drawer.
                    close();
                }
                dragging = false;
                return true;
        }
        return false;
    }
}
