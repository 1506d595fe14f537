package com.garvonix.utils;

/**
 * The finder's current place. Its byId methods are those of the older
 * {@link com.garvonix.ui.adapters.ViewFinder}, which it takes over.
 */
public class ViewFinder extends com.garvonix.ui.adapters.ViewFinder {
}
