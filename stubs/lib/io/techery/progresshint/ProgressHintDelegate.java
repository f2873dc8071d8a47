// Stand-in for io.techery.progresshint's ProgressHintDelegate (not served by any registry here): draws the hint of the current progress above the thumb.
package io.techery.progresshint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.SeekBar;

public class ProgressHintDelegate {

    public interface SeekBarHintAdapter {
        String getHint(SeekBar seekBar, int progress);
    }

    private final SeekBar seekBar;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SeekBarHintAdapter hintAdapter;

    public ProgressHintDelegate(SeekBar seekBar) {
        this.seekBar = seekBar;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * seekBar.getResources().getDisplayMetrics().scaledDensity);
        backPaint.setColor(0xcc333333);
    }

    public void setHintAdapter(SeekBarHintAdapter hintAdapter) {
        this.hintAdapter = hintAdapter;
        seekBar.invalidate();
    }

    public String getHint() {
        return hintAdapter == null ? null : hintAdapter.getHint(seekBar, seekBar.getProgress());
    }

    // Room above the bar that the hint needs.
    public int getHintHeight() {
        return (int) (textPaint.getTextSize() * 1.6f);
    }

    /**
     * The hint is painted on the bar's own canvas on every draw whenever an adapter is set, where
     * io.techery.progresshint shows it in a popup window, by default only while the thumb is
     * dragged.
     */
    public void draw(Canvas canvas) {
        String hint = getHint();
        if (hint == null) {
            return;
        }
        Rect thumb = seekBar.getThumb().getBounds();
        float x = seekBar.getPaddingLeft() - seekBar.getThumbOffset() + thumb.centerX();
        float half = textPaint.measureText(hint) / 2 + textPaint.getTextSize() / 3;
        float bottom = seekBar.getPaddingTop() - textPaint.getTextSize() / 6;
        canvas.drawRoundRect(new RectF(x - half, bottom - getHintHeight() * 0.9f, x + half, bottom), 6, 6, backPaint);
        canvas.drawText(hint, x, bottom - textPaint.getTextSize() / 3, textPaint);
    }
}
