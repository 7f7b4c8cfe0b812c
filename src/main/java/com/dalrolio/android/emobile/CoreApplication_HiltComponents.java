/*
 * Declares the Dagger component tree that Hilt uses for this application: a root singleton
 * component and nested subcomponents for services, retained activity state, activities,
 * ViewModels, fragments and views. Each small module ties a parent to a child by naming the child
 * under subcomponents and binding Hilt's generic builder type to that child's own Builder. Hilt's
 * component managers can then ask a parent for a builder without knowing the concrete class,
 * through the builder entry-point interfaces each parent implements. A child sees every binding of
 * its ancestors, so where a component sits in the tree decides what its injected classes can
 * receive and how long scoped objects live.
 */
package com.dalrolio.android.emobile;

import com.dalrolio.android.emobile.account.AuthenticatorActivity_GeneratedInjector;
import com.dalrolio.android.emobile.auth.AuthViewModel_HiltModules;
import com.dalrolio.android.emobile.auth.di.SessionManagerModule;
import com.dalrolio.android.emobile.di.ApiModule;
import com.dalrolio.android.emobile.di.AppExecutorsModule;
import com.dalrolio.android.emobile.di.CoreApplicationModule;
import com.dalrolio.android.emobile.di.DatabaseModule;
import com.dalrolio.android.emobile.di.OttoModule;
import com.dalrolio.android.emobile.gcm.FcmListenerService_GeneratedInjector;
import com.dalrolio.android.emobile.home.HomeViewModel_HiltModules;
import com.dalrolio.android.emobile.module.WebCoreModule;
import com.dalrolio.android.emobile.module.WorkModule;
import com.dalrolio.android.emobile.rfid.ReaderService_GeneratedInjector;
import com.dalrolio.android.emobile.scale.BluetoothScaleService_GeneratedInjector;
import com.dalrolio.android.emobile.scale.IOIOScaleService_GeneratedInjector;
import com.dalrolio.android.emobile.scale.ScaleFragment_GeneratedInjector;
import com.dalrolio.android.emobile.service.LocationService_GeneratedInjector;
import com.dalrolio.android.emobile.service.WorkListService_GeneratedInjector;
import com.dalrolio.android.emobile.ui.BaseActivity_GeneratedInjector;
import com.dalrolio.android.emobile.ui.GpsMotionActivity_GeneratedInjector;
import com.dalrolio.android.emobile.ui.HomeActivity_GeneratedInjector;
import com.dalrolio.android.emobile.ui.InventoryLookupFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.LoginFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.LoginVehicleFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.ScaleReadoutFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.SettingsActivity_GeneratedInjector;
import com.dalrolio.android.emobile.ui.SignOnActivity_GeneratedInjector;
import com.dalrolio.android.emobile.ui.SignatureActivity_GeneratedInjector;
import com.dalrolio.android.emobile.ui.SignatureFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownActivity_GeneratedInjector;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownEntryFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownListFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.WorkDetailFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.WorkItemDetailActivity_GeneratedInjector;
import com.dalrolio.android.emobile.ui.WorkListFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.WorkLookupActivity_GeneratedInjector;
import com.dalrolio.android.emobile.ui.WorkLookupListFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.fragment.EquipmentDialogFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.tablet.WorkDetailsListFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.tablet.WorkHeaderDetailPreviewFragment_GeneratedInjector;
import com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel_HiltModules;
import com.dalrolio.android.emobile.usb.UsbRWSerialService_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import java.util.Set;

import javax.inject.Singleton;

/**
 * Holder only: the private constructor blocks instances, and all content is the nested module and
 * component types.
 */
public final class CoreApplication_HiltComponents {
  private CoreApplication_HiltComponents() {
  }

  @Module(
      subcomponents = CoreApplication_HiltComponents.ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceModule {
    /**
     * An alias, not a wrapper: a request for ServiceComponentBuilder gets the ServiceC.Builder
     * that Dagger creates for the subcomponent declared above, and this is the type
     * ServiceComponentManager asks for.
     */
    @Binds
    ServiceComponentBuilder bindServiceBuilder(ServiceC.Builder builder);
  }

  @Module(
      subcomponents = CoreApplication_HiltComponents.ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedModule {
    @Binds
    ActivityRetainedComponentBuilder bindActivityRetainedComponentBuilder(ActivityRetainedC.Builder builder);
  }

  /**
   * Listed in ActivityRetainedC, so every ActivityC is built under a retained component and shares
   * its retained-scope objects.
   */
  @Module(
      subcomponents = CoreApplication_HiltComponents.ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityModule {
    @Binds
    ActivityComponentBuilder bindActivityComponentBuilder(ActivityC.Builder builder);
  }

  /**
   * Also listed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child: ViewModels can receive retained and singleton objects but never activity-scoped
   * ones.
   */
  @Module(
      subcomponents = CoreApplication_HiltComponents.ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelModule {
    @Binds
    ViewModelComponentBuilder bindViewModelComponentBuilder(ViewModelC.Builder builder);
  }

  /**
   * Listed in ActivityC, so ViewC sees activity bindings but not fragment bindings.
   */
  @Module(
      subcomponents = CoreApplication_HiltComponents.ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewModule {
    @Binds
    ViewComponentBuilder bindViewComponentBuilder(ViewC.Builder builder);
  }

  /**
   * Listed in ActivityC, so fragments inherit all activity, retained and singleton bindings.
   */
  @Module(
      subcomponents = CoreApplication_HiltComponents.FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentModule {
    @Binds
    FragmentComponentBuilder bindFragmentComponentBuilder(FragmentC.Builder builder);
  }

  /**
   * Listed in FragmentC, so views attached to a fragment get that fragment's bindings, which ViewC
   * does not.
   */
  @Module(
      subcomponents = CoreApplication_HiltComponents.ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentModule {
    @Binds
    ViewWithFragmentComponentBuilder bindViewWithFragmentComponentBuilder(
        ViewWithFragmentC.Builder builder);
  }

  @Subcomponent(
      modules = {
          ViewWithFragmentModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements ScaleFragment_GeneratedInjector,
      InventoryLookupFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      LoginVehicleFragment_GeneratedInjector,
      ScaleReadoutFragment_GeneratedInjector,
      SignatureFragment_GeneratedInjector,
      WorkDetailDrillDownEntryFragment_GeneratedInjector,
      WorkDetailDrillDownListFragment_GeneratedInjector,
      WorkDetailFragment_GeneratedInjector,
      WorkListFragment_GeneratedInjector,
      WorkLookupListFragment_GeneratedInjector,
      EquipmentDialogFragment_GeneratedInjector,
      WorkDetailsListFragment_GeneratedInjector,
      WorkHeaderDetailPreviewFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder, and the @Binds in FragmentModule exposes it to callers under
    // the generic FragmentComponentBuilder type.
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AuthViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          SignOnActivityViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component, a child of ActivityRetainedC. It carries injectors for the listed
   * activities. It also provides the default ViewModel factory and the ViewModel creation hook,
   * plus builder entry points through which FragmentComponentManager and ViewComponentManager
   * create FragmentC and ViewC from an activity's component.
   */
  @Subcomponent(
      modules = {
          FragmentModule.class,
          ViewModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements AuthenticatorActivity_GeneratedInjector,
      BaseActivity_GeneratedInjector,
      GpsMotionActivity_GeneratedInjector,
      HomeActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      SignOnActivity_GeneratedInjector,
      SignatureActivity_GeneratedInjector,
      WorkDetailDrillDownActivity_GeneratedInjector,
      WorkItemDetailActivity_GeneratedInjector,
      WorkLookupActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Resolved from the ViewModelModule binding in the parent ActivityRetainedC. Hilt's ViewModel
    // factory uses it to build a new ViewModelC for each ViewModel it creates.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // Returns the ViewModel keys contributed under @HiltViewModelMap.KeySet. Those reach this
    // component through the KeyModules listed in its parent ActivityRetainedC.
    @Override
    @HiltViewModelMap.KeySet
    public abstract Set<String> getViewModelKeys();

    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Parent of both ActivityC and ViewModelC, which its ActivityModule and ViewModelModule declare.
   * The lifecycle module and entry point expose the retained lifecycle to Hilt's
   * ActivityRetainedComponentManager, and ActivityComponentBuilderEntryPoint is how
   * ActivityComponentManager gets an ActivityC builder from it.
   */
  @Subcomponent(
      modules = {
          AuthViewModel_HiltModules.KeyModule.class,
          ActivityModule.class,
          ViewModelModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          SignOnActivityViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements FcmListenerService_GeneratedInjector,
      ReaderService_GeneratedInjector,
      BluetoothScaleService_GeneratedInjector,
      IOIOScaleService_GeneratedInjector,
      LocationService_GeneratedInjector,
      WorkListService_GeneratedInjector,
      UsbRWSerialService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApiModule.class,
          AppExecutorsModule.class,
          ApplicationContextModule.class,
          CoreApplicationModule.class,
          ActivityRetainedModule.class,
          ServiceModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          OttoModule.class,
          SessionManagerModule.class,
          WebCoreModule.class,
          WorkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements CoreApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
