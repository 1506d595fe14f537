/*
 * Callback through which loaders hand over the data they loaded.
 */
package com.garvonix.loaders;

public interface DataLoaded<T> {
    void onDataLoaded(T data);
}
