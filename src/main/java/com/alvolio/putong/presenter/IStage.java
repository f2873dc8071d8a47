/*
 * View that supplies tower, chapterNum and slot and receives a MyStage through listStageSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.MyStage;

public interface IStage extends IDataView {
    String tower();

    String chapterNum();

    void listStageSuccess(MyStage myStage);

    String slot();
}
