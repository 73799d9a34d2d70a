/*
 * Supplies Hilt field injection for LandscapeSettingsFragment on top of
 * ConfigurationSettingsFragment, keeping its wrapper and flags in fields of its own under
 * landscape names. Each onAttach overload runs the parent's version first, then builds the
 * landscape context wrapper and calls inject(), which hands the fragment to
 * LandscapeSettingsFragment_GeneratedInjector. getContext() and onGetLayoutInflater() give out
 * wrapped contexts.
 */
package com.bririro.proxy.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * This class extends ConfigurationSettingsFragment, so the parent's onAttach also runs and,
 * through virtual dispatch, calls this class's inject(). generatedComponent() and its component
 * manager come from the parent and are shared.
 */
public abstract class Hilt_LandscapeSettingsFragment extends ConfigurationSettingsFragment {
    public ContextWrapper landscapeContextWrapper;
    public boolean landscapeInjected;
    public boolean landscapeUseParentContext;

    public Hilt_LandscapeSettingsFragment() {
        this.landscapeInjected = false;
    }

    /**
     * Built once from the parent's getContext(); later calls keep the first wrapper even if the
     * host changes.
     */
    private void ensureLandscapeContextWrapper() {
        if (this.landscapeContextWrapper == null) {
            this.landscapeContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.landscapeUseParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The inflater returned by the parent is wrapped again with this fragment, so views
        // inflated here get a context bound to this instance.
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.landscapeContextWrapper;
        // A first attach passes because the landscape wrapper is still null; only a later attach
        // to a different activity fails.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureLandscapeContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureLandscapeContextWrapper();
        inject();
    }

    @Override
    public Context getContext() {
        // Null while detached unless the get-context fix is disabled, in which case the landscape
        // wrapper from the first attach is returned again.
        if (super.getContext() == null && !this.landscapeUseParentContext) {
            return null;
        }
        ensureLandscapeContextWrapper();
        return this.landscapeContextWrapper;
    }

    @Override
    public void inject() {
        // A separate flag, set before injecting, means the call from this class's onAttach does
        // nothing when the parent's onAttach has already run this inject().
        if (!this.landscapeInjected) {
            this.landscapeInjected = true;
            ((LandscapeSettingsFragment_GeneratedInjector) generatedComponent()).inject((LandscapeSettingsFragment) this);
        }
    }
}
