package com.garvonix.network.api;

import android.net.Uri;

import com.garvonix.models.Announcement;
import com.garvonix.models.FileInfo;
import com.garvonix.models.FullDeliverySummary;
import com.garvonix.shared.network.requests.RemindRequest;

/**
 * Class announcements (messages) and the files attached to messages.
 */
public interface MessagesOperations {

    /**
     * Uploads a local file (a cache-file Uri): registers it, sends the bytes to the upload url the
     * server gives, then acknowledges it. The success bundle holds the local Uri as "file_name".
     */
    void uploadFile(Uri fileUri,
                    String fileName,
                    RemindRequest.OnResponseSuccessListener<FileInfo> successListener,
                    RemindRequest.OnResponseFailListener failListener);

    void getFileFromId(String fileId,
                       RemindRequest.OnResponseSuccessListener<FileInfo> successListener,
                       RemindRequest.OnResponseFailListener failListener);

    /**
     * Deletes (unsends) an announcement; the answer is the deleted announcement.
     */
    void deleteMessage(String messageId,
                       RemindRequest.OnResponseSuccessListener<Announcement> successListener,
                       RemindRequest.OnResponseFailListener failListener);

    /**
     * Who received and read an announcement, by its id or uuid.
     */
    void getDeliverySummary(String messageIdOrUuid,
                            RemindRequest.OnResponseSuccessListener<FullDeliverySummary> successListener,
                            RemindRequest.OnResponseFailListener failListener);

    /**
     * Asks the server to email the sender the CSV report (reportType: "errors" or "unreachable")
     * of an announcement in a stream.
     */
    void requestReport(String streamUuid,
                       String itemUuid,
                       String reportType,
                       RemindRequest.OnResponseSuccessListener<Void> successListener,
                       RemindRequest.OnResponseFailListener failListener);
}
