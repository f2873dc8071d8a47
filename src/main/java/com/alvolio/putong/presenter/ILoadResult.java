/*
 * Generic outcome callbacks: success with no data, or failure carrying a message string.
 */
package com.alvolio.putong.presenter;

public interface ILoadResult {
    void success();

    void failure(String message);
}
