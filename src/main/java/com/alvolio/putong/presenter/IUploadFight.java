/*
 * View that supplies a list of file strings and is told either uploadSuccess, or uploadFailed with
 * a message.
 */
package com.alvolio.putong.presenter;

import java.util.List;

public interface IUploadFight extends IDataView {
    List<String> files();

    void uploadSuccess();

    void uploadFailed(String meg);
}
