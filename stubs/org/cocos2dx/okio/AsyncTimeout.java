/*
 * Stand-in for the engine's bundled okio AsyncTimeout: the real work is okio 1.x's own.
 */
package org.cocos2dx.okio;

public class AsyncTimeout extends okio.AsyncTimeout {
}
