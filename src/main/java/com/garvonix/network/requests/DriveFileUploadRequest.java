/*
 * Uploads a Google Drive file through the shared FileUploadRequest flow. The payload comes from
 * the Drive contents rather than a local path. The size limit is checked when the HTTP method is
 * asked for, and image optimization is always skipped.
 */
package com.garvonix.network.requests;

import android.net.Uri;

import com.google.android.gms.drive.DriveContents;
import com.garvonix.R;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.FileInfo;
import com.garvonix.network.RemindRequestException;
import com.garvonix.utils.AttachmentUtils;
import com.garvonix.utils.ResUtil;

public class DriveFileUploadRequest extends FileUploadRequest {
    private DriveContents file;
    private long fileSize;
    public DriveFileUploadRequest(Uri baseUri,
                                  DriveContents file,
                                  long fileSize,
                                  String fileName,
                                  RemindRequest.OnResponseSuccessListener<FileInfo> successListener,
                                  RemindRequest.OnResponseFailListener errorListener) {
        super(
                baseUri,
                fileName,
                Uri.parse(file.getDriveId().encodeToString()),
                successListener,
                errorListener);
        this.file = file;
        this.fileSize = fileSize;
    }

    @Override
    public int getMethod() {
        // 10485760 bytes is 10 × 1024 × 1024, that is 10 MiB; a file of exactly that size or more
        // throws a 413 RemindRequestException with a localized "too large" message instead of
        // returning a method.
        if (fileSize >= 10485760L) {
            throw new RemindRequestException(413, ApiErrorCode.GENERAL_ERROR, ResUtil.getString(R.string.file_too_large_for_upload), null);
        }
        return super.getMethod();
    }

    @Override
    void optimizeUploadOrThrow() {
        // noop, never optimize google drive files
    }

    @Override
    protected byte[] getPayloadBits() {
        // The request body is the full file read into a byte array by AttachmentUtils.
        return AttachmentUtils.getFileBytes(file);
    }
}
