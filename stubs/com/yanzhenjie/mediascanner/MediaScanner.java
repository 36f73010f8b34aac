package com.yanzhenjie.mediascanner;

/**
 * Stand-in for the media scanner library, which no registry here serves. The app only holds a
 * field of this type and scans through android.media.MediaScannerConnection.
 */
public class MediaScanner {
}
