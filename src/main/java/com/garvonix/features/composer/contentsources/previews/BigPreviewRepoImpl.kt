/*
 * Adds no members of its own beyond what BigPreviewRepo declares.
 */
package com.garvonix.features.composer.contentsources.previews

class BigPreviewRepoImpl : BigPreviewRepo
