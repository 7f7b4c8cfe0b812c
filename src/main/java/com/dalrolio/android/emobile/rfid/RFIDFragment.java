/*
 * Base fragment that ties an IOIO board connection to the fragment lifecycle: onCreate builds the
 * helper and registers on the injected bus, onStart and onStop start and stop the helper, and
 * onDestroy tears both down. Subclasses supply the looper.
 */
package com.dalrolio.android.emobile.rfid;

import android.app.Fragment;
import android.os.Bundle;

import com.squareup.otto.Bus;

import ioio.lib.util.IOIOLooper;
import ioio.lib.util.IOIOLooperProvider;
import ioio.lib.util.android.IOIOAndroidApplicationHelper;

import javax.inject.Inject;

public abstract class RFIDFragment extends Fragment implements IOIOLooperProvider
{
	@Inject public Bus mBus;

	public IOIOAndroidApplicationHelper ioioHelper;

	/**
	 * You can use the IOIOLooper to communicate with all external pins
	 * and peripherals connected to the IOIO
	 */
	public IOIOLooper createIOIOLooper()
	{
		// Subclasses must override this or the two-argument overload; the two-argument form
		// forwards here, so overriding neither throws when the helper asks for a looper.
		throw new RuntimeException("Client must override one of the createIOIOLooper overloads!");
	}

	@Override
	public IOIOLooper createIOIOLooper(String connectionType, Object extra)
	{
		return createIOIOLooper();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ioioHelper = new IOIOAndroidApplicationHelper(getActivity(), this);
		ioioHelper.create();
		// mBus must be injected before onCreate, otherwise register is called on null.
		mBus.register(this);
	}

	@Override
	public void onDestroy()
	{
		if (ioioHelper != null)
			ioioHelper.destroy();
		mBus.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		ioioHelper.start();
	}

	@Override
	public void onStop()
	{
		ioioHelper.stop();
		super.onStop();
	}
}
