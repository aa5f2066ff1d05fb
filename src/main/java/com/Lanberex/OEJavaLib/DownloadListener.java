/*
 * Called on the download thread after each attempt, whether it succeeded or not.
 */
package com.Lanberex.OEJavaLib;

public interface DownloadListener
{
	void onDownloadFinished(FileDownloader downloader);
}
