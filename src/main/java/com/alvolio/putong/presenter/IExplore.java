/*
 * View that receives an Explore result through success, plus the dialog hooks.
 */
package com.alvolio.putong.presenter;

import com.alvolio.putong.model.response.Explore;

public interface IExplore extends IDataView {
    void success(Explore explore);
}
