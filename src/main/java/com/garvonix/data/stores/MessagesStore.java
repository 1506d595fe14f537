package com.garvonix.data.stores;

import com.garvonix.model.Message;

public class MessagesStore extends BaseDataStore<Long, Message> {

	private static MessagesStore instance;

	MessagesStore() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized MessagesStore getInstance() {
		if (instance == null) {
			instance = new MessagesStore();
		}
		return instance;
	}

	
	/**
	 * Save a message; takes care of removing the stored copy of a scheduled message that is no longer scheduled
	 * 
	 */
	@Override
	public void saveItem(Message message) {
		if (message != null) {
			synchronized (this) {
				// The stale scheduled copy is removed before the save, so listeners get a deletion
				// and then a new item rather than an update.
				Message oldMsg = getItem(message.getId());
				// if currently scheduled but it is now actually a normal message
				if(oldMsg!=null && oldMsg.isScheduled() && !message.isScheduled())
					removeItem(message.getId());
			
				super.saveItem(message);
			}
		}
	}
}
