/*
 * Each now() call returns a new Date holding the current time.
 */
package com.garvonix.utils;

import java.util.Date;

public class DateProvider {
    public Date now() {
        return new Date();
    }
}
