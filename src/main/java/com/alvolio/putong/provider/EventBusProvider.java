/*
 * Lazily creates one EventBus on first request and returns that same instance to every later
 * caller.
 */
package com.alvolio.putong.provider;

import de.greenrobot.event.EventBus;

public class EventBusProvider {
  private static EventBus userInfoeventBus;

  public static EventBus getUserInfoeventBus() {
    if (userInfoeventBus == null) {
      userInfoeventBus = new EventBus();
    }
    return userInfoeventBus;
  }
}
