package com.Lanberex.OEJavaLib;

/**
 * Native code receives ordinal(), so new values must be added at the end.
 */
public enum DownloadError {
    OE_FILEDOWNLOAD_ERROR_NONE, // no error
    OE_FILEDOWNLOAD_ERROR_CANNOT_CONNECT, // cannot connect to the server
    OE_FILEDOWNLOAD_ERROR_CONNECTION_TIMEOUT, // the server is not responding
    OE_FILEDOWNLOAD_ERROR_NO_DISK_SPACE, // not enough free space on the disk
    OE_FILEDOWNLOAD_ERROR_INCORRECT_FILESIZE // the file is not of the expected size
}
