/*
 * Builds a white, scrollable panel of emoji cells from the comma-separated "emoji" asset. Each row
 * is a horizontal LinearLayout with three equal-weight TextViews, or two when the three emojis'
 * measured widths exceed screenWidth. Clicking a cell passes its text to emojiClickListener. Rows
 * depend on screenWidth, so setScreenWidth clears the panel and rebuilds every row.
 */
package com.alvolio.putong.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvolio.putong.R;
import com.alvolio.putong.utils.KeyboardUtils;
import com.alvolio.putong.utils.PaintUtils;
import com.alvolio.putong.utils.ResourceUtils;
import com.alvolio.putong.utils.SizeUtils;

/**
 * 表情显示view
 */
public class EmojiView extends ScrollView{


    /**
     * Filled once by initData from the asset and shared by every rebuild of the rows.
     */
    private String[] emojis=null;

    private LayoutInflater inflater;

    private int screenWidth;

    private ListView listView;

    /**
     * A listener that does nothing, so clicks before setEmojiClickListener need no null check.
     */
    private EmojiClickListsner emojiClickListener= new EmojiClickListsner() {
        @Override
        public void emojiClick(String emoji) {

        }
    };

    /**表情点击事件*/
    public interface EmojiClickListsner{
        void emojiClick(String emoji);
    }

    public EmojiView(Context context,AttributeSet attrs,int style){

        super(context, attrs, style);
        initData();
        initView();
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
        initView();
    }

    public EmojiView(Context context) {
        super(context);
        initData();
        initView();
    }

    /**
     * The rows are built in the constructor while screenWidth is still 0, so they are built again
     * for the given width.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        // A ScrollView accepts only one direct child, so the old container has to be removed
        // before initView adds a new one.
        removeAllViews();
        initView();
    }
    public void initView(){

        this.setBackgroundColor(Color.WHITE);
        final LinearLayout linearLayout=(LinearLayout)this.getInflater().inflate(R.layout.ll_container,null);
        linearLayout.setDividerDrawable(this.getResources().getDrawable(R.drawable.divider_1px));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        this.addView(linearLayout);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding=SizeUtils.dip2px(getContext(), 8);
        LinearLayout lineaItem=null;
        // The loop moves i forward itself, by two inside the body and one more in the for update,
        // so each row uses up three emojis, or two when it is too narrow.
        for(int i=0,size=emojis.length;i<size;i++){

            lineaItem=new LinearLayout(getContext());
            linearLayout.addView(lineaItem);
            lineaItem.setPadding(0, padding, 0, padding);
            lineaItem.setDividerDrawable(this.getResources().getDrawable(R.drawable.divider_1px));
            lineaItem.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            lineaItem.setOrientation(LinearLayout.HORIZONTAL);
            int current=i;
            int next=++i;
            int nexts=++i;
            String one=emojis[current];
            // Past the end of the array a cell gets an empty string. With 7 emojis the row
            // starting at index 6 shows one emoji and two empty cells, and clicking an empty cell
            // sends "".
            final    String two=(next<size)?emojis[next]:"";
            final String three=(nexts<size)?emojis[nexts]:"";
            final TextView oneTxt=new TextView(getContext());
            oneTxt.setTextSize(15);
            oneTxt.setGravity(Gravity.CENTER);

            final TextView twoTxt=new TextView(getContext());
            twoTxt.setTextSize(15);;
            twoTxt.setGravity(Gravity.CENTER);

            final TextView threeTxt=new TextView(getContext());
            threeTxt.setTextSize(15);
            threeTxt.setGravity(Gravity.CENTER);

            oneTxt.setOnClickListener(new OnClickListener() {
                @Override
                   public void onClick(View v) {
                    emojiClickListener.emojiClick(oneTxt.getText().toString());
                }
            });
            twoTxt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    emojiClickListener.emojiClick(twoTxt.getText().toString());
                }
            });
            threeTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    emojiClickListener.emojiClick(threeTxt.getText().toString());
                }
            });

            // All three widths are measured with oneTxt's paint, which matches the others because
            // each cell uses text size 15. For example, widths of 400 + 400 + 400 = 1200 exceed a
            // 1080-pixel screen, so the row shows two cells.
            int  len = PaintUtils.getTextWidth(oneTxt.getPaint(),one) + PaintUtils.getTextWidth(oneTxt.getPaint(),two)+PaintUtils.getTextWidth(oneTxt.getPaint(),three);
            if(len>screenWidth){  //屏幕宽度小于计算出来的宽度，则不显示 three
                twoTxt.setText(two);
                oneTxt.setText(one);
                lineaItem.addView(oneTxt);
                lineaItem.addView(twoTxt);
                LinearLayout.LayoutParams wparam =(LinearLayout.LayoutParams) oneTxt.getLayoutParams();
                wparam.weight = 1;
                wparam.width = 0;
                oneTxt.setLayoutParams(wparam);
                wparam =(LinearLayout.LayoutParams) twoTxt.getLayoutParams();
                wparam.weight = 1;
                wparam.width = 0;
                twoTxt.setLayoutParams(wparam);
                // The for update then adds one, so the next row starts with the emoji left out
                // here. For example, at i = 0 the row shows 0 and 1, i becomes 1 and then 2, and
                // emoji 2 opens the next row.
                i=next; //少显示了一个表情，所以下标回退一位
            }else{
                twoTxt.setText(two);
                threeTxt.setText(three);
                oneTxt.setText(one);
                lineaItem.addView(oneTxt);
                lineaItem.addView(twoTxt);
                lineaItem.addView(threeTxt);
                LinearLayout.LayoutParams wparam =(LinearLayout.LayoutParams) oneTxt.getLayoutParams();
                wparam.weight = 1;
                wparam.width = 0;
                oneTxt.setLayoutParams(wparam);
                wparam =(LinearLayout.LayoutParams) twoTxt.getLayoutParams();
                wparam.weight = 1;
                wparam.width = 0;
                twoTxt.setLayoutParams(wparam);
                wparam = (LinearLayout.LayoutParams) threeTxt.getLayoutParams();
                wparam.weight = 1;
                wparam.width = 0;
                threeTxt.setLayoutParams(wparam);

            }


        }
    }
    public void initData(){
         // Only the first call reads the asset; the null check keeps later calls from reading it
         // again.
         if(emojis==null)emojis=ResourceUtils.readFileFromAsset(this.getContext(), "emoji").split(",");
    }

    /**显示表情框前隐藏软键盘*/
    public void showEmojiView(Activity actv,EditText editText){
        KeyboardUtils.hideKeyboard(actv, editText);
        KeyboardUtils.getKeyBoardHeight(actv);
    }

    public LayoutInflater getInflater() {
        // Created on first use and reused by later initView calls.
        if(inflater==null)inflater=LayoutInflater.from(getContext());
        return inflater;
    }

    /**表情点击监听器*/
    public void setEmojiClickListener(EmojiClickListsner emojiClickListener){

        // Replaces the do-nothing default; EmojiPop passes itself here.
        this.emojiClickListener=emojiClickListener;

    }

}
