/*
 * Generic single-method callback taking one value of type T.
 */
package com.garvonix.ui.listeners;

public interface Callback <T> {
    void call(T t);
}
