/*
 * Prepares LoginVehicleFragment for injection. On attach it wraps the host context in a wrapper
 * tied to this fragment, then asks the fragment component to inject the subclass members, at most
 * once per instance. getContext and the layout inflater hand out that wrapper, so lookups made
 * through them reach the fragment's component. The component manager is created lazily under a
 * lock, and the default ViewModel factory is routed through the same component.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base fragment: wraps the context for its component and injects LoginVehicleFragment
 * members once, on first attach.
 */
public abstract class Hilt_LoginVehicleFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Built from the first attached context and then kept. onAttach(Activity) compares later
     * attaches against the activity inside it.
     */
    public ContextWrapper componentContext;

    /**
     * volatile is required for the double-checked creation in componentManager.
     */
    public volatile FragmentComponentManager cachedComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Read from the host context when the wrapper is built. When true, getContext keeps returning
     * the wrapper after detach instead of null.
     */
    public boolean fragmentGetContextFixDisabled;

    /**
     * Only the first call builds the wrapper, and it is kept even after detach. The fragment must
     * therefore be attached when this first runs.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(), this);
            this.fragmentGetContextFixDisabled =
                    FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Once the fragment is detached, super.getContext() is null. The answer is then null, as
        // for a plain Fragment, unless the flag turns that behaviour off.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    public void inject() {
        // The flag is set before the injector is called, so the second onAttach overload, which
        // also calls inject, does not inject again.
        if (!this.injected) {
            this.injected = true;

            ((LoginVehicleFragment_GeneratedInjector) this.generatedComponent())
                    .injectLoginVehicleFragment(UnsafeCasts.<LoginVehicleFragment>unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapper gives views inflated by this fragment a context that
        // reaches its component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // This is double-checked creation. The unlocked read skips the lock once the manager is
        // set, and the second read inside the lock stops two threads from each creating one.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper lastContext = this.componentContext;
        // Attaching again to the same activity passes this check. A different activity fails it,
        // because the kept wrapper and the injected members belong to the first activity.
        Preconditions.checkState(
                lastContext == null
                        || FragmentComponentManager.findActivity(lastContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        this.ensureComponentContext();
        this.inject();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped so this fragment's view models can be built with injected
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
