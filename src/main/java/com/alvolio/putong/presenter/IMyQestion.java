/*
 * View that supplies tower, chapterNum and stageNum and receives a MyQuestion through
 * listQuestionsSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.MyQuestion;

public interface IMyQestion extends IDataView {
    String tower();

    String chapterNum();

    String stageNum();

    void listQuestionsSuccess(MyQuestion myQuestion);
}
