/*
 * Keeps an in-memory map of Identifiable values keyed by their item id and reports each batch of
 * additions, replacements and removals to registered listeners. Each mutating method first fills a
 * DataStoreChange while holding the store's monitor. It then passes that change to every listener
 * after leaving the lock, so callbacks run without holding it.
 */
package com.garvonix.data.stores;

import com.garvonix.data.stores.listeners.DataStoreChangeListener;
import com.garvonix.data.stores.listeners.DataStoreChangeListener.DataStoreChange;
import com.garvonix.model.Identifiable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseDataStore<K, V extends Identifiable> {

    /**
     * Guarded by this.
     */
    private final HashMap<K, V> items = new HashMap<>();
    /**
     * Listeners are called in registration order, and a listener registered twice is called twice,
     * since the ArrayList allows duplicates.
     */
    private ArrayList<DataStoreChangeListener<V>> listeners = new ArrayList<>();

    public V getItem(K id) {
        synchronized (this) {
            return items.get(id);
        }
    }

    /**
     * A null list does nothing and notifies no one. Otherwise the whole batch lands in one
     * DataStoreChange, so listeners get a single call however many items were saved; with
     * notifyListeners false the map still changes silently.
     */
    public void saveItems(List<V> itemsArray, boolean notifyListeners) {
        DataStoreChange<V> changes = new DataStoreChange<>();
        if (itemsArray != null) {
            synchronized (this) {
                for (V item : itemsArray) {
                    saveItemImpl(item, changes);
                }
            }

            if (notifyListeners) {
                notifyListeners(changes);
            }
        }
    }

    public void saveItem(V item) {
        DataStoreChange<V> changes = new DataStoreChange<>();
        if (item != null) {
            synchronized (this) {
                saveItemImpl(item, changes);
            }
            notifyListeners(changes);
        }
    }

    /**
     * Must run while holding this. It decides new versus updated by checking for the id before the
     * put: saving ids 5, 7, 5 into an empty store gives newItems [5, 7] and updatedItems [5]. A
     * null id is neither stored nor reported.
     */
    private void saveItemImpl(V item, DataStoreChange<V> changes) {
        K id = item.getItemId();
        if (id != null) {
            if (items.containsKey(id)) {
                if (changes.updatedItems == null) {
                    changes.updatedItems = new ArrayList<>();
                }
                changes.updatedItems.add(item);
            } else {
                if (changes.newItems == null) {
                    changes.newItems = new ArrayList<>();
                }
                changes.newItems.add(item);
            }
            items.put(id, item);
        }
    }

    /**
     * Copies the values under the lock, so callers can iterate the result while other threads
     * change the store; order follows the HashMap and is unspecified.
     */
    public ArrayList<V> getItems() {
        synchronized (this) {
            return new ArrayList<>(items.values());
        }
    }

    public DataStoreChange<V> clearItems() {
        DataStoreChange<V> changes = new DataStoreChange<>();
        synchronized (this) {
            // An empty store yields an empty deletedItems list, not null.
            changes.deletedItems = new ArrayList<>(items.values());
            items.clear();
        }
        notifyListeners(changes);
        return changes;
    }

    public DataStoreChange<V> removeItem(K itemId) {
        DataStoreChange<V> change = new DataStoreChange<>();
        synchronized (this) {
            removeItemImpl(itemId, change);
        }
        notifyListeners(change);
        return change;
    }

    /**
     * Must run while holding this; a null id leaves the change untouched.
     */
    private void removeItemImpl(K msgId, DataStoreChange<V> change) {
        if (msgId != null) {
            V message = items.remove(msgId);
            if (change != null) {
                if (change.deletedItems == null) {
                    change.deletedItems = new ArrayList<>();
                }
                change.deletedItems.add(message);
            }
        }
    }

    public void registerForChanges(DataStoreChangeListener<V> listener) {
        listeners.add(listener);
    }

    public void unregisterForChanges(DataStoreChangeListener<V> listener) {
        // Removes only the first matching entry.
        listeners.remove(listener);
    }

    private void notifyListeners(DataStoreChange<V> changes) {
        for (DataStoreChangeListener<V> listener : listeners) {
            listener.onDataStoreModified(changes);
        }
    }
}
