/*
 * View that supplies a slot value; delSaveSuccess is its completion hook and returns a String.
 */
package com.alvolio.putong.presenter;

public interface IDelSave extends IDataView {

    String slot();

    String delSaveSuccess();
}
