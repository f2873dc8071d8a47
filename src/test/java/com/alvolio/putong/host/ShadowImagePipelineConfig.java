/*
 * Makes every ImagePipelineConfig report Java buffer memory chunks, so the image pipeline needs no
 * native memory library on the emulated device.
 */
package com.alvolio.putong.host;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: the emulated device has no native memory library, so the image pipeline keeps its
 * encoded images in Java buffers.
 */
@Implements(ImagePipelineConfig.class)
public class ShadowImagePipelineConfig {

    @Implementation
    protected int getMemoryChunkType() {
        return MemoryChunkType.BUFFER_MEMORY;
    }
}
