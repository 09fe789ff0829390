/*
 * A payload for the game's script: string keys to values, written as a JSON object.
 */
package app.data;

import org.json.JSONObject;

import java.util.LinkedHashMap;

public class DataObject extends LinkedHashMap<String, Object> {
  @Override
  public String toString() {
    return new JSONObject(this).toString();
  }
}
