/*
 * View that supplies tower and slot and receives TowerChapters through listChapterSuccess.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.TowerChapters;

public interface ITowerChapters extends IDataView {
    String tower();

    void listChapterSuccess(TowerChapters towerChapters);

    String slot();
}
