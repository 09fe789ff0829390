/*
 * A single callback that receives one value of the bus's type.
 */
package app.core;

@FunctionalInterface
public interface Listener<T> {
  void onEvent(T value);
}
