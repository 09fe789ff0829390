/*
 * Checks that Dns.SYSTEM gives every address that InetAddress resolves for a host, in the same
 * order. A null host must throw UnknownHostException, although InetAddress.getAllByName(null)
 * itself gives the loopback address.
 */
package org.cocos2dx.okhttp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.junit.Test;

public class DnsTest {
  @Test
  public void lookupGivesEveryAddressAndANullHostFails() throws Exception {
    assertEquals(Arrays.asList(InetAddress.getAllByName("localhost")), Dns.SYSTEM.lookup("localhost"));
    assertThrows(UnknownHostException.class, () -> Dns.SYSTEM.lookup(null));
  }
}
