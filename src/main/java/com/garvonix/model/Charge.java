/*
 * Empty class with no fields or methods.
 */
package com.garvonix.model;

public class Charge {

}
