/*
 * Device-level checks: whether any USB device is attached, whether external app storage has more
 * than 50 MB free (caching the last measured value), and whether write-storage permission is held,
 * requesting it if not.
 */
package com.dalrolio.android.emobile.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.StatFs;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Iterator;

public class SystemUtils
{
    public static String [] storagePermissions =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    /**
     * Stays null until isStorageSpaceAvailable has run at least once.
     */
    public static Long lastSpaceAvailable;

    public static boolean isExternalDeviceConnected(Context context)
    {
        UsbManager manager;
        try
        {
            manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            // True when the USB manager lists at least one device. Any exception, including a
            // missing service, yields false.
            return deviceIterator.hasNext();

        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean isStorageSpaceAvailable(Context context)
    {
        StatFs stat = new StatFs(context.getExternalFilesDir(null).getPath());
        long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        // Integer division truncates, so 104857600 bytes gives 100 MB and 52428799 bytes gives 49
        // MB.
        long megAvailable = bytesAvailable / 1048576; // 1024x1024 --> 1 Mb
        LogUtil.e("SystemUtils", "Available MB : " + megAvailable);
        setLastSpaceAvailable(megAvailable);
        // The threshold is strict, so exactly 50 MB reports false.
        return (megAvailable > 50);
    }


    public static boolean verifyStoragePermissions(Activity activity)
    {
        // Check if we have write permission
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED)
        {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            return false;
        }
        else
        {
            return true;
        }
    }

    public static void setLastSpaceAvailable(Long lastSpaceAvailable)
    {
        SystemUtils.lastSpaceAvailable = lastSpaceAvailable;
    }

    public static Long getLastKnownSpaceAvailable()
    {
        return lastSpaceAvailable;
    }
}
