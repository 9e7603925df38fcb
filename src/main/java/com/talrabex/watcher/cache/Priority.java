package com.talrabex.watcher.cache;

/**
 * How soon a stored event is uploaded.
 */
public enum Priority {
    now, common, lazy
}
