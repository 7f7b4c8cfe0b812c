/*
 * Sets LoginFragment's mApi field from a WebCoreApi provider. create wraps the provider. Each
 * injectMembers call fetches an instance and passes it to the static injectMApi, which assigns the
 * public field.
 */
package com.dalrolio.android.emobile.ui;

import com.dalrolio.android.emobile.api.WebCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  public final Provider<WebCoreApi> apiProvider;

  public LoginFragment_MembersInjector(Provider<WebCoreApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<WebCoreApi> apiProvider) {
    return new LoginFragment_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A new get() runs per injection, so sharing of the api depends on the provider's scope.
    injectMApi(instance, apiProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.ui.LoginFragment.mApi")
  public static void injectMApi(LoginFragment instance, WebCoreApi mApi) {
    instance.mApi = mApi;
  }
}
