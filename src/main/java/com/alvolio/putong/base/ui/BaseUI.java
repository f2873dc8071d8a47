/*
 * Declares one method that returns a layout resource id.
 */
package com.alvolio.putong.base.ui;

public interface BaseUI {

    public int layoutId();
}
