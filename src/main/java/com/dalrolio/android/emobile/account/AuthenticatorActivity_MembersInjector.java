/*
 * Dagger members injector for AuthenticatorActivity: create wraps a WebCoreApi provider, and
 * injectMembers writes the provided instance into the activity's mApi field through the static
 * injectMApi.
 */
package com.dalrolio.android.emobile.account;

import com.dalrolio.android.emobile.api.WebCoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthenticatorActivity_MembersInjector implements MembersInjector<AuthenticatorActivity> {
  // Queried on every injectMembers call, so whether each activity gets its own WebCoreApi depends
  // on how the provider is scoped.
  private final Provider<WebCoreApi> webCoreApiProvider;

  public AuthenticatorActivity_MembersInjector(Provider<WebCoreApi> webCoreApiProvider) {
    this.webCoreApiProvider = webCoreApiProvider;
  }

  public static MembersInjector<AuthenticatorActivity> create(Provider<WebCoreApi> webCoreApiProvider) {
    return new AuthenticatorActivity_MembersInjector(webCoreApiProvider);
  }

  // Sets only mApi, reading the provider once per call.
  @Override
  public void injectMembers(AuthenticatorActivity instance) {
    injectMApi(instance, webCoreApiProvider.get());
  }

  @InjectedFieldSignature("com.dalrolio.android.emobile.account.AuthenticatorActivity.mApi")
  public static void injectMApi(AuthenticatorActivity instance, WebCoreApi mApi) {
    // Assigns the field directly, so mApi has to stay accessible from this package.
    instance.mApi = mApi;
  }
}
