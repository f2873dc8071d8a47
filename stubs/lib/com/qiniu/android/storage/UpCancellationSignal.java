// Stand-in for the Qiniu SDK's UpCancellationSignal (the served SDK reaches fixed public addresses, see README.md).
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
