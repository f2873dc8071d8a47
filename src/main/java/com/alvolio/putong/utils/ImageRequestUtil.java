/*
 * Builds Fresco image requests that ask for a fixed 100 by 100 thumbnail. The helper below
 * attaches that request to a view.
 */
package com.alvolio.putong.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageRequestUtil {

  /**
   * Appends a fixed query suffix to the raw source, so source must not already end in its own
   * query.
   */
  public static ImageRequest thumbnailImageFromUrl(String source) {
    return ImageRequestBuilder.newBuilderWithSource(Uri.parse(
        source + "?imageView2/1/w/" + 100 + "/h/" + 100)).build();
  }

  public static void thumbnailImageFromUrlAndImageView(String source, SimpleDraweeView draweeView) {
    DraweeController controller = Fresco.newDraweeControllerBuilder()
        .setImageRequest(ImageRequestUtil.thumbnailImageFromUrl(source))
        .setOldController(draweeView.getController()).build();
    draweeView.setController(controller);
  }
}
