/*
 * Static logging facade: tag() writes a tag into the per-thread slot of every tree in treeArray
 * and returns the root tree, so calls chain as tag(t).log(...); log() goes straight to the root
 * tree's logInternal.
 */
package app.logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Logger2 {
  // Sets the tag for the next log call on every planted tree.
  public static Tree tag(String tag) {
    for (Tree tree : treeArray) {
      tree.threadTag.set(tag);
    }

    return rootTree;
  }

  public static void log(String message, Object... args) {
    rootTree.logInternal(message, args);
  }

  public static void plant(Tree tree) {
    synchronized (trees) {
      trees.add(tree);
      treeArray = trees.toArray(new Tree[0]);
    }
  }

  private static final List<Tree> trees = new ArrayList<>();
  private static final Tree[] EMPTY_TREES = {};
  static volatile Tree[] treeArray = EMPTY_TREES;

  private static final Tree rootTree = new RootTree();

  public static abstract class Tree {
    final ThreadLocal<String> threadTag = new ThreadLocal<>();

    public abstract void log(String message, Object... args);

    public abstract void logInternal(String message, Object... args);
  }

  // Hands every call on to each planted tree.
  private static final class RootTree extends Tree {
    @Override public void log(String message, Object... args) {
      for (Tree tree : treeArray) {
        tree.log(message, args);
      }
    }

    @Override public void logInternal(String message, Object... args) {
      for (Tree tree : treeArray) {
        tree.logInternal(message, args);
      }
    }
  }

  // Writes to android.util.Log under the tag set for this call, which it then clears.
  public static class AndroidLogTree extends Tree {
    @Override public void log(String message, Object... args) {
      logInternal(message, args);
    }

    @Override public void logInternal(String message, Object... args) {
      String tag = threadTag.get();
      threadTag.remove();
      Log.d(tag == null ? "Logger2" : tag, args.length == 0 ? message : String.format(message, args));
    }
  }
}
