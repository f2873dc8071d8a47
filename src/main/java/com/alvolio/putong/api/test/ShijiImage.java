/*
 * Specializes that service so its callback receives a ShiJiImage response.
 */
package com.alvolio.putong.api.test;

import com.alvolio.putong.model.response.ShiJiImage;

public interface ShijiImage extends BaseService<ShiJiImage>{
}
