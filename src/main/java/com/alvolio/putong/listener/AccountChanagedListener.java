/*
 * Callback told whether the account logged in or logged out.
 */
package com.alvolio.putong.listener;

public interface AccountChanagedListener {

    enum ChangedType{
        LOGOUT,
        LOGIN
    }

    void onChanged(ChangedType changedType);
}
