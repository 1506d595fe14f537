package com.garvonix.eventtracking;

import java.util.Map;

/**
 * A screen (or part of one) that names itself in tracking events. The buffer holds the event's
 * properties so far, which the screen may read or add to.
 */
public interface Trackable {

    String getScreenName(Map<String, Object> buffer);
}
