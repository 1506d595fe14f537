/*
 * Event carrying the linked-account content source provider that the user tapped.
 */
package com.garvonix.features.composer.contentsources

import com.garvonix.contentsource.ContentSourceProviderWithLinkedAccountModel

class OnContentSourceProviderClickedEvent(val contentSource: ContentSourceProviderWithLinkedAccountModel)
