/*
 * Serializable holder of an RmdActivity list, null until set; the getter returns the stored list
 * itself.
 */
package com.garvonix.model;

import java.io.Serializable;
import java.util.List;

public class RmdActivities implements Serializable {
    private List<RmdActivity> activities;

    public List<RmdActivity> getActivities() {
        return activities;
    }

    public void setActivities(List<RmdActivity> activities) {
        this.activities = activities;
    }
}
