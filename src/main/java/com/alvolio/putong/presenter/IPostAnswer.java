/*
 * View that supplies tower, chapter, stage, answer and slot strings and receives a PostAnswer
 * through postAnswerSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.PostAnswer;

public interface IPostAnswer extends IDataView {
    String tower();

    String chapterNum();

    String stageNum();

    String answer();

    String slot();

    void postAnswerSuccess(PostAnswer postAnswer);
}
