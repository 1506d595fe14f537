/*
 * Gives a filter wrapper the title text for its section header.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

public interface HeaderFilterWrapper
{
    String getHeaderTitle();
}
