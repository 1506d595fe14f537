// Stand-in for the forked Saripaar's com.mobsandgeeks.saripaar.PatternProvider: gives a @Regex rule
// its pattern and its error message. Implementations need a no-argument constructor.
package com.mobsandgeeks.saripaar;

public interface PatternProvider {
    String errorMessage();

    String getPattern();
}
