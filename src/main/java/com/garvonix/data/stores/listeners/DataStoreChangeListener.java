/*
 * Defines the callback a store invokes after each change, with the DataStoreChange record carrying
 * deleted, updated and new items.
 */
package com.garvonix.data.stores.listeners;

import java.util.ArrayList;

/**
 * Receives change notifications from BaseDataStore.
 *
 */
public interface DataStoreChangeListener<D> {



    /**
     * A list stays null unless the store put an item in it, so listeners must check each one.
     */
    public static class DataStoreChange<D> {
        public ArrayList<D> deletedItems;
        public ArrayList<D> updatedItems;
        public ArrayList<D> newItems;
    }

    void onDataStoreModified(DataStoreChange<D> changes);
}
