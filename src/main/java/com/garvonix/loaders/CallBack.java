package com.garvonix.loaders;

/**
 * The main-thread callback a loader hands each result to. It adds nothing to DataLoaded, so a
 * lambda can stand for it.
 */
public interface CallBack<T> extends DataLoaded<T> {
}
