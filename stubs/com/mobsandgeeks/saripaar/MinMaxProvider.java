// Stand-in for the forked Saripaar's length provider of @TextRule(minMaxProvider = ...): gives the
// allowed length range (inclusive) of a text field and its error message. Implementations need a
// no-argument constructor.
package com.mobsandgeeks.saripaar;

public interface MinMaxProvider {
    int getMinLength();

    int getMaxLength();

    String errorMessage();
}
