/*
 * IBaseResult view that supplies a token and reports success or a failure message.
 */
package com.alvolio.putong.presenter;

public interface ICode extends IBaseResult {

    String token();

}
