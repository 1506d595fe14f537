/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.garvonix.events;

public class ForceLogout {
}
