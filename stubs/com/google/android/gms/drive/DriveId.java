// Stand-in for play-services-drive's com.google.android.gms.drive.DriveId: the id of a Drive file,
// encoded as a string.
package com.google.android.gms.drive;

public class DriveId {

    private final String resourceId;

    public DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String encodeToString() {
        return "DriveId:" + resourceId;
    }
}
