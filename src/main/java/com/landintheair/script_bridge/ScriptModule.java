/*
 * A group of named handlers that the game's script can call through ScriptBridge.
 */
package com.landintheair.script_bridge;

import java.util.HashMap;
import java.util.Map;

public class ScriptModule {
  final Map<String, Handler> handlers = new HashMap<>();

  public void register(String name, Handler handler) {
    handlers.put(name, handler);
  }

  public interface Handler {
    void handle(ScriptBridge.Callback callback);
  }
}
