/*
 * Stand-in for the engine's bundled okio Okio: only the logger and the Android getsockname check
 * that SocketAsyncTimeout uses.
 */
package org.cocos2dx.okio;

import java.util.logging.Logger;

final class Okio {
  static final Logger logger = Logger.getLogger(Okio.class.getName());

  private Okio() { }

  // Some Android versions throw an AssertionError with this message when a socket is closed.
  static boolean isAndroidGetsocknameError(AssertionError e) {
    return e.getCause() != null && e.getMessage() != null
        && e.getMessage().contains("getsockname failed");
  }
}
