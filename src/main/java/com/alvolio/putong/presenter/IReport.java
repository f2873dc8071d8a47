/*
 * An empty class, not an interface, unlike the other I-prefixed types here.
 */
package com.alvolio.putong.presenter;

public class IReport {
}
