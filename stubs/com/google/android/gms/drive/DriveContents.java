// Stand-in for play-services-drive's com.google.android.gms.drive.DriveContents (the Drive Android
// API is retired and not served): only the id of the file is used.
package com.google.android.gms.drive;

public interface DriveContents {
    DriveId getDriveId();
}
