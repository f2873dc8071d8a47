/*
 * An EditText that adds no behavior. Its four constructors pass straight through to the platform
 * ones, so it can stand in for an EditText in layouts under its own name.
 */
package com.alvolio.putong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SurroundEditView extends EditText {
    public SurroundEditView(Context context) {
        super(context);
    }

    public SurroundEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurroundEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SurroundEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
