package com.garvonix.ui.adapters;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one presenter per adapter item, so a row's presenter survives its view being recycled.
 * A presenter is made by {@link #newPresenter} the first time an item is asked for, and each
 * request pushes the item into it through {@link #setModel}.
 *
 * @param <T> item type, used as the key (by equals/hashCode)
 * @param <P> presenter type
 */
public abstract class AdapterPresenterManager<T, P> {

    private final Map<T, P> presenters = new HashMap<>();

    /**
     * Returns the presenter of the item, making it on first request, updated with the item.
     */
    public P getPresenter(T item) {
        P presenter = presenters.get(item);
        if (presenter == null) {
            presenter = newPresenter(item);
            presenters.put(item, presenter);
        }
        setModel(presenter, item);
        return presenter;
    }

    /**
     * Forgets every presenter; the next request for an item makes a new one.
     */
    public void clear() {
        presenters.clear();
    }

    protected abstract P newPresenter(T item);

    protected abstract void setModel(P presenter, T item);
}
