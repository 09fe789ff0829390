/*
 * Checks that SocketAsyncTimeout closes its socket when a 10 ms timeout fires, and that it turns
 * an I/O error into a SocketTimeoutException.
 */
package org.cocos2dx.okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SocketAsyncTimeoutTest {
  @Test
  public void aFiredTimeoutClosesTheSocketAndReportsSocketTimeout() throws Exception {
    Socket socket = new Socket();
    SocketAsyncTimeout timeout = new SocketAsyncTimeout(socket);
    timeout.timeout(10, TimeUnit.MILLISECONDS);
    timeout.enter();
    // Polls up to 500 times, 10 ms apart, about five seconds in all, for the timeout to close the
    // socket from another thread.
    for (int i = 0; i < 500 && !socket.isClosed(); i++) {
      Thread.sleep(10);
    }
    assertTrue(socket.isClosed());
    // exit returns true because the timeout fired before it was called.
    assertTrue(timeout.exit());

    IOException cause = new IOException("read");
    // The new exception carries the message "timeout" and keeps the given cause.
    IOException timedOut = timeout.newTimeoutException(cause);
    assertTrue(timedOut instanceof SocketTimeoutException);
    assertEquals("timeout", timedOut.getMessage());
    assertSame(cause, timedOut.getCause());
  }
}
