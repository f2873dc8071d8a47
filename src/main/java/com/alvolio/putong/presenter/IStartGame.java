/*
 * View that supplies tower, chapter, stage and slot strings and receives a StageList through
 * startGameSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.StageList;

public interface IStartGame extends IDataView {
    String tower();

    String chapterNum();

    String stageNum();

    void startGameSuccess(StageList stageList);

    String slot();
}
