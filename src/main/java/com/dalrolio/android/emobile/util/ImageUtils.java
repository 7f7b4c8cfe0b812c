/*
 * Handles the photo workflow for work headers: naming image files in the app's external pictures
 * folder, starting the camera, a save dialog that rewrites the capture as JPEG and passes its note
 * to its Callbacks, grid and full-size viewers, moving a photo to another work header, uploading
 * queued image events, and deleting files. Repository reads are asynchronous, so each dialog is
 * built inside the repository callback. The static mPhotosViewerDialog and the CameraUtils
 * temporary image fields are shared between calls. The save or discard dialog therefore has to
 * follow a capture that set CameraUtils.mTempImage.
 */
package com.dalrolio.android.emobile.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.callback.LoadImageStateCallback;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.dalrolio.android.emobile.ui.ImageAdapterGridView;
import com.dalrolio.android.emobile.ui.WorkDetailDrillDownActivity;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import pub.devrel.easypermissions.EasyPermissions;

public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();
    /**
     * Date pattern laid out in the same field order as the Date.toString text that
     * insertImageToRoom stores as an image timestamp.
     */
    public static final String CAL_TIMESTAMP = "EEE MMM d HH:mm:ss z yyyy";
    /**
     * FileProvider authority used by getTempFile, getCameraIntent and getFileUri;
     * FileProvider.getUriForFile throws IllegalArgumentException unless it matches a provider
     * declared for the app and the file lies under one of that provider's configured paths.
     */
    public static final String AUTHORITY = "com.dalrolio.android.emobile.provider";
    /**
     * Grid dialog shown by showImageGridContents, kept static so the capture, cancel and move
     * handlers can reach it. Each of those handlers sets it back to null, and moveImageToWorkOrder
     * treats a non-null, showing value as the sign that the grid should be reopened for the target
     * header.
     */
    public static AlertDialog mPhotosViewerDialog;
    /**
     * App-specific external pictures folder that every image and signature file here lives in;
     * Context.getExternalFilesDir returns null when shared storage is not available.
     */
    public static File getPictureDirectory() {
        return CoreApplication.getsInstance().getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }
    /**
     * Handle Confirmation for outOfSpaceAlert onClick event
     *
     * @param dialog   the {@link DialogInterface} object
     * @param which    the {@link DialogInterface} ID
     */
    public static void onOutOfSpaceOk(DialogInterface dialog, int which)
    {
        // Only logs the last known free space and closes the alert; nothing is retried.
        LogUtil.e(TAG, "device is out of space, storage space available: " + SystemUtils.getLastKnownSpaceAvailable());
        dialog.dismiss();
    }
    /**
     * Handle Confirmation for storagePermissionAlert onClick event
     *
     * @param dialog   the {@link DialogInterface} object
     * @param which    the {@link DialogInterface} ID
     */
    public static void onStoragePermissionOk(Activity activity, DialogInterface dialog, int which) {
        // The permission is requested only while WRITE_EXTERNAL_STORAGE is still denied, with
        // request code 0; the alert is dismissed whether or not a request was made.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            EasyPermissions.requestPermissions(activity, "In order to take the photo, eMobile needs permission to use the device storage."
            ,0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        dialog.dismiss();
    }
    /**
     * Handle Confirmation for capturePhotoAlert onClick event
     *
     * @param dialog   the {@link DialogInterface} object
     * @param which    the {@link DialogInterface} ID
     */
    public static void onCapturePhotoClicked(Context context, DialogInterface dialog, int which)
    {
        // Only HomeActivity and WorkDetailDrillDownActivity can start a capture; any other context
        // leaves this false, so only the log line and the dismissal run.
        boolean photoIntent = false;
        if (context instanceof HomeActivity) {
            photoIntent = ((HomeActivity) context).capturePhotoIntent();
        }else if (context instanceof WorkDetailDrillDownActivity) {
            photoIntent = ((WorkDetailDrillDownActivity) context).capturePhotoIntent();
        }

        LogUtil.i(TAG, "Capture Photo successful : " + photoIntent);
        dialog.dismiss();
        // Clearing the shared reference means a later move no longer treats this grid as open and
        // will neither dismiss nor reopen it.
        mPhotosViewerDialog = null;
    }
    /**
     * Handle Confirmation for capturePhotoAlert onCancel event
     *
     * @param onCancelCallback     the onCancelCallback object
     */
    public static void onViewerCancelled(Callable onCancelCallback, DialogInterface dialog)
    {
        // The reference is cleared before the callback runs. Exceptions from the callback are
        // swallowed, so a failing callback cannot interrupt the cancel path of the dialog.
        mPhotosViewerDialog = null;
        if (onCancelCallback != null) {
            try {
                onCancelCallback.call();
            } catch (Exception e) {
                // ignore exception
            }
        }
    }

    public static Callable<Boolean> uploadImageEvents(final Context context, List<ImageEvent> imageEvents,
                                                      final NetworkUtils.ApiCredentials apiCredentials)
    {
        // Nothing is uploaded until call() runs on whatever executor receives this Callable; the
        // list is read at that point, not when the Callable is made.
        return () -> uploadImages(imageEvents, context, apiCredentials);
    }

    /**
     * Uploads each queued image in turn and returns true once the loop finishes, however many
     * uploads succeeded. Each failure handled inside the loop skips only that image, so later
     * images are still tried.
     */
    public static Boolean uploadImages(List<ImageEvent> imageEvents, Context context,
                                        NetworkUtils.ApiCredentials apiCredentials) throws Exception
    {
        LogUtil.i(TAG, "uploadImageEvents");
        LogUtil.i(TAG, "Image count: " + imageEvents.size());

        byte[] imageBytes;
        Uri fileUri;
        CoreApplication app = CoreApplication.getsInstance();
        // Both repositories are created once per call and shared by every image in the loop.
        RouteStopRepository routeStopRepo = new RouteStopRepository(app.getExecutors(), app.getDatabase());
        RouteDefaultsRepository routeDefaultsRepo = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());

        for (ImageEvent me : imageEvents)
        {
            // me.uri is the string form of the stored file Uri; its last path segment becomes the
            // uploaded filename and the key for marking the image as sent.
            fileUri = Uri.parse(me.uri);

            try {
                // Every image is scaled to exactly 1024 by 1024 pixels and compressed as JPEG
                // quality 100 before sending, whatever its original size or aspect ratio.
                imageBytes = loadJpgBytesFromUri(context, fileUri, 1024, 1024, 100);
            }catch (NullPointerException ep ){
                // A NullPointerException while loading marks the image as sent in both
                // repositories, so it leaves the queue without being uploaded; any other exception
                // below leaves it queued for a later run.
                LogUtil.e(TAG, ep);
                routeDefaultsRepo.updateImageEventIsSent(fileUri.toString());
                routeStopRepo.updateUploadState(fileUri, true);
                continue;
            } catch (Exception ex){
                LogUtil.e(TAG, ex);
                continue;
            }

            // loadJpgBytesFromUri returns null on IOException; such an image stays queued.
            if (imageBytes == null) { continue; }

            String imageToken = apiCredentials.token;
            // Without a token a new one is requested and this image is skipped, staying queued for
            // a later run.
            if (imageToken == null) {
                try {
                    CoreApplication.sNetworkUtils.retrieveNewToken(true);
                } catch (IOException e) {
                    LogUtil.e(TAG, e);
                }
                continue;
            }
            // The timestamp is used raw in the HMAC input and URL-encoded in the query.
            String timestamp = NetworkUtils.getJSONDate(null);
            // eventId is always 0 here and goes into both the HMAC input and the query string.
            int eventId = 0;
            String fileName = fileUri.getLastPathSegment();
            String note = me.note;
            String workerId = me.workerId;
            String routeId = String.valueOf(me.routeId);

            // Build the HMAC over the upload parameters
            String hmac;
            try {
                // The HMAC covers token, eventId, filename, note, workerId and timestamp
                // concatenated in that order with no separator, using the values before URL
                // encoding; routeId, fileTime and the coordinates are sent but not covered. For
                // token t, file a.jpg, note n, worker 5 and timestamp T the input is t0a.jpgn5T.
                String hmacString = imageToken + eventId + fileName + note + workerId + timestamp;
                hmac = NetworkUtils.buildHMAC(hmacString, apiCredentials.pKey);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
                // When the HMAC cannot be built the request is still sent, with an empty hmac
                // parameter.
                hmac = "";
            }
            String url;
            try {
                // A location is looked up only for events recorded without one; a null fix leaves
                // lat and lon unchanged and hasLocation false.
                if (!me.hasLocation) {
                    Location location = LocationUtils.getLocation(context);
                    if (location != null) {
                        me.lat = location.getLatitude();
                        me.lon = location.getLongitude();
                        me.hasLocation = true;
                    }
                }

                // Text parameters are URL-encoded as UTF-8 only after the HMAC was computed from
                // the raw text, so the HMAC input and the query carry the same values in different
                // encodings.
                imageToken = URLEncoder.encode(imageToken, "UTF-8");
                fileName = URLEncoder.encode(fileName, "UTF-8");
                workerId = URLEncoder.encode(workerId, "UTF-8");
                routeId = URLEncoder.encode(routeId, "UTF-8");
                String fileTime = URLEncoder.encode(me.date, "UTF-8");
                note = URLEncoder.encode(note, "UTF-8");
                timestamp = URLEncoder.encode(timestamp, "UTF-8");

                // The customer parameter is always empty, and latitude and longitude are appended
                // unencoded as Java double text.
                url = Config.getHostAddress(context) +
                        "api/event/file" +
                        "?uniqueId=" + imageToken +
                        "&customer=" + "" +
                        "&eventId=" + eventId +
                        "&filename=" + fileName +
                        "&workerId=" + workerId +
                        "&routeId=" + routeId +
                        "&fileTime=" + fileTime +
                        "&latitude=" + me.lat +
                        "&longitude=" + me.lon +
                        "&note=" + note +
                        "&timestamp=" + timestamp +
                        "&hmac=" + hmac;
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(TAG, e);
                continue;
            }

            // statusCode stays 0 when the POST throws IOException, which then takes the failure
            // branch.
            int statusCode = 0;
            try {
                LogUtil.i(TAG, "attempting image upload : " + fileUri.toString());
                // The JPEG bytes are the request body, sent with the IMAGE content type; only the
                // response code is read back.
                statusCode = CoreApplication.sNetworkUtils.executePostCodeOnly(url, NetworkUtils.ContentType.IMAGE, imageBytes);
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }

            // Only 201 Created counts as success; any other code, including 200, leaves the image
            // queued so a later run sends it again.
            if (statusCode == HttpURLConnection.HTTP_CREATED) {
                // the url carries the token and hmac, so only the file is logged
                LogUtil.i(TAG, "image upload success for " + fileUri.toString());
                routeDefaultsRepo.updateImageEventIsSent(fileUri.toString());
                routeStopRepo.updateUploadState(fileUri, true);
            } else {
                LogUtil.e(TAG, "Image upload failed!!! StatusCode: " + statusCode);
            }

        }
        return true;
    }

    /**
     * Reads the image through the ContentResolver, so file and content Uris both work, decodes it
     * at full size, scales it to targetW by targetH and returns JPEG bytes at the given quality.
     * Only IOException is caught here; other exceptions reach the caller, and uploadImages treats
     * a NullPointerException as an image to mark as sent.
     */
    public static byte[] loadJpgBytesFromUri(Context context, Uri imageUri, int targetW, int targetH, int quality) {
        try {
            InputStream is = context.getContentResolver().openInputStream(imageUri);
            // decodeStreamToBitmap closes the stream itself before returning.
            Bitmap bm = decodeStreamToBitmap(is, 1);
            is.close();

            Bitmap resized = resize(bm, targetW, targetH);

            Log.i(TAG, "loadJpgFromUri() bytes loaded: " + resized.getByteCount());
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            // Compression writes into memory only; the size logged after it is the number of bytes
            // that will be sent.
            resized.compress(Bitmap.CompressFormat.JPEG, quality, bs);
            Log.i(TAG, "loadJpgFromUri() bytes stream: " + bs.size());

            // Both bitmaps are recycled before returning so the full-size decode does not stay in
            // memory; the returned array does not depend on them.
            resized.recycle();
            bm.recycle();
            return bs.toByteArray();
        } catch (IOException e) {
            LogUtil.e(TAG, e);
            return null;
        }
    }

    /**
     * Handles image view long click event, to move image to target work order.
     *
     * @param context
     * @param eventBus
     * @param position
     * @param imageList
     * @param workContainer
     */
    public static void onImageLongClickMove(final Context context, final Bus eventBus, int position, List<ImageState> imageList, WorkContainer workContainer)
    {
        // position indexes the same list the grid adapter shows, so the long-clicked cell maps
        // straight to its ImageState.
        final ImageState imageState = imageList.get(position);

        CoreApplication app = CoreApplication.getsInstance();
        RouteStopRepository repository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
        // Work headers are loaded asynchronously with the container's current filter and sort; the
        // move dialog is built in the callback once they arrive.
        repository.getWorkHeaders(workContainer.getWorkFilter(), workContainer.getWorkSort(), workHeaderList -> showMoveTargetDialog(context, eventBus, imageState, workContainer, workHeaderList));
    }

    /**
     * Handles image view long click to display move image to target work order dialog.
     *
     * @param context
     * @param workHeaderList
     */
    public static void showMoveTargetDialog(Context context, Bus eventBus, ImageState imageState, WorkContainer workContainer, List<WorkHeader> workHeaderList)
    {
        // mWorkList holds only the headers that get a row, in row order, so the dialog's which
        // index selects the matching header in onMoveTargetSelected.
        final ArrayList<WorkHeader> mWorkList = new ArrayList<>();
        // An empty header list shows no dialog at all; if every header is filtered out, the dialog
        // still opens with only a title and Cancel.
        if (workHeaderList.size() > 0) {
            // Sized for every header and trimmed after the loop, because filtered-out headers
            // leave no row.
            String [] displayItems = new String[workHeaderList.size()];
            int j = 0;
            for (int i = 0; i < workHeaderList.size(); i++) {
                WorkTypes workType = workHeaderList.get(i).getWorkTypeEnum();
                // only route stops and work orders can receive a moved picture
                if (workType != WorkTypes.RR && workType != WorkTypes.WO) {
                    continue;
                }
                // Each row is the site header cut to 20 characters, a separator and the site
                // address, with the whole row then cut to 55 characters. A 26-character header
                // keeps its first 20 characters, plus 3 for the separator, leaving 32 characters
                // for the address.
                String item = workHeaderList.get(i).siteDisplayHeader.substring(0, Math.min(
                        workHeaderList.get(i).siteDisplayHeader.length(), 20)) +
                        " | " + workHeaderList.get(i).siteAddress;
                displayItems[j] = item.substring(0, Math.min(item.length(), 55));
                mWorkList.add(workHeaderList.get(i));
                j++;
            }
            // Trims the unused tail; with 5 headers of which 3 pass the filter, j ends at 3 and
            // three rows are shown.
            String[] shownItems = Arrays.copyOf(displayItems, j);

            // The cast requires context to be a HomeActivity, which is the only context
            // showImageGridContents attaches the long-click move to.
            AlertDialog.Builder builder = new AlertDialog.Builder((HomeActivity) context);
            builder.setTitle("Move Picture To")
                    .setCancelable(true)
                    .setNegativeButton("Cancel", (dialog, which) -> onDismissClicked(dialog, which))
                    .setItems(shownItems, (dialog, which) -> onMoveTargetSelected(mWorkList, context, eventBus, imageState, workContainer, dialog, which));
            // Create the AlertDialog object and show it
            builder.create().show();
        }
    }

    /**
     * Handles the user selection to move the image file and related data to a different workheader.
     *
     * @param mWorkList
     * @param eventBus
     * @param imageState
     * @param workContainer
     * @param dialog
     * @param which
     */
    public static void onMoveTargetSelected(ArrayList<WorkHeader> mWorkList, Context context, Bus eventBus, ImageState imageState, WorkContainer workContainer, DialogInterface dialog, int which)
    {
        // which is the tapped row's index, valid in mWorkList because both were filled in the same
        // order.
        WorkHeader targetHeader = mWorkList.get(which);
        moveImageToWorkOrder(context, eventBus, targetHeader, imageState, workContainer);
        dialog.dismiss();
    }

    public static void onDismissClicked(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    /**
     * Move image to workheader selected by user.
     *
     * @param targetWorkHeader
     * @param imageState
     * @param workContainer
     */
    public static void moveImageToWorkOrder(Context context, Bus eventBus, WorkHeader targetWorkHeader, ImageState imageState, WorkContainer workContainer)
    {
        try {
            // The current file is found by its Uri's last path segment inside the pictures folder;
            // a null result makes the copy fail, and the move then ends at the failed-save log.
            File currentStoredFile = getTempFile((HomeActivity) context, Uri.parse(imageState.getImageUri()));
            // The new name is built from the target header id and the image's existing work detail
            // id; a detail id of 0 uses the target header id in its place.
            File destinationFile = getImageFile(String.valueOf(targetWorkHeader.workHeaderID), String.valueOf(imageState.getWorkDetailId()));
            copyFile(currentStoredFile, destinationFile);
            // The copy is decoded and written back over itself by storeImage, so whether the move
            // goes on depends on that rewrite rather than on copyFile, which only logs its errors.
            Bitmap copiedBitmap = BitmapFactory.decodeFile(destinationFile.getPath());

            if (storeImage(destinationFile, copiedBitmap)) {
                LogUtil.i(TAG, "Saved image: " + destinationFile.getName());

                //image moved, generate and queue event
                Event event = EventUtils.getLoadedEvent();
                event.eventType = EventType.IMG_RELINK;
                // dataAlpha takes the old header id, so this has to run before setWorkHeaderId
                // below overwrites it; the event's item id is the target header.
                event.dataAlpha = String.valueOf(imageState.getWorkHeaderId());
                EventUtils.setItemId(event, String.valueOf(targetWorkHeader.workHeaderID));

                //update imageState object
                Uri destinationUri = Uri.fromFile(destinationFile);
                // The same ImageState object is updated and inserted again, so its row now points
                // at the new file and header with setFileUpload(true).
                imageState.setWorkHeaderId(targetWorkHeader.workHeaderID);
                imageState.setImageFile(destinationUri);
                imageState.setFileUpload(true);

                CoreApplication app = CoreApplication.getsInstance();
                // A new ImageEvent for the moved file is queued with the current route and
                // location, the kind of record uploadImages sends.
                int routeId = CoreUtils.getRouteId(app);
                RouteDefaultsRepository resetRepo = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
                WorkHelper helper = new WorkHelper((HomeActivity) context);
                Location imageLocation = LocationUtils.getLocation(app);
                ImageEvent imageEvent = helper.createImageEvent(destinationUri, imageState.getNote(), routeId, imageLocation);
                resetRepo.insertImageEvents(imageEvent);

                RouteStopRepository repository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
                repository.insertImageState(imageState);

                // The relink event is posted on the bus only after both database writes were
                // issued.
                eventBus.post(event);
                Toaster.shortToast("Picture with note " + imageState.getNote() + " moved to " + targetWorkHeader.siteName);
                // The old file is deleted by name from the pictures folder only after the copy was
                // stored successfully.
                deleteImageFile(currentStoredFile);
                // The grid is reopened for the target header only when it was open, so the moved
                // picture shows in its new place; the null callback means cancelling the new grid
                // runs nothing extra.
                if (mPhotosViewerDialog != null && mPhotosViewerDialog.isShowing()) {
                    mPhotosViewerDialog.dismiss();
                    mPhotosViewerDialog = null;
                    showImageGridDialog(context, eventBus, String.valueOf(targetWorkHeader.workHeaderID), workContainer,"Take Photo", "Exit", null);
                }
            } else LogUtil.i(TAG, "Failed saving image : " + destinationFile.getName());

        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Get a file from the temp photo storage folder.
     *
     * @return the file, or null if it could not be resolved
     */
    public static File getTempFile(Context context, Uri imageUri) {
        // Only the last path segment is used, so any Uri or plain path naming a file directly in
        // the pictures folder resolves to it; the file need not exist.
        String uriPath = imageUri.getLastPathSegment();
        try {
            File file = new File(getPictureDirectory(), uriPath) ;
            // getUriForFile acts as a check here: a file outside the provider's configured paths
            // throws, and the method returns null instead of the file.
            LogUtil.i(TAG, "getTempFile() ImageUri: " + FileProvider.getUriForFile(context, AUTHORITY, file).toString());
            return file;
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            return null;
        }
    }

    /**
     * Make a copy of file to a destination.
     *
     * @param src
     * @param dst
     */
    public static void copyFile(File src, File dst) {
        // Errors are only logged. A failed copy removes the destination file, so no partial copy
        // is left behind.
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Copies in 1 KB chunks until read reports the end of the stream.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (IOException e) {
                // The exception is rethrown so the outer catch logs it; a failure opening the
                // source never reaches this branch and leaves the destination untouched.
                dst.delete();
                throw e;
            }
        }
        catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Returns a image bitmap thumbnail from disk or null if the bitmap can't be read
     *
     */
    public static Bitmap createImageThumb(Context context, ImageState imageState)
    {
        // Resolves the state's Uri to the pictures folder by file name, decodes it and scales it
        // to the UIUtils thumbnail size, ignoring the original aspect ratio.
        File file = getTempFile(context, Uri.parse(imageState.getImageUri()));
        if (file == null) {
            return null;
        }

        Bitmap bitmap = decodeSampledBitmap(file);
        if (bitmap == null) {
            return null;
        }

        return resize(bitmap, UIUtils.getImageThumbWidth(), UIUtils.getImageThumbHeight());
    }


    public static boolean deleteImageFile(File file)
    {
        if (file == null) {
            return false;
        }

        // Only the name is used, so a file with that name in the pictures folder is deleted even
        // if the argument pointed elsewhere.
        return deleteImageFile(file.getName());
    }


    /**
     * Delete the image file from disk given the fileName.
     *
     * @param fileName
     * @return
     */
    public static boolean deleteImageFile(String fileName)
    {
        LogUtil.i(TAG, "Attempting to delete image file: " + fileName);
        try {
            File storageFolder = getPictureDirectory();
            // list() returns null when the folder is missing or unreadable, which falls through to
            // false.
            String[] filesArray = storageFolder.list();
            if (filesArray != null && filesArray.length > 0) {
                for (String file : filesArray) {
                    File deleteFile = new File(storageFolder, file);
                    // Names match case-insensitively and the first match ends the search,
                    // returning whether that single delete worked.
                    if (deleteFile.getName().equalsIgnoreCase(fileName)) {
                        if (deleteFile.delete()) {
                            LogUtil.i(TAG, "Successfully deleted image file: " + file);
                            return true;
                        }
                        LogUtil.e(TAG, "Failed deleting file: " + file);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Image cleanup error: ", e);
        }
        return false;
    }

    /**
     * Delete images that have already been uploaded, so space is not taken up on the users device
     */
    public static void deleteUploadedImages()
    {
        CoreApplication app = CoreApplication.getsInstance();
        RouteStopRepository repository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
        // Files are deleted in the callback once the fully uploaded images have been loaded.
        repository.getImagesFullyUploaded(imageList -> deleteUploadedImageFiles(repository, imageList));
    }

    /**
     * Remove uploaded image files from local storage.
     *
     * @param repository
     * @param imageList
     */
    public static void deleteUploadedImageFiles(RouteStopRepository repository, List<ImageState> imageList)
    {
        File imageFile;
        for (ImageState image : imageList) {
            try {
                // The stored Uri string is parsed as a java.net.URI and its path used directly, so
                // it has to be a file Uri; the delete result is only logged.
                imageFile = new File(new URI(image.getImageUri()).getPath());
                LogUtil.i(TAG, "Delete FileName:" + imageFile.getName() + " : " + imageFile.delete());
                // The ImageState row is removed even when the file delete failed; a Uri that does
                // not parse skips both for that image.
                repository.deleteImageState(image);
            } catch (URISyntaxException e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Show a list of images associated with the currently select work order.
     *
     * @param context the context
     */
    public static void showImageGridDialog(final Context context, Bus eventBus, String workHeaderId, WorkContainer workContainer,
                                           String positiveText, String negativeText, Callable<Void> onCancelCallback)
    {
        // context has to be a FragmentActivity; the fragment manager is taken now so the async
        // callback can open the full-size viewer later.
        final FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        CoreApplication app = CoreApplication.getsInstance();
        RouteStopRepository repository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
        // Images for the header are loaded asynchronously and the grid is built in the callback;
        // an empty result shows nothing.
        repository.getImages(workHeaderId, (imageList) -> showImageGridContents(workContainer, context, fm, eventBus, positiveText, negativeText, onCancelCallback, imageList));
    }

    /**
     * Shows a dialog that lists the available images of the currently selected work order in a grid layout.
     *
     * @param workContainer
     * @param context
     * @param fm
     * @param eventBus
     * @param positiveText
     * @param negativeText
     * @param onCancelCallback
     * @param imageList
     */
    public static void showImageGridContents(WorkContainer workContainer, Context context, FragmentManager fm,
                                              Bus eventBus, String positiveText, String negativeText, Callable onCancelCallback, List<ImageState> imageList)
    {
        if (imageList.size() > 0) {
            int gridHeight;
            String title;
            View view;
            GridView photoGridView;
            ImageAdapterGridView adapter;

            // The title reads 1 Photo for one image and N Photos otherwise, followed by a dash and
            // the selected site name.
            if (imageList.size() == 1) {
                title = imageList.size() + " Photo";
            } else {
                title = imageList.size() + " Photos";
            }

            String siteDisplayHeader = "";
            try {
                // With no selected header the NullPointerException is swallowed and the title ends
                // in a dash with an empty name.
                siteDisplayHeader = workContainer.getSelectedHeader().siteName;
            } catch (NullPointerException e) {
                //NO-OP
            }
            title = title + " - " + siteDisplayHeader;

            view = LayoutInflater.from(context).inflate(R.layout.dialog_picture_grid, null);
            photoGridView = view.findViewById(R.id.photoGrid);
            adapter = new ImageAdapterGridView(context, imageList);
            photoGridView.setAdapter(adapter);
            photoGridView.setNumColumns(3);

            // Visible rows for the 3-column grid: 1 to 3 images use one row, 4 to 6 use two, and 7
            // or more use three.
            if (imageList.size() < 4) {
                gridHeight = 1;
            } else if (imageList.size() > 3 && imageList.size() < 7) {
                gridHeight = 2;
            } else {
                gridHeight = 3;
            }

            ViewGroup.LayoutParams params = photoGridView.getLayoutParams();
            // The width fits exactly three thumbnails.
            params.width = UIUtils.getImageThumbWidth() * 3;
            // The row height is added to the height from the inflated layout. With thumbnails 200
            // pixels high and 8 images, 3 rows add 600 pixels to that base.
            params.height = (UIUtils.getImageThumbHeight() * gridHeight) + params.height;
            // Past nine images the grid holds more rows than the three sized above, and 30 more
            // pixels are added.
            if (imageList.size() > 9) {
                params.height = params.height + 30;
            }
            photoGridView.setLayoutParams(params);
            photoGridView.setOnItemClickListener((parent, view1, position, id) -> onImageItemClicked(context, imageList, fm, parent, view1, position, id));
            // Long-click moving is attached only for HomeActivity, because the move dialog and the
            // move step cast the context to HomeActivity.
            if (context instanceof HomeActivity) {
                photoGridView.setOnItemLongClickListener((parent, view1, position, id) -> onImageItemLongClicked(context, eventBus, imageList, workContainer, parent, view1, position, id));
            }
            // The positive button starts a capture, the negative button goes through
            // onNegativeCancel, and the cancel listener clears the shared field and runs
            // onCancelCallback.
            mPhotosViewerDialog = new AlertDialog.Builder(context).setView(view)
                    .setTitle(title)
                    .setPositiveButton(positiveText, (dialog, which) -> onCapturePhotoClicked(context, dialog, which))
                    .setNegativeButton(negativeText, (dialog, which) -> onNegativeCancel(dialog, which))
                    .setOnCancelListener(dialog -> onViewerCancelled(onCancelCallback, dialog))
                    .create();
            mPhotosViewerDialog.show();
        }
    }

    public static void onNegativeCancel(DialogInterface dialog, int which)
    {
        // cancel() rather than dismiss() makes the OnCancelListener run, so the negative button
        // also clears the shared dialog and calls the cancel callback.
        dialog.cancel();
    }

    public static void onImageItemClicked(Context context, List<ImageState> imageList, FragmentManager fm, AdapterView<?> parent, View view1, int position, long id)
    {
        displayImageViewer(context, position, imageList, fm);
    }

    public static boolean onImageItemLongClicked(Context context, Bus eventBus, List<ImageState> imageList, WorkContainer workContainer, AdapterView<?> parent, View view1, int position, long id)
    {
        onImageLongClickMove(context, eventBus, position, imageList, workContainer);
        // The long click is reported as consumed, so the item click does not also fire.
        return true;
    }

    /**
     * Scales the bitmap to the given size when both dimensions are positive,
     * otherwise returns it unchanged.
     *
     * @return {@link Bitmap} the scaled bitmap
     */
    public static Bitmap resize(Bitmap src, int newWidth, int newHeight)
    {
        // Returns src itself when either size is zero or negative, so callers cannot assume a new
        // bitmap; otherwise createScaledBitmap stretches to exactly the given size.
        if (newHeight <= 0 || newWidth <= 0) {
            return src;
        }

        src = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);

        return src;
    }

    /**
     * Decode a bitmap file.
     *
     * @param file
     * @return
     */
    public static Bitmap decodeBitmap(File file) {
        return decodeSampledBitmap(file);
    }


    /**
     * Decode the {@link File#getAbsolutePath()} into a {@link Bitmap}
     *
     * @return {@link Bitmap} the file's bitmap or null
     */
    public static Bitmap decodeSampledBitmap(File file) {
        try {
            int imageMaxDimension = 2;
            // A missing file returns null; the stream opened here is closed by
            // decodeStreamToBitmap.
            Bitmap bm = decodeStreamToBitmap(new FileInputStream(file.getAbsolutePath()), imageMaxDimension);
            return bm;
        }
        catch (FileNotFoundException e) {
            LogUtil.e(TAG, e);
            return null;
        }
    }

    /**
     * Decode the {@link InputStream} to a {@link Bitmap}, closing the stream afterwards.
     *
     * @return {@link Bitmap} the bitmap or null
     */
    public static Bitmap decodeStreamToBitmap(InputStream is, int filter) {
        // BitmapFactory.decodeStream returns null for data it cannot decode, which callers treat
        // like a read failure; closing the buffered wrapper also closes the underlying stream.
        try (BufferedInputStream bs = new BufferedInputStream(is)) {
            return BitmapFactory.decodeStream(bs);
        } catch (IOException ex) {
            return null;
        } finally {
            if (is != null) {
                try { is.close(); } catch(IOException ex) {  }
            }
        }
    }


    /**
     * Compress the bitmap as JPEG and write it to the file.
     *
     * @param bitmap
     * @return
     */
    public static boolean storeImage(File file, Bitmap bitmap) {
        LogUtil.d(TAG, "Storing image " + file.getPath());
        try {
            // The image is compressed in memory first, and the file is opened and written in one
            // call only afterwards. A null bitmap or null file returns false without a toast.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 90 is used for every stored image, including the rewrites of captured and
            // moved photos.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] byteArrayBitmap = baos.toByteArray();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(byteArrayBitmap);
            }
            return true;
        } catch (IOException e) {
            Toaster.longToast("Image could not be saved, please try again.");
            LogUtil.e(TAG, e);
        } catch (IllegalStateException e) {
            // An IllegalStateException from the compress or write returns true, and nothing is
            // logged.
            return true;
        } catch (NullPointerException e) {
            LogUtil.e(TAG, e);
        }
        return false;
    }


    public static void showImageLoadFailedDialog(Activity activity, String message)
    {
        LogUtil.e(TAG, "showImageLoadFailedDialog() : " + message);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Picture Issue")
                .setCancelable(false);

        // The message depends on free space: with low space OK only logs and closes, otherwise OK
        // also requests the storage permission. The dialog cannot be cancelled, so OK is the only
        // way out.
        if (!SystemUtils.isStorageSpaceAvailable(activity.getApplicationContext())) {
            builder.setMessage("Unable to create local file for image, is your device out of space ?")
                    .setPositiveButton("OK", (dialog, which) -> onOutOfSpaceOk(dialog, which))
                    .create().show();
        }else {
            builder.setMessage("Unable to create local file for image, please check if all permissions are turned on.")
                    .setPositiveButton("OK", (dialog, which) -> onStoragePermissionOk(activity, dialog, which))
                    .create().show();
        }
    }

    /**
     * Insert the temporary image note to the Room db
     *
     * @param workHeaderId
     * @param workDetailId
     * @param noteText
     * @param workType
     * @param repository
     */
    public static File insertImageToRoom(String workHeaderId, String workDetailId, String noteText, WorkTypes workType, RouteStopRepository repository)
    {
        // Only the path is chosen here; getImageFile makes the folder but no file, so the file
        // itself comes from whatever writes the photo.
        File imageFile = getImageFile(workHeaderId, workDetailId);
        //Initially store photo later insert note when note was added.
        //Delete if no note was added. Cancel / Back is selected.
        ImageState imageState = new ImageState();
        imageState.setImageFile(Uri.fromFile(imageFile));
        imageState.setNote(noteText);

        long workHeaderIdParsed;
        try {
            // Ids that are null or not numbers are logged and stored as 0.
            workHeaderIdParsed = Long.parseLong(workHeaderId);
        } catch(NullPointerException | NumberFormatException e) {
            LogUtil.e(TAG, e);
            workHeaderIdParsed = 0;
        }
        imageState.setWorkHeaderId(workHeaderIdParsed);

        long workDetailIdParsed;
        try {
            workDetailIdParsed = Long.parseLong(workDetailId);
        } catch(NullPointerException | NumberFormatException e) {
            LogUtil.e(TAG, e);
            workDetailIdParsed = 0;
        }
        imageState.setWorkDetailId(workDetailIdParsed);
        // The state starts not ready for upload, with the Date.toString text of the current time
        // as its timestamp and the work type as its category.
        imageState.setUploadReady(false);
        Calendar calendar = Calendar.getInstance();
        imageState.setTimestamp(String.valueOf(calendar.getTime()));
        imageState.setCategory(workType);
        repository.insertImageState(imageState);

        return imageFile;
    }

    /**
     * Dialog for saving picture with extra note.
     *
     */
    public static class PictureDialogFragment extends DialogFragment
    {
        private static final String TAG = PictureDialogFragment.class.getSimpleName();
        // The context
        public Context context;
        // The work header whose photos are refreshed on discard
        public String workHeaderId;
        /**
         * Full-size decode of the captured file, made in onCreateDialog, written by onSaveClicked
         * and recycled afterwards.
         */
        public Bitmap mBitmap;
        // The URI of the image file on disk
        public Uri mImageUri;
        /**
         * The Callback interface.
         *
         */
        public interface Callbacks
        {
            /**
             * Called only after the photo was rewritten, with the image Uri, the typed note and a
             * sync flag.
             */
            void onSavePicture(Uri fileUri, String pictureNote, boolean syncNow);
        }


        /**
         * The default No-Op Callback.
         */
        public static final Callbacks NO_OP_CALLBACKS = (fileUri, pictureNote, syncNow) -> onSavePictureNoOp(fileUri, pictureNote, syncNow);


        /**
         * The {@link Callbacks} used by the dialog.  The dialog only calls the interface if
         * the parent activity has implemented it.
         */
        public Callbacks callbacks = NO_OP_CALLBACKS;


        /**
         * Required
         */
        public PictureDialogFragment() {}

        /**
         * @param title
         * @return
         */
        public static PictureDialogFragment newInstance(Context context, String title, String savedNoteText, String workHeaderId)
        {
            // title and the saved note travel in the arguments Bundle, while context and
            // workHeaderId are plain fields set here.
            PictureDialogFragment pictureDialogFragment = new PictureDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            if (savedNoteText != null) {
                bundle.putString("editText", savedNoteText);
            }
            pictureDialogFragment.setArguments(bundle);
            pictureDialogFragment.context = context;
            pictureDialogFragment.workHeaderId = workHeaderId;
            return pictureDialogFragment;
        }


        /*
         * Lifecycle ------------------------------------------------------------------------
         */

        @Override
        public void onAttach(@NonNull Context context)
        {
            super.onAttach(context);
            // The host receives save callbacks only when it implements Callbacks; otherwise the
            // no-op stays in place.
            if (context instanceof Callbacks) {
                this.callbacks = (Callbacks) context;
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            Bundle bundle = getArguments();
            String title = bundle.getString("title");

            String savedNoteText = bundle.getString("editText");
            // Keeps the soft keyboard hidden when the dialog opens, even though the dialog holds a
            // note field.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            @SuppressWarnings("UnnecessaryLocalVariable")
            LinearLayout popupView = (LinearLayout) layoutInflater.inflate(R.layout.dialog_picture_note, null);
            EditText editText = popupView.findViewById(R.id.input_picture_note);
            // A saved note is restored so earlier text is kept; append places the cursor after it.
            if (savedNoteText != null && !TextUtils.isEmpty(savedNoteText)) {
                editText.append(savedNoteText);
            }

            Bitmap imageThumb = null;
            // Reads the capture from CameraUtils.mTempImage, so that field must point at the newly
            // written photo before this dialog is created.
            mBitmap = ImageUtils.decodeBitmap(CameraUtils.mTempImage);
            if(mBitmap != null) {
                imageThumb = resize(mBitmap, UIUtils.getImageThumbWidth(), UIUtils.getImageThumbHeight());
                if (imageThumb != null) {
                    ((ImageView) popupView.findViewById(R.id.image_thumbnail)).setImageBitmap(imageThumb);
                }
            }

            // A failed decode only shows a toast; the dialog still opens without a thumbnail, and
            // saving then has a null bitmap to store.
            if (mBitmap == null || imageThumb == null) {
                Toaster.longToast("Image capture dialog failed to show.");
                LogUtil.e(TAG, "Image captured dialog box failed to show.");
            }

            // The Uri is made from the bare file path with no scheme; getTempFile later uses only
            // its last segment, the file name.
            mImageUri = Uri.parse(CameraUtils.mTempImage.getPath());
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setView(popupView)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onSaveClicked(editText, dialog, which))
                    .setNegativeButton("Cancel", (dialog, which) -> onDiscardClicked(dialog, which))
                    .create();
        }

        @Override
        public void onDetach()
        {
            super.onDetach();
            // Resetting to the no-op means a button pressed after detach reaches no activity.
            this.callbacks = NO_OP_CALLBACKS;
        }

        /*
         * Callbacks -----------------------------------------------------------------------
         */

        /**
         * Handles the ok button click for the save picture dialog.
         *
         * @param which
         */
        private void onSaveClicked(EditText editText, DialogInterface dialog, int which)
        {
            // Order: rewrite the temp file as JPEG, notify the host only if that worked, free the
            // bitmap, then advance the route stop in HomeActivity and close, whether or not the
            // save worked.
            boolean saved = false;
            try {
                File tempFile = getTempFile(context, mImageUri);
                // The captured photo is decoded and written back over the same file as JPEG
                // quality 90. The save callback below runs only when the write succeeded. A null
                // file from getTempFile ends in the NullPointerException caught here.
                saved = storeImage(tempFile, mBitmap);
            } catch (NullPointerException e) {
                LogUtil.e(TAG, "image save failed", e);
                Toaster.longToast("Something went wrong, please capture the picture again.");
            }
            if (saved) {
                // syncNow is always false from this dialog.
                callbacks.onSavePicture(mImageUri, editText.getText().toString(), false);
            }
            if (mBitmap != null) {
                mBitmap.recycle();
            }

            if (context instanceof HomeActivity) {
                ((HomeActivity) context).advanceRouteStop();
            }
            dialog.dismiss();
        }


        /**
         * Handles the cancel button click for the save picture dialog.
         *
         * @param dialog
         * @param which
         */
        private void onDiscardClicked(DialogInterface dialog, int which)
        {
            // Cancel removes the temporary image state and file through removeImageToRoom without
            // a toast, then refreshes the photo list of whichever host activity is showing it.
            CoreApplication app = CoreApplication.getsInstance();
            RouteStopRepository repository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
            //Remove ImageState and file if it exists
            removeImageToRoom(repository, false);
            if (context instanceof HomeActivity) {
                ((HomeActivity) context).refreshPhotos(workHeaderId);
                ((HomeActivity) context).advanceRouteStop();
            } else if (context instanceof WorkDetailDrillDownActivity) {
                ((WorkDetailDrillDownActivity) context).refreshPhotos();
            }
            dialog.dismiss();
        }

        public static void onSavePictureNoOp(Uri fileUri, String pictureNote, boolean syncNow)
        {
            //NO-OP
        }
    }

    public static void showPhotoSaveDialog(Context context, String editText)
    {
        // A null temporary image shows the failure dialog instead of the save dialog.
        if (CameraUtils.mTempImage != null) {
            FragmentActivity fragmentActivity = ((FragmentActivity) context);

            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // Any earlier save dialog is removed in the same transaction, which goes on the back
            // stack before show commits it, so only one save dialog uses the tag.
            Fragment prev = fm.findFragmentByTag("dialog_save_picture");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            if (!CameraUtils.mTempImage.getPath().equals(Uri.EMPTY)) {
                DialogFragment pictureDialogFragment = PictureDialogFragment.newInstance(context, "Save Picture", CameraUtils.mTempImageNote, editText);
                // Nothing is shown while the activity is finishing, and no failure dialog appears
                // either.
                if (!fragmentActivity.isFinishing()) {
                    // Not cancelable, so the user has to press OK or Cancel and one of the two
                    // handlers runs.
                    pictureDialogFragment.setCancelable(false);
                    pictureDialogFragment.show(ft, "dialog_save_picture");
                }
            }
            else ImageUtils.showImageLoadFailedDialog(fragmentActivity, "image file uri is empty");
        } else ImageUtils.showImageLoadFailedDialog(((FragmentActivity) context), "image file is null");
    }

    /**
     * Dialog for showing the picture viewer.
     *
     */
    public static class PictureDialogViewer extends DialogFragment
    {
        private static final String TAG = PictureDialogViewer.class.getSimpleName();
        // The context
        public Context context;
        // The target image size in pixels
        public int imageSize;
        // The work header the images belong to
        public long workHeaderId;
        // The notes and file paths of the images
        public List<String> notes = new ArrayList<>();
        public List<String> imagePaths = new ArrayList<>();
        // The index of the picture
        public int index;

        // The view objects
        public RelativeLayout layout;
        public TextView noteView;
        public ImageView imageView;
        public Button retakeButton;
        public AlertDialog dialog;


        /**
         * Required
         */
        public PictureDialogViewer() {}

        public static PictureDialogViewer newInstance(Context context, Long workHeaderId, List<String> notes, List<String> paths, int index)
        {
            PictureDialogViewer pictureDialogViewer = new PictureDialogViewer();
            Bundle bundle = new Bundle();
            bundle.putString("title", "Work Order : " + workHeaderId);
            pictureDialogViewer.setArguments(bundle);
            // The lists and index are plain fields rather than Bundle entries; notes and
            // imagePaths are parallel, one entry per image.
            pictureDialogViewer.workHeaderId = workHeaderId;
            pictureDialogViewer.notes = notes;
            pictureDialogViewer.imagePaths = paths;
            pictureDialogViewer.index = index;
            pictureDialogViewer.context = context;
            return pictureDialogViewer;
        }

        /*
         * Lifecycle ------------------------------------------------------------------------
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            String title = bundle.getString("title");
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) layoutInflater.inflate(R.layout.dialog_picture_viewer, null);
            noteView = layout.findViewById(R.id.text_picture_note);
            imageView = layout.findViewById(R.id.image_full);
            imageView.setOnClickListener(onImageClick);
            imageView.setOnLongClickListener(onImageLongClick);
            retakeButton = layout.findViewById(R.id.retakeImageButton);
            retakeButton.setOnClickListener(onRetakeClick);

            // 660 pixels for screens up to 1500 pixels wide and 1200 for wider ones; showImage
            // fits the picture inside a square of this size.
            int screenWidth = UIUtils.getScreenWidth();
            if (screenWidth <= 1500) {
                imageSize = 660;
            } else {
                imageSize = 1200;
            }
            // showImage runs after imageSize is set, because it resizes to that size.
            showImage(index);
            dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setCancelable(true)
                    .setView(layout)
                    .create();

            return dialog;
        }

        public final View.OnClickListener onImageClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClicked(v);
            }
        };

        /**
         * Long-click only logs and reports the event as handled.
         */
        public final View.OnLongClickListener onImageLongClick = v -> onImageLongClicked(v);

        public final View.OnClickListener onRetakeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetakeClicked(v);
            }
        };

        /**
         * On image clicked - get the next picture in the list. If the list end is reached, then loop it around to the start.
         *
         * @param view
         */
        private void onImageClicked(View view) {
            // Advances one picture and wraps to the first after the last: with 3 pictures, index 2
            // goes to 0.
            if(index < imagePaths.size() - 1)
                index++;
            else
                index = 0;
            showImage(index);
        }


        /**
         * For future use.
         *
         * @param view
         * @return
         */
        public static boolean onImageLongClicked(View view)
        {
            LogUtil.i(TAG, "Image has been long clicked.");
            return true;
        }

        /**
         * Displays and deletes the image so that a new photo can be taken.
         * @param view
         */
        private void onRetakeClicked(View view) {
            // Retake: close the viewer, find the ImageState for the shown path, delete its file
            // and row only when not yet uploaded, then start a new capture in every case.
            dialog.dismiss();
            File imageFile = new File(imagePaths.get(index));
            LogUtil.d(TAG, "Image file retrieved: " + imageFile.getAbsolutePath());
            CoreApplication app = CoreApplication.getsInstance();
            RouteStopRepository routeStopRepository = new RouteStopRepository(app.getExecutors(), app.getDatabase());
            // The loaded position is tried first, on the assumption that getImages returns the
            // viewer's order, and a full search by path is the fallback.
            routeStopRepository.getImages(String.valueOf(workHeaderId), new LoadImageStateCallback() {
                @Override
                public void onImageListLoaded(List<ImageState> listImages) {
                    // An index past the loaded list only logs an error, then still starts the
                    // capture.
                    if (index < listImages.size()) {
                        ImageState state = listImages.get(index);
                        if(state.getFilePath().equalsIgnoreCase(imagePaths.get(index))) {
                            LogUtil.d(TAG, "onImageListLoaded: image found");
                        } else {
                            LogUtil.d(TAG, "onImageListLoaded: image in index is incorrect, searching images list retrieved");
                            // The placeholder is marked as uploaded, so when no path matches
                            // nothing is deleted.
                            state = new ImageState();
                            state.setFileUpload(true);
                            for (ImageState imageState : listImages) {
                                if (imageState.getFilePath().equalsIgnoreCase(imagePaths.get(index))) {
                                    state = imageState;
                                    break;
                                }
                            }
                        }
                        // Uploaded photos keep their file and row; only the capture starts.
                        if (!state.isFileUpload()) {
                            File imageFile = null;
                            try {
                                imageFile = new File(new URI(state.getImageUri()).getPath());
                                LogUtil.i(TAG, "Delete FileName:" + imageFile.getName() + " : " + imageFile.delete());
                                routeStopRepository.deleteImageState(state);

                                if (context instanceof HomeActivity)
                                    ((HomeActivity) context).refreshPhotos(String.valueOf(workHeaderId));
                                else if (context instanceof WorkDetailDrillDownActivity)
                                    ((WorkDetailDrillDownActivity) context).refreshPhotos();

                            } catch (URISyntaxException e) {
                                LogUtil.e(TAG, e);
                            }
                        }else {
                            LogUtil.d(TAG, state.getFileName() + " already uploaded, skipping deletion for retake.");
                        }
                    } else {
                        LogUtil.e(TAG, "Selected photo index is higher than the number of images stored in db.");
                    }

                    if (context instanceof HomeActivity)
                        ((HomeActivity) context).capturePhotoIntent();
                    else if (context instanceof WorkDetailDrillDownActivity)
                        ((WorkDetailDrillDownActivity) context).capturePhotoIntent();
                }
            });
        }

        /**
         * Gives a 0 - max array index requested show the picture.
         */
        public final void showImage(int id) {
            // Null or empty notes show as blank text.
            noteView.setText(notes.get(id) != null && !TextUtils.isEmpty(notes.get(id))? notes.get(id) : "");
            // Picasso loads the stored path asynchronously, resized to fit within imageSize by
            // imageSize while keeping its aspect ratio.
            Picasso.get()
                    .load(imagePaths.get(id))
                    .resize(imageSize, imageSize)
                    .centerInside().into(imageView);
        }

    }

    /**
     * Creates the camera capture intent that writes the photo to the given file.
     *
     * @param photoFile
     */
    public static Intent getCameraIntent(File photoFile)
    {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoURI;
        // From Build.VERSION_CODES.N on, passing a file Uri to another app through an Intent
        // throws FileUriExposedException, so a FileProvider content Uri is used there; older
        // versions get the plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            photoURI = FileProvider.getUriForFile(CoreApplication.getsInstance().getApplicationContext(), AUTHORITY, photoFile);
        else
            photoURI = Uri.fromFile(photoFile);
        // EXTRA_OUTPUT makes the camera write the full-size photo to this file instead of
        // returning a small bitmap.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        return intent;
    }

    /**
     * Create a file_provider specific uri
     *
     * @param context
     * @param photoFile
     * @return
     */

    public static Uri getFileUri(Context context, File photoFile) {
        // Throws IllegalArgumentException when the file lies outside the provider's configured
        // paths.
        return FileProvider.getUriForFile(context, AUTHORITY, photoFile);
    }

    public static File getImageFile(String workHeaderId, String workDetailId) {
        if (workDetailId == null) {
            workDetailId = "0";
        }
        // With workHeaderId 12 and workDetailId 7 the name is PIC_whID_12_wdID_7_ followed by the
        // current time in milliseconds and .jpg; a null or 0 detail id gives PIC_whID_12_wdID_12_
        // instead. The time part keeps names from repeated captures apart.
        String imageFileName = "PIC_whID_" + workHeaderId + "_wdID_" + (!workDetailId.equals("0") ? workDetailId : workHeaderId) + "_" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(getPictureDirectory(), imageFileName);
        // An existing file of the same name is removed, otherwise the folder is created; the file
        // itself is not created here.
        if (imageFile.exists()) {
            imageFile.delete();
        } else {
            try {
                imageFile.getParentFile().mkdirs();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        LogUtil.i(TAG, "getImageFile() - ImagePath:" + imageFile.getAbsolutePath());
        return imageFile;
    }

    public static File getSignatureFile(String workHeaderId, String workDetailId) {
        // Same naming and handling as getImageFile with a SIG prefix, but here workDetailId must
        // not be null.
        String noteFileName = "SIG_whID_" + workHeaderId + "_wdID_" + (!workDetailId.equals("0") ? workDetailId : workHeaderId) + "_" + System.currentTimeMillis() + ".jpg";
        File noteFile = new File(getPictureDirectory(), noteFileName);
        if (noteFile.exists()) {
            noteFile.delete();
        } else {
            File file_dir = noteFile.getParentFile();
            file_dir.mkdirs();
        }
        return noteFile;
    }

    /**
     Displays all images linked to the work request.
     */
    public static void displayImageViewer(Context context, int index, List<ImageState> listImages, FragmentManager fm)
    {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("dialog_picture_viewer");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }

        List<String> notes = new ArrayList<>();
        String note;
        long workHeaderId = 0;
        List<String> paths = new ArrayList<>();
        // Builds parallel path and note lists in list order so the viewer index matches the grid
        // position.
        for (ImageState entity : listImages) {
            paths.add(entity.getFilePath());
            note = entity.getNote();
            notes.add(note);
            // The header id comes from the last image; an empty list leaves it 0.
            workHeaderId = entity.getWorkHeaderId();
        }

        // Shown in the transaction that removed any earlier viewer, so only one viewer fragment
        // uses the tag.
        DialogFragment pictureViewer = PictureDialogViewer.newInstance(context, workHeaderId, notes, paths, index);
        pictureViewer.show(fragmentTransaction, "dialog_picture_viewer");
    }

    /**
     * Removes the temporary image state from Room and deletes its file.
     */
    public static void removeImageToRoom(RouteStopRepository repository, boolean displayMsg)
    {
        // Does nothing when no temporary image is set, so a repeated call is harmless.
        if (CameraUtils.mTempImage != null) {

            if (displayMsg) {
                Toaster.longToast("Photo was not captured, please try again");
            }

            //Remove to Room
            repository.deleteImageState(CameraUtils.mTempImage.getPath());

            //Delete Image file
            if (CameraUtils.mTempImage.delete()) {
                LogUtil.i(TAG, "picture file deleted successfully");
            } else {
                LogUtil.w(TAG, "picture file deletion failed");
            }

            // Clears the shared temporary image and note so a later save dialog does not reuse
            // them.
            CameraUtils.mTempImage = null;
            CameraUtils.mTempImageNote = "";
        }
    }



}
