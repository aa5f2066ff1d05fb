package com.Lanberex.OEJavaLib;

/**
 * Holds one file's download fields together with the FileDownloader fetching it.
 */
public final class DownloadInfo
{
	public String  url;
	public String  destinationPath;
	public String  fileName;
	public boolean required;
	public boolean completed;
	public int     expectedSize;
	
	OEJavaDataDownloadManager expansionManager;
	public FileDownloader downloader;
}
