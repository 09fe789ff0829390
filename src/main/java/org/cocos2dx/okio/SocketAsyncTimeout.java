/*
 * Timeout hook for a socket: when the timer fires it closes the socket, and it reports timeouts as
 * SocketTimeoutException, chaining the cause when one is given.
 */
package org.cocos2dx.okio;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/** An AsyncTimeout that closes a socket on timeout. */
final class SocketAsyncTimeout extends AsyncTimeout {
  final Socket socket;

  SocketAsyncTimeout(Socket socket) {
    this.socket = socket;
  }

  @Override protected IOException newTimeoutException(IOException cause) {
    InterruptedIOException ioe = new SocketTimeoutException("timeout");
    if (cause != null) {
      ioe.initCause(cause);
    }
    return ioe;
  }

  @Override protected void timedOut() {
    try {
      socket.close();
    } catch (Exception e) {
      Okio.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
    } catch (AssertionError e) {
      // Only AssertionErrors that Okio.isAndroidGetsocknameError recognises are logged; any other
      // assertion failure propagates out of timedOut.
      if (Okio.isAndroidGetsocknameError(e)) {
        Okio.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
      } else {
        throw e;
      }
    }
  }
}
