/*
 * Keeps an ordered list of listeners for each event name and calls each of them with the
 * dispatched value. addOnceListener builds on addListener and removeListener by registering a
 * wrapper that unregisters itself before it runs.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;

public class EventBus<T> {
  private HashMap<String, ArrayList<Listener<T>>> listeners;

  public EventBus() { listeners = new HashMap<String, ArrayList<Listener<T>>>(); }

  /**
   * Removes only the first matching entry, so a listener added twice stays registered once, and a
   * list that becomes empty stays in the map.
   */
  public void removeListener(String event, Listener<T> listener) {
    var group = listeners.get(event);
    if (group != null) { group.remove(listener); }
  }

  public void dispatch(String event, T value) {
    var group = listeners.get(event);
    if (group != null) {
      // A copy, so that a listener can be removed while the event is dispatched.
      for (var listener : new ArrayList<Listener<T>>(group)) {
        if (listener != null) { listener.onEvent(value); }
      }
    }
  }

  public void addListener(String event, Listener<T> listener) {
    var group = listeners.get(event);
    if (group == null) {
      group = new ArrayList<Listener<T>>();
      listeners.put(event, group);
    }

    group.add(listener);
  }

  public void addOnceListener(String event, Listener<T> listener) {
    // The wrapper is what gets registered, not the given listener, so a later removeListener call
    // with the given listener finds nothing.
    addListener(event, new Listener<T>() {
      @Override public void onEvent(T value) {
        removeListener(event, this);
        listener.onEvent(value);
      }
    });
  }
}
