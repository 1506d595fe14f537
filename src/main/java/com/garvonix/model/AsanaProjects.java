/*
 * Holds an array of projects in a field named asana_projects.
 */
package com.garvonix.model;

public class AsanaProjects {
  public AsanaProject[] asana_projects;
}
