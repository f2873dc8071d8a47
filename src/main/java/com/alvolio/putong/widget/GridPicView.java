/*
 * Shows up to nine images in a 3x3 grid of fixed-size cells, and tapping a cell opens the photo
 * viewer. initView builds three horizontal rows of three cells each and stores the cells row by
 * row in draweeViews, so index i sits at row i/3, column i%3. putPictures first hides every cell,
 * then fills cells in that order, except that four pictures use a 2x2 layout. Cell size is read
 * from width and height when the cells are built, and each defaults to 105dp.
 */
package com.alvolio.putong.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.app.PhotoViewActivity_;
import com.alvolio.putong.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class GridPicView extends LinearLayout {

    /**
     * Gap in pixels, set from 4dp in initView. It is used as padding above and below the middle
     * row and as margins beside the middle cell.
     */
    private int divider = 0;
    /**
     * Cell width in pixels. 0 means unset, and getW then replaces it with 105dp.
     */
    private int width = 0 ;
    private int height;
    /**
     * Cells in row-major order. initView replaces this with a new list each time it runs.
     */
    private List<SimpleDraweeView> draweeViews ;

    public GridPicView(Context context) {
        super(context);
        initView();
    }

    public GridPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns the stored width. If the width is 0 (never set, or set to 0), it is stored as 105dp
     * first and that value is kept.
     */
    public int getW(){
        if(width == 0){
            width = SizeUtils.dip2px(getContext(),105);
        }
        return width;
    }

    public int getH(){
        if(height == 0){
            height  = SizeUtils.dip2px(getContext(),105);
        }
        return height;
    }
    /**
     * Cells take their size only when built, so this must follow setWidth/setHeight for new sizes
     * to apply.
     */
    public void reDraw() {
        removeAllViews();
        initView();
    }

    /**
     * Adds three rows without removing existing children, so it must run on an empty view. reDraw
     * removes the old rows before calling it.
     */
    public void initView() {
        divider = SizeUtils.dip2px(getContext(),4);
        width = getW();
        height  = getH();
        draweeViews = new ArrayList<>();
        setOrientation(VERTICAL);
        for (int i=0;i<3;i++){
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(HORIZONTAL);
            // Only the middle row is padded, so gaps appear between the rows but not above or
            // below the grid.
            if(i==1){
                linearLayout.setPadding(0, divider, 0, divider);
            }
            for (int j=0;j<3;j++){
                SimpleDraweeView draweeView = new SimpleDraweeView(getContext());
                linearLayout.addView(draweeView);
                // Each cell is exactly width by height pixels, so a row is 3*width + 2*divider
                // wide.
                LayoutParams param = new LayoutParams(width,height);
                if(j==1){
                    param.leftMargin = divider;
                    param.rightMargin = divider;
                }
                draweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                draweeView.setLayoutParams(param);
                draweeViews.add(draweeView);
            }
            addView(linearLayout);
        }
    }

    /**
     * A null or empty array hides the whole grid. Hiding all cells first keeps pictures from an
     * earlier call from staying visible. Entries past the ninth are skipped by the size check.
     */
    public void putPictures(String[] urls){
        if(urls==null || urls.length==0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        hideAllDrawees();
        for(int i=0;i<urls.length;i++){
            SimpleDraweeView draweeView;
            if(draweeViews.size()>i){
                // with four pictures, the last two go into the second row (2x2 grid)
                if(urls.length == 4 && i==2){
                    // With four URLs, indices 0..3 map to cells 0, 1, 3 and 4.
                    draweeView = draweeViews.get(3);
                }else if(urls.length == 4 && i==3){
                    draweeView = draweeViews.get(4);
                }else
                draweeView = draweeViews.get(i);
                // A blank entry leaves its cell hidden but still uses up its slot.
                if(TextUtils.isEmpty(urls[i].trim())){
                    continue;
                }
                draweeView.setVisibility(VISIBLE);
                draweeView.setImageURI(Uri.parse(urls[i]));
                // The URI is stored as the tag so the click listener can read it back from the
                // clicked view.
                draweeView.setTag(Uri.parse(urls[i]));
                draweeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PhotoViewActivity_.class);
                        intent.setData((Uri) v.getTag());
                        getContext().startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Hides only the cells; the grid's own visibility is set by putPictures.
     */
    public void hideAllDrawees(){
        for(SimpleDraweeView view : draweeViews){
            view.setVisibility(GONE);
        }
    }
}
