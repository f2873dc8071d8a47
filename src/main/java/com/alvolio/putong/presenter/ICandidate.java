/*
 * View that receives a Candidate result through candidatesSuccess, plus the IDataView dialog
 * hooks.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.Candidate;

public interface ICandidate extends IDataView {
    void candidatesSuccess(Candidate candidate);
}
