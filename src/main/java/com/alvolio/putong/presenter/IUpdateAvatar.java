/*
 * View that supplies an image path; updateAvatarSuccess receives the resulting avatar URL string.
 */
package com.alvolio.putong.presenter;

public interface IUpdateAvatar extends IDataView {

    String path();

    void updateAvatarSuccess(String avaUrl);

}
