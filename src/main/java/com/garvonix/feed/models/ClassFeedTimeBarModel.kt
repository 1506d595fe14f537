package com.garvonix.feed.models

import java.util.Date

/**
 * @param isLast indicates whether this is the last time bar
 */
class ClassFeedTimeBarModel(val date: Date?, val isLast: Boolean) : AdapterDelegateModel
