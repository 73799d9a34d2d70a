/*
 * Declares an empty final class that has no members or behavior.
 */
package com.bririro.proxy.settings.fragment;

public final class LandscapeSettingsFragment_MembersInjector {
}
