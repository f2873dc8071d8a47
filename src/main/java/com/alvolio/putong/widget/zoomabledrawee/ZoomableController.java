package com.alvolio.putong.widget.zoomabledrawee;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Controller capable of translating zoom and pan events into a local-view transform.
 * 转变缩放和平移事件为一个本地视图变换控制器
 */
public interface ZoomableController {

  /** Listener interface for matrix changes. */
  /**
   *为变化矩阵监听器
   * */
  public static interface Listener {

    /**
     * Notifies the listener that the new local-view transform calculated by this controller has
     * changed.
     * 通知这个监听者，由控制器计算出的变换矩阵发生了变化。
     * @param transform the new local-view transform calculated by this controller
     */
    public void onTransformChanged(Matrix transform);
  }

  /**
   * Sets the view bounds.
   * 设置视图边界
   * <p>View bounds define the visible area. A view should be set as a listener to the
   * controller, so that it can invalidate itself when the local-view transform changes.
   *
   * @param viewBounds area of the view (without padding, etc)
   */
  void setViewBounds(RectF viewBounds);

  /**
   * Sets the image bounds.
   *设置图像的边界。
   * <p>Image bounds define the scrollable area. A view should be set as a listener to the
   * controller, so that it can invalidate itself when the local-view transform changes.
   *
   * @param imageBounds area of the image (in image coordinates)
   */
  void setImageBounds(RectF imageBounds);

  /** Gets the current scale factor. */
  float getScaleFactor();

  /** Gets the current local-view transform. */
  Matrix getTransform();

  /** Enables the controller. */
  void setEnabled(boolean enabled);

  /** Returns true if the controller is enabled, false otherwise. */
  boolean isEnabled();

  /**
   * Sets a listener to plug into the controller.
   * The controller has only support binding a single listener。
   * 绑定一个监听器到控制器
   * 这个控制器只支持绑定一个监听器。
   *
   * @param listener the desired zoomable controller listener
   */
  void setListener(Listener listener);

  /**
   * Processes a touch event, updating the transform if necessary. Consumes the event when needed.
   * 处理触摸事件
   * @param event the touch event to process
   * @return true if the event was handled, or false otherwise
   */
  boolean onTouchEvent(MotionEvent event);
}
