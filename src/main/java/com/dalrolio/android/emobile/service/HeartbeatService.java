package com.dalrolio.android.emobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started service only. Binding returns null, so no client can bind to it.
 */
public class HeartbeatService extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		/*
		 * Do not use a binder for this service.
		 */
		return null;
	}
}
