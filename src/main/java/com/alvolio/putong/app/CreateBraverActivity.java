/*
 * Lets the player name a new character for a save slot and optionally pick an avatar image, then
 * moves on to the chapter list. The slot and title come in as intent extras, and the
 * ICreateCharacter getters supply the name, avatar path, slot and title to
 * GameManager.createCharacter, which calls back createCharacterSuccess. Request code 1 is the
 * image picker; request code 2 is the chapter screen, whose result is passed straight up before
 * this screen closes.
 */
package com.alvolio.putong.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.presenter.ICreateCharacter;
import com.alvolio.putong.utils.UriUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_createbraver)
public class CreateBraverActivity extends BaseActivity implements ICreateCharacter{
    @ViewById(R.id.tv_bravertitle)
    TextView braverTitle;
    @ViewById(R.id.et_name)
    EditText et_PlayerName;
    @ViewById(R.id.back)
    View back;
    @ViewById(R.id.sd_avatar)
    SimpleDraweeView sdAvatar;
    @Extra("SLOT")
    int slot;
    @Extra("TITLE")
    String title;
    /**
     * File path of the chosen avatar; stays null until the picker returns OK, so avatarUrl()
     * returns null when no image was picked.
     */
    String path;
    GameManager gameManager = GameManager.getInstance();

    @Override
    public void afterViews() {
        super.afterViews();
        braverTitle.setText(title);
        back.setVisibility(View.GONE);
        setTitle("勇者生成");
    }

    @Click(R.id.btn_start)
    public void startGame() {
        // An empty name field skips the create call entirely, so the tap does nothing.
        if (!TextUtils.isEmpty(et_PlayerName.getText())) {
            gameManager.createCharacter(this);
        }

    }

    @Click(R.id.sd_avatar)
    public void avatarClick() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, 1);
    }

    @Override
    public String slot() {
        // The slot arrives as an int extra but the interface wants text, e.g. slot 2 becomes "2".
        return String.valueOf(slot);
    }

    @Override
    public String playerName() {
        return et_PlayerName.getText().toString();
    }

    @Override
    public String avatarUrl() {
        return path;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public void createCharacterSuccess() {
        Intent intent = new Intent(this, ChaptersActivity_.class);
        intent.putExtra("SLOT", slot);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            sdAvatar.setImageURI(data.getData());
            path = UriUtils.getImageAbsolutePath(this, data.getData());
        } else if (requestCode == 2) {
            setResult(resultCode, data);
            finish();
        }
    }
}
