/*
 * Empty marker interface that gives all the feed row models here one shared type.
 */
package com.garvonix.feed.models

interface AdapterDelegateModel
