// Stand-in for io.techery.progresshint's SeekBar (not served by any registry here): a SeekBar that shows its ProgressHintDelegate's hint.
package io.techery.progresshint.addition.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import io.techery.progresshint.ProgressHintDelegate;

public class SeekBar extends android.widget.SeekBar {

    private final ProgressHintDelegate hintDelegate;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hintDelegate = new ProgressHintDelegate(this);
        // Top padding grows by the hint height so the painted hint fits inside the view; the
        // library's popup needs no such room.
        setPadding(getPaddingLeft(), getPaddingTop() + hintDelegate.getHintHeight(), getPaddingRight(), getPaddingBottom());
    }

    public ProgressHintDelegate getHintDelegate() {
        return hintDelegate;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        hintDelegate.draw(canvas);
    }
}
