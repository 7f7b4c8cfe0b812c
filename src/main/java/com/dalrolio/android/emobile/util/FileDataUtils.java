/*
 * Requests upload URLs from WebCore, sends a local file with an HTTP PUT, and posts file metadata,
 * each as a blocking call. Each call also has a Callable wrapper, so it runs only when something
 * invokes call(). getUploadUrl is the Flowable route for the URL request. The file PUT and the
 * metadata POST report their outcome through handleResponseCode, so they return true only on 201;
 * requestPresignedUrl uses it only to react to failures.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.entity.FileData;
import com.dalrolio.android.emobile.db.entity.S3Uplink;
import com.dalrolio.android.emobile.webcore.Api;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class FileDataUtils {

    /**
     * Only 201 gives true, so 200 or 204 return false and are logged as errors. 400 and 401 call
     * Config.refreshSession and still return false. A refresh IOException is logged, not thrown.
     */
    public static Boolean handleResponseCode(int code) {
        CoreApplication context = CoreApplication.getsInstance();
        boolean success = false;

        switch (code) {
            case 201:
                success = true;
                break;
            case 401:
            case 400:
                try {
                    Config.refreshSession(context);
                } catch (IOException e) {
                    LogUtil.e("FileDataUtils", e);
                }
                break;
            default:
                LogUtil.e("FileDataUtils", "Code : " + code);
                break;
        }
        return success;
    }


    public static S3Uplink requestPresignedUrl(String uuid, String fileName) throws Exception {

        S3Uplink res = new S3Uplink();


        Context context = CoreApplication.getsInstance();


        // The two placeholders are replaced one at a time with URL-encoded values, and fileName
        // fills {fileExtension}. For example, uuid "a b" and fileName "x.jpg" give
        // ".../v2/File/a+b/presigned/x.jpg".
        String address = Config.getHostAddress(context.getApplicationContext()) + "v2/File/{uuid}/presigned/{fileExtension}";

        String url = address.replace("{uuid}", URLEncoder.encode(uuid, "UTF-8"));
        String pub = url.replace("{fileExtension}", URLEncoder.encode(fileName, "UTF-8"));

        try {
            Api webCoreApi = new Api(context, 45);
            String session = Config.getSession(context);
            Call<S3Uplink> request = webCoreApi.getService().getUploadUrl(pub, session);
            Response<S3Uplink> response = request.execute();

            // On success, the fresh S3Uplink is replaced by the parsed body.
            if (response.isSuccessful()) {

                res = response.body();

            } else {
                // Handle Webcore 401s, 400s and other error codes

                handleResponseCode(response.code());
                // On a failing status, uuid holds the error text instead of an id, for example
                // "403 Forbidden", so callers must read getUuid() to see the failure.
                res.setUuid(response.code() + " " + response.message());
            }
        } catch (Exception ex) {
            // Network and parsing failures are reported the same way, with the exception message
            // in uuid. Only the URL encoding above can make this method throw.
            res.setUuid(ex.getMessage());
        }

        return res;
    }

    public static Flowable<S3Uplink> getUploadUrl(String uuid, String fileName) {
        // The blocking request runs on the computation scheduler once the Flowable is subscribed.
        return WebCoreApi.makeFlowable(createUploadUrlCallable(uuid, fileName))
                .subscribeOn(Schedulers.computation());
    }


    /**
     * No network work happens until call() is invoked on the returned Callable.
     */
    public static Callable<S3Uplink> createUploadUrlCallable(final String uuid, final String fileName) {

        return new Callable<S3Uplink>() {
            @Override
            public S3Uplink call() throws Exception {
                return FileDataUtils.requestPresignedUrl(uuid, fileName);
            }
        };
    }


    /**
     * fileName is passed as the url argument of uploadFileToUrl, so the value given here as
     * fileName must be the full upload URL.
     */
    public static Callable<Boolean> sendFile(final String filePath, final String fileName) {

        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return uploadFileToUrl(fileName, filePath);
            }
        };
    }




    /**
     * PUTs the raw bytes of filePath to url with no media type, using a new OkHttpClient on each
     * call. A transport IOException returns false; any other status goes through
     * handleResponseCode, so 400 or 401 from this URL also refreshes the WebCore session.
     */
    public static Boolean uploadFileToUrl(String url, String filePath) throws Exception {
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(null, new File(filePath)))
                .build();

        OkHttpClient client = new OkHttpClient();

        okhttp3.Response response;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            return false;
        }
        int code = response.code();
        // The response body is never read; closing it releases the connection before the status is
        // judged.
        response.close();
        return handleResponseCode(code);
    }

    /**
     * Defers postFileData so the POST runs only when call() is invoked.
     */
    public static Callable<Boolean> sendFileData(final String session, final FileData fileData) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return postFileData(fileData, session);
            }
        };
    }

    /**
     * POSTs the metadata to the host plus "v2/File" with the given session. Unlike
     * requestPresignedUrl, Retrofit exceptions propagate to the caller, and only 201 returns true.
     */
    public static Boolean postFileData(FileData fileData, String session) throws Exception {
        Api webCoreApi = new Api(CoreApplication.getsInstance().getApplicationContext());
        String path = "v2/File";
        String url = Config.getHostAddress() + path;

        Call<FileData> request = webCoreApi.getService().sendFileData(url, fileData, session);
        Response<FileData> response = request.execute();
        return handleResponseCode(response.code());

    }


}
