/*
 * Declares an empty class; it has no fields or methods and carries no data.
 */
package com.alvolio.putong.model.jscall;

public class LoginInfo {
}
