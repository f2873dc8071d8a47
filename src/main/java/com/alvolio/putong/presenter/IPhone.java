/*
 * IBaseResult view that supplies a mobile number and reports success or a failure message.
 */
package com.alvolio.putong.presenter;

public interface IPhone extends IBaseResult {

    String mobile();

}
