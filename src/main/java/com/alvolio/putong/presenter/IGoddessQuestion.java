/*
 * View that receives a GoddessQuestion result through goddessQuestionSuccess, plus the dialog
 * hooks.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.GoddessQuestion;

public interface IGoddessQuestion extends IDataView {
    void goddessQuestionSuccess(GoddessQuestion goddessQuestion);
}
