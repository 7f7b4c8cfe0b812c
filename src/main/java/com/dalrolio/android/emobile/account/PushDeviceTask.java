/*
 * Sends this device's information to the provisioning server through
 * ProvisioningUtils.registerDevice on a background thread. On a non-null result it calls the
 * callback with no arguments; on a null result it calls showError. Unlike the API key task,
 * runTask does not check connectivity before starting.
 */
package com.dalrolio.android.emobile.account;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.ProvisioningUtils;

public class PushDeviceTask extends AuthenticationTask
{
	public final WebCoreApi api;
	public PushDeviceTask(Context context, NetworkUtils netUtils, WebCoreApi api)
	{
		super(context, netUtils);
		this.api = api;
	}

	@Override
	public void runTask(final AuthenticationCallback callback) {
		setCallback(callback);

		new PushTask().execute();
	}

	public void runTask() throws PushDeviceTaskException
	{
		if (mCallback == null)
		{
			throw new PushDeviceTaskException("Call setCallback() before running the task!");
		}
		else
		{
			new PushTask().execute();
		}
	}
	
	public class PushTask extends AsyncTask<Void, Void, String> {
		private PushTask() {}

		@Override
		public String doInBackground(Void... params) {
			Context context = mContext.get();
			NetworkUtils netUtils = mNetUtils.get();
			// NetworkUtils is read only to confirm its reference is still held; if it or the
			// context is gone, null is returned and reported as a communication error.
			return (context == null || netUtils == null) ? null : ProvisioningUtils.registerDevice(context, api);
		}

		@Override
		public void onPostExecute(String result) {
			if (result == null)
			{
				mCallback.showError("Communication Error", "Unable to send device information to the provisioning server.", true);				
			}
			else
			{
				mCallback.callback();
			}
		}
	}

	public class PushDeviceTaskException extends AuthenticationTaskException
	{
		public PushDeviceTaskException(String msg) {
			super(msg);
		}
	}
}
