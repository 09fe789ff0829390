package org.cocos2dx.okhttp3;

import java.net.InetAddress;
import java.util.List;

/**
 * A domain name service that resolves IP addresses for host names.
 */
public interface Dns {
  /**
   * A DNS that uses {@link InetAddress#getAllByName} to ask the underlying operating system to
   * lookup IP addresses.
   */
  Dns SYSTEM = new SystemDns();

  /**
   * Returns the IP addresses of {@code hostname}.
   */
  List<InetAddress> lookup(String hostname);
}
