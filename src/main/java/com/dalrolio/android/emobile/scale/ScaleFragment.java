/*
 * Base fragment for screens that drive an IOIO board directly and receive Otto bus events. An
 * IOIOAndroidApplicationHelper follows the lifecycle: created in onCreate, started in onStart,
 * restarted in onResume, stopped in onPause and destroyed in onDestroy. The fragment is on the bus
 * only from onResume to onPause. Subclasses supply the looper by overriding a createIOIOLooper
 * overload.
 */
package com.dalrolio.android.emobile.scale;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Bus;

import dagger.hilt.android.AndroidEntryPoint;

import ioio.lib.util.IOIOLooper;
import ioio.lib.util.IOIOLooperProvider;
import ioio.lib.util.android.IOIOAndroidApplicationHelper;

import javax.inject.Inject;

@AndroidEntryPoint
public abstract class ScaleFragment extends Hilt_ScaleFragment implements IOIOLooperProvider{



    protected @Inject Bus mBus;

    private IOIOAndroidApplicationHelper ioioHelper;

    /**
     * The two-argument overload delegates here, so a subclass overriding neither fails when the
     * helper asks for a looper.
     */
    public IOIOLooper createIOIOLooper() {
        throw new RuntimeException("Client must override one of the createIOIOLooper overloads!");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ioioHelper = new IOIOAndroidApplicationHelper(getActivity(), this);
        ioioHelper.create();
    }

    @Override
    public void onDestroy() {
        if(ioioHelper != null) {
            ioioHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mBus != null){
            // An IllegalArgumentException from unregister is swallowed so pausing without a prior
            // registration does not crash.
            try{
                mBus.unregister(this);
            } catch (IllegalArgumentException e){}
        }
        ioioHelper.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        ioioHelper.restart();
        mBus.register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        ioioHelper.start();
    }

    @Override
    public IOIOLooper createIOIOLooper(String connectionType, Object extra) {
        return createIOIOLooper();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
