/*
 * Contract for types that report a page value as a String through page().
 */
package com.alvolio.putong.model.rebuild;

public interface IPage {
    String page();
}
