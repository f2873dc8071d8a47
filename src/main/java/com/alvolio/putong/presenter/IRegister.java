/*
 * Supplies a user name and password only; unlike most views here, it extends no other interface.
 */
package com.alvolio.putong.presenter;

public interface IRegister {

    String userName();

    String userPwd();
}
