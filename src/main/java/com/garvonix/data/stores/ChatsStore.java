/*
 * Exposes one eagerly created, process-wide store of Chat values keyed by String ids.
 */
package com.garvonix.data.stores;

import com.garvonix.model.Chat;

public class ChatsStore extends BaseDataStore<String, Chat> {

	private static final ChatsStore instance = new ChatsStore();

	ChatsStore() {
	}

	public static ChatsStore getInstance() {
		return instance;
	}
}
