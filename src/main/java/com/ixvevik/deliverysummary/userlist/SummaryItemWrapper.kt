package com.ixvevik.deliverysummary.userlist

/**
 * An item of the delivery summary's user list.
 */
interface SummaryItemWrapper
