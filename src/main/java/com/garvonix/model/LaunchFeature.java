package com.garvonix.model;

/**
 * Feature flags, each with its key and default value.
 */
public enum LaunchFeature
{
    /**
     * The key string and default are fixed per constant. This flag defaults to off.
     */
    PERFORMANCE_TRACKING("performance_tracking", false);

    public final String key;

    public final boolean defaultValue;

    LaunchFeature(String key, boolean defaultValue)
    {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
