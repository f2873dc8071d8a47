/*
 * View that receives a Slot result through getSaveListSuccess and supplies no request inputs.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.Slot;

public interface ISaveList extends IDataView {

    void getSaveListSuccess(Slot slot);
}
