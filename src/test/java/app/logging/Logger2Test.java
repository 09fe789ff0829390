/*
 * Plants two recording trees and checks that Logger2 hands each message to every planted tree. A
 * tagged log reaches log, with the tag readable from threadTag, and a plain log reaches
 * logInternal.
 */
package app.logging;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class Logger2Test {
  static class RecordingTree extends Logger2.Tree {
    final List<String> lines = new ArrayList<>();

    @Override public void log(String message, Object... args) {
      // threadTag.get() gives "[T]" inside the tagged call, as the expected "[T] n=1" shows.
      lines.add(threadTag.get() + " " + String.format(message, args));
    }

    @Override public void logInternal(String message, Object... args) {
      lines.add("internal " + String.format(message, args));
    }
  }

  @Test
  public void taggedAndPlainLogsReachEveryPlantedTree() {
    RecordingTree first = new RecordingTree();
    RecordingTree second = new RecordingTree();
    Logger2.plant(first);
    Logger2.plant(second);
    Logger2.tag("[T]").log("n=%d", 1);
    Logger2.log("plain");
    assertEquals(List.of("[T] n=1", "internal plain"), first.lines);
    assertEquals(first.lines, second.lines);
  }
}
