/*
 * Runs one FileDownloader's transfer on the downloader's own background looper. The single message
 * posted by the constructor triggers the download. The handler then quits that looper and notifies
 * the listener, still on the background thread.
 */
package com.Lanberex.OEJavaLib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DownloadHandler extends Handler
{
	private FileDownloader downloader;
	
	public DownloadHandler(FileDownloader downloader, Looper looper)
	{
		super(looper);
		
		this.downloader = downloader;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		FileDownloader.download(this.downloader, this.downloader.url, this.downloader.destPath);
		
		// quit stops the loop only after this message returns, so the listener below still runs
		// and the thread then ends.
		this.getLooper().quit();
		
		if (this.downloader.listener != null)
		{
			this.downloader.listener.onDownloadFinished(this.downloader);
		}
	}
}
