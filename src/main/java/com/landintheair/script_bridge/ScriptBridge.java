/*
 * Lets the game's script call the handlers of the added modules. The script calls invoke through
 * the engine's reflection bridge with a handler's name and a callback id; the handler answers
 * through its callback, which hands the data back to the script as
 * ScriptBridge.resolve(id, json) on the GL thread. A handler added later under the same name
 * replaces the earlier one.
 */
package com.landintheair.script_bridge;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.HashMap;
import java.util.Map;

import app.data.DataObject;

public final class ScriptBridge {
  private static final ScriptBridge instance = new ScriptBridge();
  private final Map<String, ScriptModule.Handler> handlers = new HashMap<>();

  public static ScriptBridge getInstance() {
    return instance;
  }

  public void addModule(ScriptModule module) {
    handlers.putAll(module.handlers);
  }

  public static void invoke(String name, int callbackId) {
    ScriptModule.Handler handler = instance.handlers.get(name);
    if (handler == null) {
      Log.w("[ScriptBridge]", "no handler named " + name);
      return;
    }
    handler.handle(new Callback(callbackId));
  }

  public static final class Callback {
    private final int id;

    Callback(int id) {
      this.id = id;
    }

    public void resolve(DataObject data) {
      String js = String.format("ScriptBridge.resolve(%d, %s)", id, data);
      ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(js));
    }
  }
}
