package com.garvonix.composer.compose

/**
 * The dialog listing the items of a content source to attach.
 */
class ContentSourceItemsDialog
