/*
 * A stateless singleton with no members, so only its identity carries meaning.
 */
package com.garvonix.features.home

object GoToAllClasses
