/*
 * Checks EventBus dispatch by key. Listeners of a key get the value in the order they were added.
 * A once listener is gone after its first event, and a removed listener gets nothing. A key with
 * no listeners dispatches to nobody.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class EventBusTest {
  @Test
  public void listenersGetTheirEventsAndAOnceListenerFiresOnce() {
    EventBus<String> bus = new EventBus<>();
    List<String> got = new ArrayList<>();
    Listener<String> removed = value -> got.add("removed:" + value);
    bus.addListener("a", value -> got.add("a:" + value));
    bus.addOnceListener("a", value -> got.add("once:" + value));
    bus.addListener("a", removed);
    bus.addListener("b", value -> got.add("b:" + value));
    bus.removeListener("a", removed);
    bus.dispatch("a", "1");
    bus.dispatch("a", "2");
    bus.dispatch("c", "3");
    assertEquals(List.of("a:1", "once:1", "a:2"), got);
  }
}
