package com.dalrolio.android.emobile.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-in screen, its view models and its login page are injected from the application's
 * component, so they share its singletons.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOnActivityInjectionTest {

    /**
     * A device not provisioned yet: another test's credentials stay cached in Config otherwise.
     */
    @Before
    public void unprovisionedDevice() {
        Config.apiCredentials = null;
    }

    @Test
    public void signInScreenAndItsLoginPageGetTheApplicationsSingletons() {
        CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
        SignOnActivity activity = Robolectric.buildActivity(SignOnActivity.class).setup().get();
        assertSame(app.mApi, activity.mApi);
        assertSame(app.mBus, activity.mBus);
        assertSame(app.mWorkContainer, activity.mWorkContainer);
        assertNotNull(activity.authViewModel.getSessionManager());
        assertSame(app.mApi, activity.signOnViewModel.mApi);
        assertSame(app.mWorkContainer, activity.signOnViewModel.mWorkContainer);

        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_main);
        assertSame(app.mApi, login.mApi);
    }
}
