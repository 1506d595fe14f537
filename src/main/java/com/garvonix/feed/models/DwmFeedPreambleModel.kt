/*
 * Feed row model that wraps a single entity stream for display.
 */
package com.garvonix.feed.models

import com.ixvevik.streamsections.model.EntityStream

class DwmFeedPreambleModel(val entityStream: EntityStream) : AdapterDelegateModel
