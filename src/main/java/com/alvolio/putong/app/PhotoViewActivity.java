/*
 * Shows one image, given as the intent's data URI, in a zoomable drawee view. A zoomable
 * controller is attached first. A drawee controller then loads the URI with tap-to-retry and takes
 * the view's previous controller. Last, a new hierarchy sets fit-center scaling so the whole image
 * is shown at the start.
 */
package com.alvolio.putong.app;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.widget.zoomabledrawee.DefaultZoomableController;
import com.alvolio.putong.widget.zoomabledrawee.ZoomableDraweeView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_photoview)
public class PhotoViewActivity extends BaseActivity {

    @ViewById(R.id.iv_photo)
    ZoomableDraweeView photoView;

    @Override
    public void afterViews() {
        super.afterViews();
        // The URI comes from the intent data, not an extra, so a caller must start this screen
        // with setData.
        Uri uri = getIntent().getData();
        final DefaultZoomableController zoomableController = DefaultZoomableController.newInstance();
        photoView.setZoomableController(zoomableController);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setTapToRetryEnabled(true)
                .setOldController(photoView.getController())
                .build();
        photoView.setController(controller);
        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(getResources());
        // The hierarchy is set after the controller; FIT_CENTER scales the image to fit inside the
        // view without cropping.
        photoView.setHierarchy(builder
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build());


    }
}
