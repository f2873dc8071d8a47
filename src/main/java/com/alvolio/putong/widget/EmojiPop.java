/*
 * Shows a bottom popup with a text field, an emoji button, a send button and an EmojiView panel,
 * and swaps between the soft keyboard and the emoji panel. A global-layout keyboard watcher, added
 * on the first showEditText call, resizes the panel to the keyboard height. The shared isShowEmoji
 * flag tells that watcher whether a keyboard hide was caused by opening the panel. Clicked emojis
 * are inserted into etContent at the cursor, and send hands its text to the SendListener.
 */
package com.alvolio.putong.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvolio.putong.R;
import com.alvolio.putong.listener.WatchKeyboardState;
import com.alvolio.putong.utils.KeyboardUtils;
import com.alvolio.putong.utils.ScreenUtils;

public class EmojiPop implements EmojiView.EmojiClickListsner, PopupWindow.OnDismissListener {


    private Activity activity;

    EditText etContent;

    View baseView;

    private PopupWindow popupWindow;

    /**
     * Set just before the keyboard is hidden for the emoji panel, so the watcher's hide() keeps
     * the panel's height; hide() clears it again afterwards.
     */
    private  boolean isShowEmoji;

    private Handler uiHandler=new Handler();
    private WatchKeyboardState watchKeyboardState;

    public interface SendListener{
        void send(String content);
    }

    @Bind(R.id.emojiview)
    EmojiView emojiView;
    @Bind(R.id.btn_emoji)
    ImageButton btnEmoji;

    @Override
    public void onDismiss() {
        KeyboardUtils.hideKeyboard(activity,etContent);
    }

    /**
     * editText may come from outside the popup; with hideEditText true the popup's own field is
     * hidden and only the given editText receives emojis and sends.
     */
    public EmojiPop(Activity atv,EditText editText,boolean hideEditText){
        activity=atv;
        popupWindow=new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(this);
        baseView= LayoutInflater.from(activity).inflate(R.layout.activity_fastreply,null);
        if(hideEditText)baseView.findViewById(R.id.et_content).setVisibility(View.GONE);
        this.etContent=editText;
        // Binding has to come after inflation, and it must run before emojiView is used below,
        // because it fills emojiView and btnEmoji and wires the three click handlers.
        ButterKnife.bind(this, baseView);
        popupWindow.setContentView(baseView);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        emojiView.setEmojiClickListener(this);
        emojiView.setScreenWidth(ScreenUtils.getScreenWidth(activity));
        // Any touch that reaches the popup's root starts the delayed hideEditText; returning false
        // leaves the event unconsumed.
        baseView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
             hideEditText();
             return false;
            }
        });
    }

    /**
     * Passes a null editText first and then points etContent at the popup's own field, since that
     * field exists only after the three-argument constructor has inflated the layout.
     */
    public EmojiPop(Activity atv){
       this(atv,null,false);
       etContent = (EditText) baseView.findViewById(R.id.et_content);
    }
    public EditText getEditText(){
        return etContent;
    }
    /**
     * 显示输入框
     */
    public void showEditText(View rootView){
        // The watcher is added only once, to the rootView of the first call; later calls with
        // another rootView reuse it.
        if(watchKeyboardState==null){
            ViewTreeObserver vto=rootView.getViewTreeObserver();
            watchKeyboardState =new WatchKeyboardState(rootView) {
                @Override
                public void hide() {
                    // When the keyboard closes without an emoji-panel request, the panel collapses
                    // to height 0 so the popup shrinks with it.
                    if(!isShowEmoji){
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emojiView.getLayoutParams();
                        lp.height = 0;
                        emojiView.setLayoutParams(lp);
                    }
                    isShowEmoji=false;
                }

                @Override
                public void show(int keyboardHeight, Rect rect) {
                    // The panel takes the height from KeyboardUtils rather than the keyboardHeight
                    // argument, so the popup keeps the same size when the keyboard is swapped for
                    // the panel.
                    int emojiHeight = KeyboardUtils.getKeyBoardHeight(activity);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emojiView.getLayoutParams();
                    lp.height=emojiHeight;
                    emojiView.setLayoutParams(lp);
                }

            };
            vto.addOnGlobalLayoutListener(watchKeyboardState);
        }

        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


    public void hideEditText(){
        // Waits 300 ms and then hides the keyboard and dismisses the popup; dismissing also
        // triggers onDismiss, which hides the keyboard again.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideKeyboard(activity,etContent);
                popupWindow.dismiss();
            }
        }, 300);

    }

    public void showEmojiView(){
        // The height is read before the keyboard is hidden. The 100 ms delay lets the keyboard
        // close before the panel is resized and shown.
        final int emojiHeight = KeyboardUtils.getKeyBoardHeight(activity);
        KeyboardUtils.hideKeyboard(activity,etContent);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emojiView.getLayoutParams();
                if(lp.height!=emojiHeight){
                    lp.height=emojiHeight;
                    emojiView.setLayoutParams(lp);
                }
                emojiView.setVisibility(View.VISIBLE);
            }
        }, 100);


    }

    /**
     *  隐藏表情框。showEditText为true时为editText弹出软键盘
     */
    public void hideEmojiView(boolean showEditText,EditText editText){

        if(showEditText){
            KeyboardUtils.showKeyboard(activity, editText);
        }
        emojiView.setVisibility(View.INVISIBLE);

    }

    @OnClick(R.id.btn_emoji)
    public void  emojiClick(){
        // When the keyboard is up, the button switches to a keyboard icon and the panel opens.
        // Otherwise it switches back to the emoji icon, hides the panel and raises the keyboard on
        // etContent.
        if(KeyboardUtils.isKeyboardShow(activity)){
            btnEmoji.setImageResource(R.drawable.input_keyboard_btn);
            isShowEmoji=true;
            showEmojiView();
        }else{
            btnEmoji.setImageResource(R.drawable.input_emoji_btn);
            hideEmojiView(true,etContent);
        }

    }

    private SendListener mSendListener;
    public void setSendListener(SendListener sendListener){
        mSendListener=sendListener;
    }

    @OnClick(R.id.et_content)
    public void editClick(){
        hideEmojiView(true, etContent);
    }

    @OnClick(R.id.btn_send)
    public void sendClick(){
        // Without a listener the click does nothing; the text is passed as it is and the field is
        // not cleared.
        if(mSendListener!=null)mSendListener.send(etContent.getText().toString());
    }

    /**
     * 表情点击事件
     */
    @Override
    public void emojiClick(String emoji) {
        // The emoji goes in at the selection start, which is the cursor position when there is no
        // selection.
        int index=etContent.getSelectionStart();

        Editable editable=etContent.getText();
        editable.insert(index, emoji);
    }

}
