/*
 * Uploads files, fetches file info by id, deletes announcements, fetches a message's delivery
 * summary and requests a report on an item. Every method except uploadFile goes through send with
 * a path under v2/messages or v2/files. uploadFile builds a FileUploadRequest directly, reports a
 * construction failure to the fail listener, and queues the request with caching off.
 */
package com.garvonix.network.impl;

import android.net.Uri;

import com.android.volley.Request;
import com.garvonix.models.Announcement;
import com.garvonix.models.FileInfo;
import com.garvonix.models.FullDeliverySummary;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.api.MessagesOperations;
import com.garvonix.network.requests.FileUploadRequest;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Announcement calls under v2/messages and file calls under v2/files.
 */
public class MessagesOperationsImpl extends RemindOperations implements MessagesOperations {

    public MessagesOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void uploadFile(Uri fileUri,
                           String fileName,
                           RemindRequest.OnResponseSuccessListener<FileInfo> successListener,
                           RemindRequest.OnResponseFailListener failListener) {
        // Construction can throw RemindRequestException; it is caught so the caller hears of it
        // through failListener instead of an exception.
        FileUploadRequest request;
        try {
            // The request appends v2/files to the base url itself.
            request = new FileUploadRequest(getBaseUri(), fileName, fileUri, successListener, failListener);
        } catch (RemindRequestException e) {
            // With a null failListener the error is dropped, and nothing is queued.
            if (failListener != null) {
                failListener.onResponseFail(e);
            }
            return;
        }
        // Stops Volley from caching this request's response.
        request.setShouldCache(false);
        addToRequestQueue(request);
    }

    @Override
    public void getFileFromId(String fileId,
                              RemindRequest.OnResponseSuccessListener<FileInfo> successListener,
                              RemindRequest.OnResponseFailListener failListener) {
        // The file id goes in as one encoded segment: v2/files/<id>.
        send(Request.Method.GET, path("v2/files").appendPath(fileId).build(), null, FileInfo.class,
                successListener, failListener);
    }

    @Override
    public void deleteMessage(String messageId,
                              RemindRequest.OnResponseSuccessListener<Announcement> successListener,
                              RemindRequest.OnResponseFailListener failListener) {
        send(Request.Method.DELETE, path("v2/messages").appendPath(messageId).build(), null,
                Announcement.class, successListener, failListener);
    }

    @Override
    public void getDeliverySummary(String messageIdOrUuid,
                                   RemindRequest.OnResponseSuccessListener<FullDeliverySummary> successListener,
                                   RemindRequest.OnResponseFailListener failListener) {
        // Either kind of identifier goes into the same segment, giving v2/messages/<id or
        // uuid>/delivery_summary.
        send(Request.Method.GET,
                path("v2/messages").appendPath(messageIdOrUuid).appendPath("delivery_summary").build(),
                null, FullDeliverySummary.class, successListener, failListener);
    }

    @Override
    public void requestReport(String streamUuid,
                              String itemUuid,
                              String reportType,
                              RemindRequest.OnResponseSuccessListener<Void> successListener,
                              RemindRequest.OnResponseFailListener failListener) {
        // The item uuid goes in the path and the stream uuid in the body. For example, item i,
        // stream s and type t post {stream_uuid: s, type: t} to v2/messages/i/reports.
        Map<String, Object> body = new HashMap<>();
        body.put("stream_uuid", streamUuid);
        body.put("type", reportType);
        send(Request.Method.POST, path("v2/messages").appendPath(itemUuid).appendPath("reports").build(),
                body, Void.class, successListener, failListener);
    }
}
