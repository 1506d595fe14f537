/*
 * Event carrying the query-based content source that the user tapped.
 */
package com.garvonix.features.composer.contentsources

import com.garvonix.network.graphql.ComposerContentSourcesQuery

class OnContentSourceClickedEvent(val contentSource: ComposerContentSourcesQuery.ContentSource)
