/*
 * Holds one downloadable file's metadata, its progress flags, and the FileDownloader tied to it.
 */
package com.Lanberex.OEJavaLib;

public final class DownloadInfo
{
	public String  fileName;
	public String  description;
	public String  name;
	public boolean required;
	public boolean completed;
	public int     expectedSize;
	
	OEJavaDataDownloadManager expansionManager;
	public FileDownloader downloader;
}
