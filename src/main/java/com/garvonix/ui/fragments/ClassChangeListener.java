/*
 * Callback for changes in class ownership and for removal of a class.
 */
package com.garvonix.ui.fragments;

public interface ClassChangeListener
{
  void onClassOwnerShipChanges();

  void onClassRemoved();
}
