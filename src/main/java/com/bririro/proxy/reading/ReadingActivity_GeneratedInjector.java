/*
 * Declares the one method the activity component offers to inject ReadingActivity.
 */
package com.bririro.proxy.reading;

/**
 * Hilt_ReadingActivity casts the activity component to this type to inject.
 */
public interface ReadingActivity_GeneratedInjector {
    void injectReadingActivity(ReadingActivity readingActivity);
}
