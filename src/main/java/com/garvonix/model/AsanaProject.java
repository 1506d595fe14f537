/*
 * Holds a project id and name; toString returns the name alone.
 */
package com.garvonix.model;

public class AsanaProject {
  public String id;
  public String name;

  public String toString() {
    return name;
  }
}
