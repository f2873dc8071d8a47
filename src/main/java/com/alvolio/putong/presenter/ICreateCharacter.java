/*
 * View that supplies slot, player name, avatar URL and title, and is notified by
 * createCharacterSuccess.
 */
package com.alvolio.putong.presenter;

public interface ICreateCharacter extends IDataView {
    String slot();

    String playerName();

    String avatarUrl();

    void createCharacterSuccess();

    String title();
}
