/*
 * Asks the backend for upload details with a JSON POST to the base URL plus v2/files, then, while
 * parsing that reply, prepares the file and posts it as a multipart form to the returned upload
 * URL with OkHttp. Image content is decoded through Fresco, rotated when an angle is reported, and
 * re-encoded as JPEG into byteArray. Other content is sent as the bytes read from contentURI.
 * Decode callbacks, the wait timeout and the size check report problems through the shared
 * exception field, which parseNetworkResponse checks before uploading. After a successful upload
 * an ack request is queued, and only its result reaches successListener.
 */
package com.garvonix.network.requests;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.attachments.AttachmentWrapper;
import com.garvonix.core.Crash;
import com.garvonix.core.RmdLog;
import com.garvonix.images.ImageModuleWrapper;
import com.garvonix.jackson.ChatJsonMapper;
import com.garvonix.models.FileContentType;
import com.garvonix.models.FileInfo;
import com.garvonix.network.API;
import com.garvonix.network.ApiErrorCode;
import com.garvonix.network.HttpStatus;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.FilePostInfo;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.utils.AttachmentUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * This class handles the file upload requests that are sent to backend. It is also responsible for
 * re-encoding the image being uploaded.
 */
public class FileUploadRequest extends RemindRequest {

    /**
     * Fresco subscriber callbacks run on these background threads, apart from the thread blocked
     * on the latch in optimizeUpload, so they can count the latch down.
     */
    private static final Executor DECODE_EXECUTOR = new DefaultExecutorSupplier(3).forBackgroundTasks();

    private final String fileName;
    private final Uri contentURI;

    private final OnResponseSuccessListener<FileInfo> successListener;

    private final OnResponseFailListener errorListener;

    /**
     * Holds the re-encoded JPEG once an image has been processed; while it is null or empty,
     * getPayloadBits reads the original file instead.
     */
    private byte[] byteArray;
    /**
     * Set by the decode callbacks, the timeout, the size check or a failed upload. A later
     * assignment replaces an earlier one, and any non-null value stops parseNetworkResponse before
     * the upload.
     */
    private RuntimeException exception;
    /**
     * Sent in the body only when both width and height are positive; at their default of zero they
     * are left out.
     */
    private int width;
    private int height;

    public FileUploadRequest(Uri url, String fileName, @NonNull Uri contentURI,
                             OnResponseSuccessListener<FileInfo> successListener,
                             OnResponseFailListener errorListener) throws RemindRequestException {
        // The success listener is kept here rather than passed up because it is called only after
        // the ack request completes.
        super(Method.POST, url, null, null, null, null, errorListener);
        this.fileName = fileName;
        this.contentURI = contentURI;
        this.successListener = successListener;
        this.errorListener = errorListener;

        if (AttachmentWrapper.get().isLocalCameraUri(contentURI)) {
            Crash.assertError("MediaStore Uri should not be passed here. Use AttachmentUtils.copyMediaStoreUriToCacheDir to convert to cache file Uri");
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        if (errorListener != null) {
            try {
                // A cause of another type makes this cast throw ClassCastException, which sends
                // the error down the base-class path in the catch. A null cause passes the cast
                // and gets the generic FILE_UPLOAD_FAILED error below.
                RemindRequestException remindRequestException =
                        (RemindRequestException) volleyError.getCause();
                // Retrieve status code if available
                int remindStatusCode = 599;
                // The 599 default is kept only when the error carries no network response;
                // otherwise that response's status code is used.
                NetworkResponse response = volleyError.networkResponse;
                if (response != null) {
                    remindStatusCode = response.statusCode;
                }
                // Errors built in optimizeUpload or parseNetworkResponse wrap a
                // RemindRequestException, so they reach the listener with their own status and
                // message.
                if (remindRequestException != null) {
                    errorListener.onResponseFail(remindRequestException);
                } else {
                    RemindRequestException unknownError = new RemindRequestException(remindStatusCode,
                            ApiErrorCode.FILE_UPLOAD_FAILED, ResourcesWrapper.get().getString(
                            R.string.general_alert), 1);
                    errorListener.onResponseFail(unknownError);
                }
            } catch (ClassCastException e) {
                super.deliverError(volleyError);
            }
        }
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
    }

    @Override
    public byte[] getBody() {
        // Builds {"file": {"name": ..., "width": ..., "height": ...}}. With both dimensions at
        // zero, only the name is sent, e.g. {"file": {"name": "a.jpg"}}.
        ArrayMap<String, Object> fileData = new ArrayMap<>(1);
        ArrayMap<String, String> fileDataAttributes = new ArrayMap<>();
        fileDataAttributes.put("name", fileName);
        if (width > 0 && height > 0) {
            fileDataAttributes.put("width", String.valueOf(width));
            fileDataAttributes.put("height", String.valueOf(height));
        }
        fileData.put("file", fileDataAttributes);
        return ChatJsonMapper.bytesFromObject(fileData);
    }

    @Override
    public String getCacheKey() {
        // Keys on the base-class URL, not the v2/files URL returned by the overridden getUrl.
        return super.getUrl();
    }

    public byte[] getPayloadBits() throws IOException {
        // Re-encoded bytes are used when present; otherwise the whole file is read, and an
        // IOException from that read lands in parseNetworkResponse's catch.
        return ((byteArray == null) || (byteArray.length <= 0))
                ? AttachmentUtils.getFileBytes(contentURI) : byteArray;
    }

    public Uri getUri() {
        // This must call super.getUrl(), because the overridden getUrl calls getUri and would
        // recurse without end. A base URL ending in /api yields one ending in /api/v2/files.
        return Uri.parse(super.getUrl()).buildUpon().appendEncodedPath("v2/files").build();
    }

    @Override
    public String getUrl() {
        return getUri().toString();
    }

    /**
     * Re-encodes an image being uploaded as JPEG at 90% quality. If necessary it also rotates the
     * image to correct its orientation, based on the rotation angle reported by Fresco. Other content
     * types are uploaded as their original bytes.
     * <p>
     * Uploads of 10MB or more are rejected.
     * <p>
     * <b>Note:</b> this operation can block the thread for up to 30 seconds. Recommended to execute
     * this operation on a background thread.
     */
    @WorkerThread
    public void optimizeUpload() {

        // downsampling is disabled while decoding the image for upload
        ImageModuleWrapper.get().disableImageDownSampling(TeacherApp.Companion.getAppContext());

        // Only content whose simplified MIME type is an image is decoded. Anything else goes
        // straight to the size check with byteArray still null.
        if (FileContentType.simplifyMimeType(AttachmentUtils.getFileMimeType(contentURI)) == FileContentType.IMAGE) {
            try {
                // Whichever callback runs first counts this down, letting this worker thread wait
                // for the asynchronous Fresco fetch.
                final CountDownLatch latch = new CountDownLatch(1);
                // With autoRotate, Fresco reports the image's rotation angle, and the callback
                // below applies it to the pixels itself.
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(contentURI)
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();

                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco
                        .getImagePipeline()
                        .fetchDecodedImage(imageRequest, null);

                dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        CloseableReference<CloseableImage> ref = dataSource.getResult();
                        // Anything but a finished result with a reference, such as an intermediate
                        // or empty result, is treated as image-not-found and releases the waiting
                        // thread.
                        if (dataSource.isFinished() && (ref != null)) {
                            Bitmap finalBitmap = null;
                            Bitmap underlyingBitmap = null;
                            ByteArrayOutputStream outStream = null;
                            try {
                                CloseableImage image = ref.get();
                                // Only static bitmaps are re-encoded. For any other image type the
                                // finally block still releases the latch, byteArray stays null,
                                // and the original bytes are uploaded.
                                if (image instanceof CloseableStaticBitmap) {
                                    CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                                    underlyingBitmap = closeableStaticBitmap.getUnderlyingBitmap();
                                    finalBitmap = underlyingBitmap;
                                    int rotateAngle = closeableStaticBitmap.getRotationAngle();
                                    // An angle of 90 turns a 4000x3000 bitmap into a new 3000x4000
                                    // copy. An angle of 0 reuses the decoded bitmap as is.
                                    if (rotateAngle > 0) {
                                        Matrix rotationMatrix = new Matrix();
                                        rotationMatrix.postRotate(rotateAngle);
                                        finalBitmap = Bitmap.createBitmap(finalBitmap, 0, 0,
                                                finalBitmap.getWidth(), finalBitmap.getHeight(), rotationMatrix, true);
                                    }
                                    outStream = new ByteArrayOutputStream();
                                    // The output is always JPEG at quality 90, whatever the source
                                    // format, so a PNG is uploaded as JPEG bytes too.
                                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                                    byteArray = outStream.toByteArray();
                                    return;
                                }
                            } finally {
                                latch.countDown();
                                if (outStream != null) {
                                    try {
                                        outStream.close();
                                    } catch (IOException e) {
                                        RmdLog.logException(e);
                                    }
                                }
                                // Closing the reference hands the decoded bitmap back to Fresco,
                                // so only a rotated copy allocated here is recycled below.
                                CloseableReference.closeSafely(ref);
                                if (finalBitmap != null && finalBitmap != underlyingBitmap && !finalBitmap.isRecycled()) {
                                    finalBitmap.recycle();
                                }
                            }
                        } else {
                            exception = new RemindRequestException(HttpStatus.NotAcceptable.getCode(),
                                    ApiErrorCode.GENERAL_ERROR, ResourcesWrapper.get().getString(
                                            R.string.image_not_found), 1);
                            latch.countDown();
                            return;
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        Throwable failureCause = dataSource.getFailureCause();
                        if (failureCause != null) {
                            // A failure without a cause leaves exception unset, so processing
                            // continues to the size check with byteArray null.
                            exception = new RemindRequestException(HttpStatus.BadRequest.getCode(),
                                    ApiErrorCode.GENERAL_ERROR, failureCause.getMessage(), 1);
                        }
                        latch.countDown();
                    }
                }, DECODE_EXECUTOR);
                // If no callback arrives within 30 seconds, closing the data source cancels the
                // fetch and a timeout error is recorded.
                if (!latch.await(30, TimeUnit.SECONDS)) {
                    dataSource.close();
                    exception = new RemindRequestException(HttpStatus.RequestTimeout.getCode(),
                            ApiErrorCode.GENERAL_ERROR, ResourcesWrapper.get().getString(
                            R.string.image_processing_timeout), 1);
                }
            } catch (InterruptedException e) {
                // An interrupt while waiting is reported the same way as a timeout.
                exception = new RemindRequestException(HttpStatus.RequestTimeout.getCode(),
                        ApiErrorCode.GENERAL_ERROR, ResourcesWrapper.get().getString(
                        R.string.image_processing_timeout), 1);
            }
        }
        //test file size
        try {
            // Measures what will actually be sent: the re-encoded JPEG when present, else the file
            // itself. For example, a 12 MB photo re-encoded to 3 MB passes.
            long fileSize = byteArray != null ? byteArray.length :
                    AttachmentUtils.getFileSize(contentURI);
            // 10485760 is 10 × 1024 × 1024, so a file of exactly 10 MB is already rejected.
            if (fileSize >= 10485760L) {
                exception = new RemindRequestException(HttpStatus.RequestTooLong.getCode(),
                        ApiErrorCode.GENERAL_ERROR, ResourcesWrapper.get().getString(
                        R.string.file_too_large_for_upload), 1);
            }
        } catch (FileNotFoundException e) {
            exception = new RemindRequestException(HttpStatus.BadRequest.getCode(), ApiErrorCode
                    .FILE_UPLOAD_FAILED, ResourcesWrapper.get().getString(R.string.file_upload_failed), 1);
        }

        if (exception != null) {
            RmdLog.logException(exception);
        }
        // Turns back on the downsampling that was disabled at the top of this method.
        ImageModuleWrapper.get().enableImageDownSampling(TeacherApp.Companion.getAppContext());
    }

    @Override
    @SuppressWarnings("OverlyLongMethod")
    public Response parseNetworkResponse(NetworkResponse networkResponse) {
        // Runs the decode and size check while the first reply is parsed, so byteArray and
        // exception are settled before the multipart body is built.
        optimizeUpload();
        if (exception != null) {
            return Response.error(new VolleyError(exception));
        }
        try {
            OkHttpClient client = new OkHttpClient();
            // The reply supplies the form fields to echo back, the upload URL and the file id used
            // for the ack.
            FilePostInfo filePostInfo = ChatJsonMapper.objectFromBytes(networkResponse.data, FilePostInfo.class);
            // add all fields, with the file field last
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Values go through String.valueOf, so a null field value is sent as the text "null".
            for (String key : filePostInfo.getFields().keySet()) {
                multipartBuilder.addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null, String.valueOf(filePostInfo.getFields().get(key))));
            }

            // add file part as last field
            multipartBuilder.addPart(
                    Headers.of("Content-Disposition", "form-data; name=\"file\";filename=\"" + fileName + "\""),
                    RequestBody.create(MediaType.parse("application/octet-stream"), getPayloadBits())
            );

            // set remind header field
            Request request = new Request.Builder()
                    .header("uploaded_file", fileName)
                    .url(filePostInfo.getUploadUrl())
                    .post(multipartBuilder.build())
                    .build();

            // execute the file upload request to media bucket
            okhttp3.Response uploadResponse = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // Only the status is needed, so the response is closed right away to release the
            // connection.
            boolean uploaded = uploadResponse.isSuccessful();
            uploadResponse.close();
            if (uploaded) {
                // ack file upload after successful response back from media bucket
                RemindRequest<FileInfo> ackRequest = new RemindRequest<>(Method.POST, getUri().buildUpon()
                        .appendEncodedPath(filePostInfo.getId())
                        .appendEncodedPath("ack").build(),
                        null, FileInfo.class, null,
                        new OnResponseSuccessListener<FileInfo>() {
                            @Override
                            public void onResponseSuccess(int statusCode, FileInfo response, RmdBundle rmdBundle) {
                                if (successListener != null) {
                                    RmdBundle headerBundle = new RmdBundle();
                                    headerBundle.putString("file_name", contentURI.toString());
                                    successListener.onResponseSuccess(statusCode, response, headerBundle);
                                }
                            }
                        }, errorListener);

                API.getInstance().addToRequestQueue(ackRequest);
                // Success is returned as soon as the ack is queued, not when it finishes.
                return Response.success(filePostInfo, HttpHeaderParser.parseCacheHeaders(networkResponse));
            }
            // A non-2xx upload reply gives a VolleyError with no cause, which deliverError turns
            // into a generic FILE_UPLOAD_FAILED error.
            return Response.error(new VolleyError("File upload failed"));
        } catch (IOException | IllegalArgumentException e) {
            // Covers unreadable files and upload URLs that OkHttp rejects as invalid. An empty
            // message falls back to the image-not-found text.
            String errorMessage = e.getMessage();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = ResourcesWrapper.get().getString(R.string.image_not_found);
            }
            exception = new RemindRequestException(HttpStatus.BadRequest.getCode(),
                    ApiErrorCode.GENERAL_ERROR, errorMessage, 1);
            return Response.error(new VolleyError(exception));
        }

    }
}
