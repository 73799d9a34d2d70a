/*
 * Pairs a static slot for a reflected input-method Method with a lifecycle-callbacks base class
 * whose methods do nothing. Nothing here fills the slot, so code that reads it must allow for null
 * until some caller stores a lookup result.
 */
package utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Method;

/** Holds the looked-up input method cleanup method and an empty lifecycle adapter. */
public final class ImmHelper {
    /**
     * Public, static and mutable, so whichever class assigns it last decides what every reader
     * sees.
     */
    public static Method finishInputLockedMethod;

    /** Activity callbacks with empty bodies; subclasses override only the ones they need. */
    public abstract static class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        /**
         * Every callback of the interface gets an empty body here, so a subclass registered with
         * the Application overrides only the events it reacts to.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
