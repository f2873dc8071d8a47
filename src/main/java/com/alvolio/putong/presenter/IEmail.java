/*
 * IBaseResult view that supplies an email address and reports success or a failure message.
 */
package com.alvolio.putong.presenter;

public interface IEmail extends IBaseResult {

    String email();
}
