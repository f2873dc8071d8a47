// Stand-in for the Qiniu SDK's UpProgressHandler (the served SDK reaches fixed public addresses, see README.md).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
