/*
 * Declares a single operation that accepts a Runnable through post.
 */
package com.velsavex.statistics.utils.threading;

public interface IThreading {
    void post(Runnable runnable);
}
