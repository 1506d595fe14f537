package com.garvonix.features.composer.shareto

/**
 * A row of the share-to list: a header or a message target.
 */
abstract class ShareToItem
