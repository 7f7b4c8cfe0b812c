/*
 * Builds and wires the app's object graph as a tree of nested components. The tree starts from a
 * singleton component made by Builder, and activity-retained, activity, fragment, view, view-model
 * and service components are created from it. Each child keeps references to its parents, so every
 * level can reach the singleton providers. Long-lived objects (application instance, executors,
 * database, Otto Bus, WorkContainer, WebCoreApi) are created lazily by an id-switching provider
 * and cached by DoubleCheck, so every inject method hands out the same instances. View models are
 * built fresh on each request and are looked up by class-name key. SingletonCImpl's constructor
 * runs initialize before returning, and that must happen before any provider's get() runs, because
 * the providers read each other's fields.
 */
package com.dalrolio.android.emobile;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.dalrolio.android.emobile.account.AuthenticatorActivity;
import com.dalrolio.android.emobile.account.AuthenticatorActivity_MembersInjector;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.auth.AuthViewModel;
import com.dalrolio.android.emobile.auth.AuthViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalrolio.android.emobile.auth.SessionManagerImpl;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.AppDatabase;
import com.dalrolio.android.emobile.di.ApiModule;
import com.dalrolio.android.emobile.di.ApiModule_ProvideApiFactory;
import com.dalrolio.android.emobile.di.AppExecutorsModule;
import com.dalrolio.android.emobile.di.AppExecutorsModule_ProvideAppExecutorsFactory;
import com.dalrolio.android.emobile.di.CoreApplicationModule;
import com.dalrolio.android.emobile.di.CoreApplicationModule_ProvidesMainApplicationInstanceFactory;
import com.dalrolio.android.emobile.di.DatabaseModule;
import com.dalrolio.android.emobile.di.DatabaseModule_ProvideDatabaseFactory;
import com.dalrolio.android.emobile.di.OttoModule;
import com.dalrolio.android.emobile.di.OttoModule_ProvideBusFactory;
import com.dalrolio.android.emobile.gcm.FcmListenerService;
import com.dalrolio.android.emobile.gcm.FcmListenerService_MembersInjector;
import com.dalrolio.android.emobile.home.HomeViewModel;
import com.dalrolio.android.emobile.home.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalrolio.android.emobile.module.WebCoreModule;
import com.dalrolio.android.emobile.module.WebCoreModule_ProvideWebCoreApiFactory;
import com.dalrolio.android.emobile.module.WorkModule;
import com.dalrolio.android.emobile.module.WorkModule_ProvideWorkContainerFactory;
import com.dalrolio.android.emobile.rfid.ReaderService;
import com.dalrolio.android.emobile.rfid.ReaderService_MembersInjector;
import com.dalrolio.android.emobile.scale.BluetoothScaleService;
import com.dalrolio.android.emobile.scale.BluetoothScaleService_MembersInjector;
import com.dalrolio.android.emobile.scale.IOIOScaleService;
import com.dalrolio.android.emobile.scale.IOIOScaleService_MembersInjector;
import com.dalrolio.android.emobile.scale.ScaleFragment;
import com.dalrolio.android.emobile.scale.ScaleFragment_MembersInjector;
import com.dalrolio.android.emobile.service.LocationService;
import com.dalrolio.android.emobile.service.LocationService_MembersInjector;
import com.dalrolio.android.emobile.service.WorkListService;
import com.dalrolio.android.emobile.service.WorkListService_MembersInjector;
import com.dalrolio.android.emobile.ui.BaseActivity;
import com.dalrolio.android.emobile.ui.BaseActivity_MembersInjector;
import com.dalrolio.android.emobile.ui.GpsMotionActivity;
import com.dalrolio.android.emobile.ui.GpsMotionActivity_MembersInjector;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.ui.InventoryLookupFragment;
import com.dalrolio.android.emobile.ui.InventoryLookupFragment_MembersInjector;
import com.dalrolio.android.emobile.ui.LoginFragment;
import com.dalrolio.android.emobile.ui.LoginFragment_MembersInjector;
import com.dalrolio.android.emobile.ui.LoginVehicleFragment;
import com.dalrolio.android.emobile.ui.LoginVehicleFragment_MembersInjector;
import com.dalrolio.android.emobile.ui.ScaleReadoutFragment;
import com.dalrolio.android.emobile.ui.ScaleReadoutFragment_MembersInjector;
import com.dalrolio.android.emobile.ui.SettingsActivity;
import com.dalrolio.android.emobile.ui.SettingsActivity_MembersInjector;
import com.dalrolio.android.emobile.ui.SignOnActivity;
import com.dalrolio.android.emobile.ui.SignOnActivity_MembersInjector;
import com.dalrolio.android.emobile.ui.SignatureActivity;
import com.dalrolio.android.emobile.ui.SignatureFragment;
import com.dalrolio.android.emobile.ui.SignatureFragment_MembersInjector;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownActivity;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownActivity_MembersInjector;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownEntryFragment;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownEntryFragment_MembersInjector;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownListFragment;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownListFragment_MembersInjector;
import com.dalrolio.android.emobile.ui.WorkDetailFragment;
import com.dalrolio.android.emobile.ui.WorkItemDetailActivity;
import com.dalrolio.android.emobile.ui.WorkListFragment;
import com.dalrolio.android.emobile.ui.WorkListFragment_MembersInjector;
import com.dalrolio.android.emobile.ui.WorkLookupActivity;
import com.dalrolio.android.emobile.ui.WorkLookupActivity_MembersInjector;
import com.dalrolio.android.emobile.ui.WorkLookupListFragment;
import com.dalrolio.android.emobile.ui.WorkLookupListFragment_MembersInjector;
import com.dalrolio.android.emobile.ui.fragment.EquipmentDialogFragment;
import com.dalrolio.android.emobile.ui.fragment.EquipmentDialogFragment_MembersInjector;
import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment;
import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment_MembersInjector;
import com.dalrolio.android.emobile.ui.tablet.WorkHeaderDetailPreviewFragment;
import com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel;
import com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel_Factory;
import com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel_MembersInjector;
import com.dalrolio.android.emobile.usb.UsbRWSerialService;
import com.dalrolio.android.emobile.usb.UsbRWSerialService_MembersInjector;
import com.dalrolio.android.emobile.webcore.Api;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.squareup.otto.Bus;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Entry point to the graph. It holds no state and only exposes builder(). Every component is a
 * nested class that passes the SingletonCImpl reference down, so any level can reach the shared
 * providers through it.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerCoreApplication_HiltComponents_SingletonC {
  // Private so the holder is never instantiated; callers go through builder().
  private DaggerCoreApplication_HiltComponents_SingletonC() {
  }

  // Each call returns a new Builder. applicationContextModule() must be called on it before
  // build(), or build() fails.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the modules for the singleton component. ApplicationContextModule is the only one it
  // keeps; the other setters validate their argument and then drop it.
  public static final class Builder {
    /**
     * Stays null until applicationContextModule() is called, and build() rejects a null value
     * here.
     */
    public ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * A null ApiModule throws. Any other value is not stored, because the Api is obtained through
     * the static ApiModule_ProvideApiFactory.provideApi call in api(). Passing one therefore does
     * not change what build() returns.
     */
    @Deprecated
    public Builder apiModule(ApiModule apiModule) {
      Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Same behaviour as apiModule: a null argument throws and a non-null one is dropped. Executors
     * come from the static factory used by provider case 0.
     */
    @Deprecated
    public Builder appExecutorsModule(AppExecutorsModule appExecutorsModule) {
      Preconditions.checkNotNull(appExecutorsModule);
      return this;
    }

    /**
     * The one module the graph needs as an instance. Its Context feeds the database (case 1), the
     * CoreApplication instance (case 4) and every SessionManagerImpl. A null argument throws here,
     * at once, rather than later at build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Validated and dropped. The application instance is produced instead by
     * CoreApplicationModule's static factory in provider case 4.
     */
    @Deprecated
    public Builder coreApplicationModule(CoreApplicationModule coreApplicationModule) {
      Preconditions.checkNotNull(coreApplicationModule);
      return this;
    }

    /**
     * Validated and dropped. The database comes from DatabaseModule's static factory in provider
     * case 1.
     */
    @Deprecated
    public Builder databaseModule(DatabaseModule databaseModule) {
      Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * Validated and dropped. No binding in this graph reads this module.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Validated and dropped. The Bus is produced by OttoModule's static factory in provider case
     * 2.
     */
    @Deprecated
    public Builder ottoModule(OttoModule ottoModule) {
      Preconditions.checkNotNull(ottoModule);
      return this;
    }

    /**
     * Validated and dropped. WebCoreApi is produced by WebCoreModule's static factory in provider
     * case 5.
     */
    @Deprecated
    public Builder webCoreModule(WebCoreModule webCoreModule) {
      Preconditions.checkNotNull(webCoreModule);
      return this;
    }

    /**
     * Validated and dropped. WorkContainer is produced by WorkModule's static factory in provider
     * case 3.
     */
    @Deprecated
    public Builder workModule(WorkModule workModule) {
      Preconditions.checkNotNull(workModule);
      return this;
    }

    /**
     * Fails with an exception if applicationContextModule() was never called. Otherwise it creates
     * the singleton component, whose constructor assigns every provider before returning.
     */
    public CoreApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Needs no seed value, so build() can be called directly. Each call yields a new
  // ActivityRetainedCImpl with its own cached lifecycle.
  public static final class ActivityRetainedCBuilder implements CoreApplication_HiltComponents.ActivityRetainedC.Builder {
    public final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public CoreApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Creates an activity component under a given retained component. activity() must be called
  // before build().
  public static final class ActivityCBuilder implements CoreApplication_HiltComponents.ActivityC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required seed. build() only checks that it is present, and ActivityCImpl does not keep it.
     */
    public Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public CoreApplication_HiltComponents.ActivityC build() {
      // Throws if activity() was not called. A null passed to activity() already threw there.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Chains a fragment component under an activity component, so the fragment reaches the same
  // singleton and retained components as its host activity.
  public static final class FragmentCBuilder implements CoreApplication_HiltComponents.FragmentC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    /**
     * Required seed for build(). It is checked for presence and then passed on, but FragmentCImpl
     * does not keep it.
     */
    public Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public CoreApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds a component for a view inside a fragment. It carries all four ancestors so the chain
  // stays intact down to the view.
  public static final class ViewWithFragmentCBuilder implements CoreApplication_HiltComponents.ViewWithFragmentC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    /**
     * Required seed. build() throws if it is still null.
     */
    public View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public CoreApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds a component for a view attached directly to an activity. There is no fragment ancestor
  // in this chain, unlike ViewWithFragmentCBuilder.
  public static final class ViewCBuilder implements CoreApplication_HiltComponents.ViewC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public CoreApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builds the per-view-model component. It is reached from ActivityCImpl, but its parents are
  // only the singleton and retained components.
  public static final class ViewModelCBuilder implements CoreApplication_HiltComponents.ViewModelC.Builder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required seed, set by savedStateHandle().
     */
    public SavedStateHandle savedStateHandle;

    /**
     * Required seed, set by viewModelLifecycle().
     */
    public ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * The parameter is named handle but lands in savedStateHandle. A null value throws at once.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public CoreApplication_HiltComponents.ViewModelC build() {
      // The two checks run in this order, so when both seeds are missing the error names
      // SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Services hang directly off the singleton component, so a service can reach only
  // singleton-level objects, never activity ones.
  public static final class ServiceCBuilder implements CoreApplication_HiltComponents.ServiceC.Builder {
    public final SingletonCImpl singletonCImpl;

    /**
     * Required seed. build() throws if it was never set.
     */
    public Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public CoreApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Declares no inject methods or providers. It only holds its four ancestor components.
  public static final class ViewWithFragmentCImpl extends CoreApplication_HiltComponents.ViewWithFragmentC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final FragmentCImpl fragmentCImpl;

    /**
     * Self reference, so code at this level can name the current component the same way it names
     * its parents.
     */
    public final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  // Injects fragments by pulling objects through singletonCImpl. Every fragment gets the same Bus,
  // WorkContainer or WebCoreApi instance, because those providers cache their first result.
  public static final class FragmentCImpl extends CoreApplication_HiltComponents.FragmentC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    /**
     * Self reference, passed to ViewWithFragmentCBuilder so child views know their fragment
     * component.
     */
    public final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Delegates to the host activity, so a fragment's view models use the activity's key set. Each
     * call still builds a new factory with a new ViewModelCBuilder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this component as the parent, so views created inside the fragment see the whole
     * chain.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Each public inject method forwards to a matching method ending in 2 that sets the fields and
     * returns the instance. The public one returns void to fit the component interface.
     */
    @Override
    public void injectInventoryLookupFragment(InventoryLookupFragment inventoryLookupFragment) {
      injectInventoryLookupFragment2(inventoryLookupFragment);
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
      injectLoginFragment2(loginFragment);
    }

    @Override
    public void injectScaleReadoutFragment(ScaleReadoutFragment scaleReadoutFragment) {
      injectScaleReadoutFragment2(scaleReadoutFragment);
    }

    @Override
    public void injectWorkDetailDrillDownEntryFragment(
        WorkDetailDrillDownEntryFragment workDetailDrillDownEntryFragment) {
      injectWorkDetailDrillDownEntryFragment2(workDetailDrillDownEntryFragment);
    }

    @Override
    public void injectWorkDetailDrillDownListFragment(
        WorkDetailDrillDownListFragment workDetailDrillDownListFragment) {
      injectWorkDetailDrillDownListFragment2(workDetailDrillDownListFragment);
    }

    @Override
    public void injectWorkLookupListFragment(WorkLookupListFragment workLookupListFragment) {
      injectWorkLookupListFragment2(workLookupListFragment);
    }

    /**
     * Empty body, so a WorkDetailFragment receives nothing from this component.
     */
    @Override
    public void injectWorkDetailFragment(WorkDetailFragment workDetailFragment) {
    }

    @Override
    public void injectWorkDetailsListFragment(WorkDetailsListFragment workDetailsListFragment) {
      injectWorkDetailsListFragment2(workDetailsListFragment);
    }

    /**
     * Empty body, so a WorkHeaderDetailPreviewFragment receives nothing from this component.
     */
    @Override
    public void injectWorkHeaderDetailPreviewFragment(
        WorkHeaderDetailPreviewFragment workHeaderDetailPreviewFragment) {
    }

    @Override
    public void injectLoginVehicleFragment(LoginVehicleFragment loginVehicleFragment) {
      injectLoginVehicleFragment2(loginVehicleFragment);
    }

    @Override
    public void injectWorkListFragment(WorkListFragment workListFragment) {
      injectWorkListFragment2(workListFragment);
    }

    @Override
    public void injectSignatureFragment(SignatureFragment signatureFragment) {
      injectSignatureFragment2(signatureFragment);
    }

    @Override
    public void injectScaleFragment(ScaleFragment scaleFragment) {
      injectScaleFragment2(scaleFragment);
    }

    @Override
    public void injectEquipmentDialogFragment(EquipmentDialogFragment equipmentDialogFragment) {
      injectEquipmentDialogFragment2(equipmentDialogFragment);
    }

    @CanIgnoreReturnValue
    public final InventoryLookupFragment injectInventoryLookupFragment2(
        InventoryLookupFragment instance) {
      // On a fresh graph, this first get() can build the WorkContainer together with everything it
      // depends on. See provider case 3.
      InventoryLookupFragment_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final LoginFragment injectLoginFragment2(LoginFragment instance) {
      // On a cold graph, webCoreApiProvider.get() first builds the CoreApplication instance and
      // the Bus, because case 5 needs both.
      LoginFragment_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final ScaleReadoutFragment injectScaleReadoutFragment2(ScaleReadoutFragment instance) {
      // Hands over the single shared Bus. Later calls from other fragments return this same
      // object.
      ScaleReadoutFragment_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final WorkDetailDrillDownEntryFragment injectWorkDetailDrillDownEntryFragment2(
        WorkDetailDrillDownEntryFragment instance) {
      WorkDetailDrillDownEntryFragment_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final WorkDetailDrillDownListFragment injectWorkDetailDrillDownListFragment2(
        WorkDetailDrillDownListFragment instance) {
      WorkDetailDrillDownListFragment_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final WorkLookupListFragment injectWorkLookupListFragment2(WorkLookupListFragment instance) {
      WorkLookupListFragment_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final WorkDetailsListFragment injectWorkDetailsListFragment2(WorkDetailsListFragment instance) {
      // Bus first, then work container. Both are cached singletons, so the order only decides
      // which one is built first on a cold graph.
      WorkDetailsListFragment_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      WorkDetailsListFragment_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final LoginVehicleFragment injectLoginVehicleFragment2(LoginVehicleFragment instance) {
      // Sets three fields. The WorkContainer is built first, and building it also creates the
      // WebCoreApi and Bus, so the next two get() calls return cached objects.
      LoginVehicleFragment_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      LoginVehicleFragment_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      LoginVehicleFragment_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final WorkListFragment injectWorkListFragment2(WorkListFragment instance) {
      // Same pair of fields as WorkDetailsListFragment, in the same order.
      WorkListFragment_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      WorkListFragment_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final SignatureFragment injectSignatureFragment2(SignatureFragment instance) {
      SignatureFragment_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final ScaleFragment injectScaleFragment2(ScaleFragment instance) {
      // Only the Bus is set. The fragment gets no work container or API from here.
      ScaleFragment_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final EquipmentDialogFragment injectEquipmentDialogFragment2(
        EquipmentDialogFragment instance) {
      EquipmentDialogFragment_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }
  }

  public static final class ViewCImpl extends CoreApplication_HiltComponents.ViewC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  // Injects activities and creates fragment, view and view-model components that share this
  // activity's retained component.
  public static final class ActivityCImpl extends CoreApplication_HiltComponents.ActivityC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the view-model key set with a new ViewModelCBuilder. Each view model resolved
      // through this factory then gets its own ViewModelCImpl under this activity's retained
      // component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Builds a set sized for three keys, one from each view model's key module. The three
      // entries line up with the three providers in ViewModelCImpl.
      return SetBuilder.<String>newSetBuilder(3).add(AuthViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SignOnActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder on every call. The builder keeps no state between calls.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component as the parent, so fragments reach the same retained and
      // singleton components.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Like the other public inject methods, this forwards to the matching method ending in 2.
     */
    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectAuthenticatorActivity(AuthenticatorActivity authenticatorActivity) {
      injectAuthenticatorActivity2(authenticatorActivity);
    }

    @Override
    public void injectHomeActivity(HomeActivity homeActivity) {
      injectHomeActivity2(homeActivity);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
      injectSettingsActivity2(settingsActivity);
    }

    /**
     * Empty body, so a WorkItemDetailActivity receives nothing from this component.
     */
    @Override
    public void injectWorkItemDetailActivity(WorkItemDetailActivity workItemDetailActivity) {
    }

    /**
     * Empty body, so a SignatureActivity receives nothing from this component.
     */
    @Override
    public void injectSignatureActivity(SignatureActivity signatureActivity) {
    }

    @Override
    public void injectGpsMotionActivity(GpsMotionActivity gpsMotionActivity) {
      injectGpsMotionActivity2(gpsMotionActivity);
    }

    @Override
    public void injectWorkDetailDrillDownActivity(
        WorkDetailDrillDownActivity workDetailDrillDownActivity) {
      injectWorkDetailDrillDownActivity2(workDetailDrillDownActivity);
    }

    @Override
    public void injectWorkLookupActivity(WorkLookupActivity workLookupActivity) {
      injectWorkLookupActivity2(workLookupActivity);
    }

    @Override
    public void injectSignOnActivity(SignOnActivity signOnActivity) {
      injectSignOnActivity2(signOnActivity);
    }

    /**
     * Sets bus, API and work container through the BaseActivity injector. The subclass methods
     * below repeat these three calls, because each subclass has its own inject method.
     */
    @CanIgnoreReturnValue
    public final BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      BaseActivity_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      BaseActivity_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final AuthenticatorActivity injectAuthenticatorActivity2(AuthenticatorActivity instance) {
      AuthenticatorActivity_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final HomeActivity injectHomeActivity2(HomeActivity instance) {
      // HomeActivity uses only the BaseActivity injector, so it receives exactly the three
      // base-class fields.
      BaseActivity_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      BaseActivity_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      BaseActivity_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
      BaseActivity_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      BaseActivity_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      BaseActivity_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      // mApi is written twice, once through the base-class injector and once through
      // SettingsActivity's own. webCoreApiProvider caches, so both writes store the same
      // WebCoreApi.
      SettingsActivity_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final GpsMotionActivity injectGpsMotionActivity2(GpsMotionActivity instance) {
      GpsMotionActivity_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      GpsMotionActivity_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final WorkDetailDrillDownActivity injectWorkDetailDrillDownActivity2(
        WorkDetailDrillDownActivity instance) {
      BaseActivity_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      BaseActivity_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      BaseActivity_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      // A second work container assignment through the subclass injector. It yields the same
      // cached instance as the base-class call just above.
      WorkDetailDrillDownActivity_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final WorkLookupActivity injectWorkLookupActivity2(WorkLookupActivity instance) {
      BaseActivity_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      BaseActivity_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      BaseActivity_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      // The Bus is set a second time through WorkLookupActivity's own injector, and it is the same
      // cached Bus.
      WorkLookupActivity_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final SignOnActivity injectSignOnActivity2(SignOnActivity instance) {
      // SignOnActivity uses only its own injector, not BaseActivity's, and sets API, bus and work
      // container that way.
      SignOnActivity_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      SignOnActivity_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      SignOnActivity_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }
  }

  // One instance is created for each view-model request. Its providers are not wrapped in
  // DoubleCheck, so each get() constructs a new view model.
  public static final class ViewModelCImpl extends CoreApplication_HiltComponents.ViewModelC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ViewModelCImpl viewModelCImpl = this;

    /**
     * Assigned in initialize with id 0. The id selects the AuthViewModel branch of
     * SwitchingProvider.get().
     */
    public Provider<AuthViewModel> authViewModelProvider;

    /**
     * Assigned in initialize with id 1, which builds a HomeViewModel.
     */
    public Provider<HomeViewModel> homeViewModelProvider;

    /**
     * Assigned in initialize with id 2, which builds a SignOnActivityViewModel and then injects
     * its fields.
     */
    public Provider<SignOnActivityViewModel> signOnActivityViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Runs after the parent fields are set, because the SwitchingProviders capture
      // singletonCImpl and activityRetainedCImpl.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The trailing number is the id that SwitchingProvider.get() switches on. It must match the
      // case for the type this field holds.
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.signOnActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Maps each fully qualified view-model class name to its provider. The raw Provider casts
      // are needed because Provider<AuthViewModel> is not assignable to Provider<ViewModel> under
      // Java generics.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(3).put("com.dalrolio.android.emobile.auth.AuthViewModel", ((Provider) authViewModelProvider)).put("com.dalrolio.android.emobile.home.HomeViewModel", ((Provider) homeViewModelProvider)).put("com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel", ((Provider) signOnActivityViewModelProvider)).build();
    }

    /**
     * Sets API, bus and work container as fields after construction. Case 2 relies on this method
     * because SignOnActivityViewModel is built through a no-argument factory.
     */
    @CanIgnoreReturnValue
    public final SignOnActivityViewModel injectSignOnActivityViewModel2(
        SignOnActivityViewModel instance) {
      SignOnActivityViewModel_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      SignOnActivityViewModel_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      SignOnActivityViewModel_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    /**
     * Serves several view-model types from one class by branching on id, instead of having a
     * separate provider class for each type.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      /**
       * Holds 0, 1 or 2 as assigned in initialize. Any other value ends in the AssertionError.
       */
      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.dalrolio.android.emobile.auth.AuthViewModel 
          // Each call builds a new SessionManagerImpl over the application context, so
          // AuthViewModel and HomeViewModel never share one.
          return (T) new AuthViewModel(singletonCImpl.sessionManagerImpl());

          case 1: // com.dalrolio.android.emobile.home.HomeViewModel 
          return (T) new HomeViewModel(singletonCImpl.sessionManagerImpl());

          case 2: // com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel 
          // Construction happens in two steps: create the view model, then fill its fields from
          // the singleton providers.
          return (T) viewModelCImpl.injectSignOnActivityViewModel2(SignOnActivityViewModel_Factory.newInstance());

          // Reached only when an id was set with no matching case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Owns the retained lifecycle and creates activity components. Every activity component built
  // from one instance shares this lifecycle.
  public static final class ActivityRetainedCImpl extends CoreApplication_HiltComponents.ActivityRetainedC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned once in initialize and read through getActivityRetainedLifecycle().
     */
    public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();
    }

    @SuppressWarnings("unchecked")
    public final void initialize() {
      // Wrapped in DoubleCheck so that getActivityRetainedLifecycle returns one lifecycle object
      // for as long as this component lives.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call creates a fresh builder tied to this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The only branch. The lifecycle object is obtained from the static factory with no
          // arguments.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Injects the app's services using singleton providers only.
  public static final class ServiceCImpl extends CoreApplication_HiltComponents.ServiceC {
    public final SingletonCImpl singletonCImpl;

    public final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Like the other public inject methods, this forwards to the matching method ending in 2.
     */
    @Override
    public void injectIOIOScaleService(IOIOScaleService iOIOScaleService) {
      injectIOIOScaleService2(iOIOScaleService);
    }

    @Override
    public void injectUsbRWSerialService(UsbRWSerialService usbRWSerialService) {
      injectUsbRWSerialService2(usbRWSerialService);
    }

    @Override
    public void injectWorkListService(WorkListService workListService) {
      injectWorkListService2(workListService);
    }

    @Override
    public void injectBluetoothScaleService(BluetoothScaleService bluetoothScaleService) {
      injectBluetoothScaleService2(bluetoothScaleService);
    }

    @Override
    public void injectFcmListenerService(FcmListenerService fcmListenerService) {
      injectFcmListenerService2(fcmListenerService);
    }

    @Override
    public void injectReaderService(ReaderService readerService) {
      injectReaderService2(readerService);
    }

    @Override
    public void injectLocationService(LocationService locationService) {
      injectLocationService2(locationService);
    }

    @CanIgnoreReturnValue
    public final FcmListenerService injectFcmListenerService2(FcmListenerService instance) {
      // The FCM service gets all three shared objects. Bus is fetched first, and on a cold graph
      // it is then reused when the WebCoreApi and WorkContainer are built.
      FcmListenerService_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      FcmListenerService_MembersInjector.injectMApi(instance, singletonCImpl.webCoreApiProvider.get());
      FcmListenerService_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final IOIOScaleService injectIOIOScaleService2(IOIOScaleService instance) {
      // Scale services receive only the Bus.
      IOIOScaleService_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final BluetoothScaleService injectBluetoothScaleService2(BluetoothScaleService instance) {
      BluetoothScaleService_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final LocationService injectLocationService2(LocationService instance) {
      // Bus and work container. The same pair is used by ReaderService, UsbRWSerialService and
      // WorkListService below.
      LocationService_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      LocationService_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final ReaderService injectReaderService2(ReaderService instance) {
      ReaderService_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      ReaderService_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final UsbRWSerialService injectUsbRWSerialService2(UsbRWSerialService instance) {
      UsbRWSerialService_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      UsbRWSerialService_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    public final WorkListService injectWorkListService2(WorkListService instance) {
      WorkListService_MembersInjector.injectMBus(instance, singletonCImpl.busProvider.get());
      WorkListService_MembersInjector.injectMWorkContainer(instance, singletonCImpl.workContainerProvider.get());
      return instance;
    }
  }

  // Root of the graph. It owns the six cached singleton providers that every descendant component
  // reads through its singletonCImpl field.
  public static final class SingletonCImpl extends CoreApplication_HiltComponents.SingletonC {
    /**
     * Kept because the switching provider and sessionManagerImpl() read the application Context
     * from it on demand.
     */
    public final ApplicationContextModule applicationContextModule;

    public final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field is null until initialize runs. After that it is a DoubleCheck wrapper
     * that builds its object once and returns that object from then on.
     */
    public Provider<CoreApplication> provideCoreAppProvider;

    public Provider<AppExecutors> provideAppExecutorsProvider;

    public Provider<AppDatabase> provideDatabaseProvider;

    public Provider<Bus> busProvider;

    public Provider<WorkContainer> workContainerProvider;

    public Provider<WebCoreApi> webCoreApiProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
    }

    /**
     * Not cached: each call builds a new SessionManagerImpl from the application Context. Both
     * view-model providers call it on every get().
     */
    @SuppressWarnings("unchecked")
    public final SessionManagerImpl sessionManagerImpl() {
      return new SessionManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Not cached: each call builds a new Api from the single CoreApplication. It is called only
     * from case 3, which DoubleCheck runs once, so in practice one Api is built.
     */
    public final Api api() {
      return ApiModule_ProvideApiFactory.provideApi(provideCoreAppProvider.get());
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Ids do not follow assignment order; the application instance has id 4 but is assigned
      // first. The order does not matter, because providers read sibling fields only inside get(),
      // and get() cannot be reached before the constructor has returned.
      this.provideCoreAppProvider = DoubleCheck.provider(new SwitchingProvider<CoreApplication>(singletonCImpl, 4));
      this.provideAppExecutorsProvider = DoubleCheck.provider(new SwitchingProvider<AppExecutors>(singletonCImpl, 0));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 1));
      this.busProvider = DoubleCheck.provider(new SwitchingProvider<Bus>(singletonCImpl, 2));
      // Example: the first workContainerProvider.get() on a fresh graph runs case 3. It builds the
      // application instance (case 4), the executors (case 0) and the database (case 1, reusing
      // those executors), then calls api(), then builds the WebCoreApi (case 5, reusing the
      // application and building the Bus, case 2). The last busProvider.get() returns the cached
      // Bus.
      this.workContainerProvider = DoubleCheck.provider(new SwitchingProvider<WorkContainer>(singletonCImpl, 3));
      this.webCoreApiProvider = DoubleCheck.provider(new SwitchingProvider<WebCoreApi>(singletonCImpl, 5));
    }

    @Override
    public void injectCoreApplication(CoreApplication coreApplication) {
      injectCoreApplication2(coreApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, so this component supplies no value for the fragment-context flag.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call gives a new retained-component builder. Every retained component made from it
      // shares this singleton.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call gives a new service-component builder bound to this singleton.
      return new ServiceCBuilder(singletonCImpl);
    }

    @CanIgnoreReturnValue
    public final CoreApplication injectCoreApplication2(CoreApplication instance) {
      // The order decides which singleton is built first on a cold graph: executors, then the
      // database (reusing them), the Bus, and the work container (reusing all of those). By the
      // last line the WebCoreApi is already cached.
      CoreApplication_MembersInjector.injectMAppExecutors(instance, provideAppExecutorsProvider.get());
      CoreApplication_MembersInjector.injectAppDatabase(instance, provideDatabaseProvider.get());
      CoreApplication_MembersInjector.injectMBus(instance, busProvider.get());
      CoreApplication_MembersInjector.injectMWorkContainer(instance, workContainerProvider.get());
      CoreApplication_MembersInjector.injectMApi(instance, webCoreApiProvider.get());
      return instance;
    }

    /**
     * Builds each singleton by branching on id. DoubleCheck around each instance ensures a given
     * case runs at most once per component.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      /**
       * One of 0 to 5, matching the values passed in initialize.
       */
      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.dalrolio.android.emobile.AppExecutors 
          return (T) AppExecutorsModule_ProvideAppExecutorsFactory.provideAppExecutors();

          case 1: // com.dalrolio.android.emobile.db.AppDatabase 
          // Uses the application Context plus the shared executors, so the database and
          // CoreApplication work with the same AppExecutors instance.
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppExecutorsProvider.get());

          case 2: // com.squareup.otto.Bus 
          return (T) OttoModule_ProvideBusFactory.provideBus();

          case 3: // com.dalrolio.android.emobile.container.WorkContainer 
          // The most connected binding. It needs five cached singletons plus a fresh Api, which
          // makes it the call that builds most of the graph the first time.
          return (T) WorkModule_ProvideWorkContainerFactory.provideWorkContainer(singletonCImpl.provideCoreAppProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.api(), singletonCImpl.webCoreApiProvider.get(), singletonCImpl.busProvider.get());

          case 4: // com.dalrolio.android.emobile.CoreApplication 
          // The application instance is obtained from the application Context held by
          // applicationContextModule.
          return (T) CoreApplicationModule_ProvidesMainApplicationInstanceFactory.providesMainApplicationInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.dalrolio.android.emobile.api.WebCoreApi 
          // Depends on the application instance and the Bus, and builds either one first if it is
          // not yet cached.
          return (T) WebCoreModule_ProvideWebCoreApiFactory.provideWebCoreApi(singletonCImpl.provideCoreAppProvider.get(), singletonCImpl.busProvider.get());

          // Reached only when an id was assigned with no matching case in this switch.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
