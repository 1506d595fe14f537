package com.garvonix.singletons;

/**
 * Remembers, for the navigation-list performance traces, whether this process has fetched the
 * navigation list from the server yet.
 */
public final class NavListPerformanceDependencyTracker {
    private static volatile boolean fetchedNavList;

    private NavListPerformanceDependencyTracker() {
    }

    public static void setFetchedNavList(boolean fetched) {
        fetchedNavList = fetched;
    }
}
