/*
 * Plays one chapter of the question game, stage by stage. After the views bind,
 * GameManager.startGame delivers the current stage to initQuestion, which builds one radio button
 * per option; checking one reveals the next button, and next() posts the answer through the
 * IPostAnswer getters. postAnswerSuccess types the reply lines into a dialog with WordHandler, and
 * when the dialog is dismissed it either advances to the next stage or opens the win or game-over
 * screen. Those screens report back through onActivityResult.
 */
package com.alvolio.putong.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;
import com.alvolio.putong.utils.Constants;
import com.alvolio.putong.base.ui.BaseActivity;
import com.alvolio.putong.manager.GameManager;
import com.alvolio.putong.model.response.MyStage;
import com.alvolio.putong.model.response.PostAnswer;
import com.alvolio.putong.model.response.Stage;
import com.alvolio.putong.model.response.StageList;
import com.alvolio.putong.model.response.TowerChapters;
import com.alvolio.putong.presenter.IPostAnswer;
import com.alvolio.putong.presenter.IStartGame;

import io.techery.progresshint.ProgressHintDelegate;
import io.techery.progresshint.addition.widget.SeekBar;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_game)
public class GameActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, IStartGame, IPostAnswer {
    @ViewById(R.id.sd_background)
    SimpleDraweeView sdBackground;
    @ViewById(R.id.tv_question)
    TextView tvQuestion;
    @ViewById(R.id.rg_option)
    RadioGroup radioGroup;
    @ViewById(R.id.tv_next)
    TextView next;
    @ViewById(R.id.seekbar)
    SeekBar seekBar;
    @Extra("ISLASTCHAPTER")
    boolean isLastChapter;
    @Extra("CHAPTER")
    TowerChapters.Chapter chapter;
    @Extra("SLOT")
    String slot;
    @Extra("STAGE")
    String stage;
    /**
     * Tag of the checked option, which is its answer text; null until the player picks one.
     */
    private String answer;
    GameManager gameManager = GameManager.getInstance();
    @Override
    public void afterViews() {
        super.afterViews();
        setTitle(chapter.getTitle());
        tvQuestion.setMovementMethod(ScrollingMovementMethod.getInstance());
        radioGroup.setOnCheckedChangeListener(this);
        gameManager.startGame(this);
        // The seek bar counts stages from 0, so a chapter of 5 stages gets max 4 and stage "3"
        // shows as progress 2; the hint adds 1 back and shows 3/5.
        seekBar.setMax(Integer.parseInt(chapter.getStagesCount()) - 1);
        // Disabled so the player cannot drag it; it only shows progress.
        seekBar.setEnabled(false);
        seekBar.getHintDelegate().setHintAdapter(new ProgressHintDelegate.SeekBarHintAdapter() {
            @Override public String getHint(android.widget.SeekBar seekBar, int progress) {
                return (progress + 1) + "/" + (seekBar.getMax() + 1);
            }
        });
        seekBar.setProgress(Integer.parseInt(stage) - 1);
    }

    @Click(R.id.tv_next)
    public void next() {
        gameManager.postAnswer(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        next.setVisibility(View.VISIBLE);
        // initQuestion stores each option's answer text as its button's tag, so this picks up the
        // chosen answer directly.
        answer = (String) group.findViewById(checkedId).getTag();
    }

    @Override
    public String slot() {
        return slot;
    }

    @Override
    public String tower() {
        // Always the same tower name, which is also copied into the game-over stage record.
        return "default";
    }

    @Override
    public String chapterNum() {
        return chapter.getNum();
    }

    @Override
    public String stageNum() {
        return stage;
    }

    @Override
    public String answer() {
        return answer;
    }

    /**
     * Index of the reply line shown in the dialog; reset to 0 for each new reply.
     */
    private int textIndex = 0;

    @Override
    public void postAnswerSuccess(final PostAnswer postAnswer) {
        final Dialog dialog;
        dialog = new Dialog(GameActivity.this, R.style.dialog_backgroundDimEnabled);
        dialog.setContentView(R.layout.layout_stage_text);
        final TextView textView = (TextView) dialog.findViewById(R.id.tv_content);
        textIndex = 0;
        // Starts typing the first reply line. Each tap on the text stops the typing and moves to
        // the next line, and a tap past the last line closes the dialog.
        final WordHandler handler = new WordHandler(postAnswer.getDoaWord()[textIndex], textView);
        handler.start();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first drops any pending character, so the old line cannot keep
                // appending into the new one.
                handler.stop();
                textIndex++;
                if (textIndex < postAnswer.getDoaWord().length) {
                    handler.reset(postAnswer.getDoaWord()[textIndex], textView);
                    handler.start();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (postAnswer.isOk()) {
                    // A correct answer moves the seek bar forward while stages remain; e.g. with
                    // max 4 and progress 2, progress becomes 3 and the next stage loads. At the
                    // last stage the win screen opens instead.
                    if (seekBar.getProgress() < seekBar.getMax()) {
                        seekBar.setProgress(seekBar.getProgress() + 1);
                        stage = postAnswer.getNextStage().getNum();
                        initQuestion(postAnswer.getNextStage());
                    } else {
                        Intent intent = new Intent(GameActivity.this, GameWinActivity_.class);
                        intent.putExtra("ISLASTCHAPTER", isLastChapter);
                        intent.putExtra("SCRIP", chapter.getAliveWords());
                        startActivityForResult(intent, 1);
                    }
                } else {
                    // A wrong answer sends the current chapter, stage and tower to the game-over
                    // screen, which uses the same request code 1 as the win screen.
                    MyStage.Stage stage = new MyStage.Stage();
                    stage.setChapterNum(chapterNum());
                    stage.setStageNum(stageNum());
                    stage.setTower(tower());
                    Intent intent = new Intent(GameActivity.this, GameOverActivity_.class);
                    intent.putExtra("SCRIP", chapter.getDeadWords());
                    intent.putExtra("MYSTAGE", stage);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the hall and chapter result codes close this screen and pass the result up. Any
        // other result leaves the player here.
        if (resultCode == Constants.RESULT_CODE_RETURN_HALL || resultCode == Constants.RESULT_CODE_RETURN_CHAPTER) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void startGameSuccess(StageList stage) {
        initQuestion(stage.getStages());
    }

    public void initQuestion(Stage stage) {
        // Old options are removed first so buttons from the previous stage do not pile up.
        radioGroup.removeAllViews();
        // Next stays hidden until an option is checked for this stage.
        next.setVisibility(View.INVISIBLE);
        sdBackground.setImageURI(Uri.parse(stage.getBackgroundUrl()));
        tvQuestion.setText(stage.getQuestion());
        for (Stage.Option option : stage.getOptions()) {
            RadioButton rbOption = (RadioButton) getLayoutInflater().inflate(R.layout.rb_question, null);
            rbOption.setText(option.getAnswer());
            rbOption.setTag(option.getAnswer());
            radioGroup.addView(rbOption);
        }
    }

    /**
     * Types the given text into the text view one character at a time.
     */
    public class WordHandler extends Handler {
        private TextView wordTextView;
        private String text;
        private int index;

        public WordHandler(String text, TextView wordTextView) {
            this.text = text;
            this.wordTextView = wordTextView;
        }

        public void start() {
            // Restarts from the first character; message 0 is the only message this handler uses.
            index = 0;
            sendEmptyMessage(0);
        }

        /**
         * Clears the view but leaves index alone, so start() must follow to reset it.
         */
        public void reset(String text, TextView wordTextView) {
            this.text = text;
            this.wordTextView = wordTextView;
            this.wordTextView.setText("");
        }

        public void stop() {
            removeMessages(0);
        }

        private void append(String text) {
            wordTextView.append(text);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message appends one character and schedules the next 200 ms later, so a
            // 10-character line takes about 2 seconds; once index reaches the end, no further
            // message is sent.
            if (index < text.length()) {
                append(text.substring(index, index+1));
                index++;
                sendEmptyMessageDelayed(0, 200);
            }
        }
    }
}
