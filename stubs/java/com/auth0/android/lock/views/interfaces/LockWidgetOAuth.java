// Stand-in for Auth0 Lock 3.x's LockWidgetOAuth (com.auth0.android:lock 3.x, not served): the widget interface that
// the app's LockWidgetPasswordless extends. Nothing calls members of it, so it declares none.
package com.auth0.android.lock.views.interfaces;

public interface LockWidgetOAuth {
}
