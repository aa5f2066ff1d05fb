/*
 * Downloads one URL to a local file on a dedicated low-priority HandlerThread that starts as soon
 * as the object is built. The worker checks free space and an optional expected size against the
 * server's Content-Length, then streams the body to destPath. It records the outcome in error and
 * the byte counts, which the getters expose to other threads. DownloadHandler calls the listener
 * when the attempt ends, on either success or error.
 */
package com.Lanberex.OEJavaLib;

import android.os.HandlerThread;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader
{
	DownloadError error;
	String url;
	String destPath;
	DownloadListener listener;
	private DownloadHandler handler;
	
	/**
	 * All fields are assigned before the message is posted, because the worker thread reads them
	 * as soon as it handles that message.
	 */
	public FileDownloader(DownloadListener listener, String url, String destPath, int expectedSize)
	{
		this.listener = listener;
		this.url = url;
		this.destPath = destPath;
		this.error = DownloadError.OE_FILEDOWNLOAD_ERROR_NONE;
		this.expectedSize = expectedSize;
		
		HandlerThread thread = new HandlerThread("FileDownloadThread", Thread.MIN_PRIORITY);
		thread.start();
		this.handler = new DownloadHandler(this, thread.getLooper());
		this.handler.sendMessage(this.handler.obtainMessage());
	}
	
	static void download(FileDownloader downloader, String url, String destPath)
	{
		// destPath must contain '/': lastIndexOf returns -1 otherwise, and substring(0, -1)
		// throws. The parent directories are created before the space check.
		String downloadPath = destPath.substring(0, destPath.lastIndexOf("/"));
		File file = new File(downloadPath);
		if (!file.exists() || !file.isDirectory())
		{
			file.mkdirs();
		}
		StatFs statFs = new StatFs(downloadPath);
		// Both factors are int; casting first avoids overflow, since 1,000,000 blocks of 4096
		// bytes is about 4.1e9, past Integer.MAX_VALUE.
		double sdAvailSize = (double)statFs.getAvailableBlocks() * statFs.getBlockSize();
		
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection)new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
		}
		catch (Exception ex)
		{
			// A failed connect returns at once, leaving both byte counts at 0.
			downloader.error = DownloadError.OE_FILEDOWNLOAD_ERROR_CANNOT_CONNECT;
			return;
		}
		
		FileOutputStream output = null;
		
		try
		{
			downloader.totalBytes = connection.getContentLength();
			// Content-Length is -1 when unknown, which always passes this check.
			if (sdAvailSize > downloader.totalBytes)
			{
				// With expectedSize 2048, a length of 2048 downloads, 1024 gives
				// INCORRECT_FILESIZE, and 0 or -1 gives CANNOT_CONNECT. With expectedSize -1, any
				// length downloads.
				if (downloader.expectedSize >= 0 && downloader.totalBytes != downloader.expectedSize)
				{
					if (downloader.totalBytes <= 0)
					{
						downloader.error = DownloadError.OE_FILEDOWNLOAD_ERROR_CANNOT_CONNECT;
					}
					else
					{
						downloader.error = DownloadError.OE_FILEDOWNLOAD_ERROR_INCORRECT_FILESIZE;
					}
				}
				else
				{
					byte[] buffer = new byte[1024];
					int bufferLength = 0;
					
					output = new FileOutputStream(new File(destPath));
					InputStream input = connection.getInputStream();
					// Copies 1 KB at a time until read returns -1; downloadedBytes grows as each
					// chunk is written, so progress is readable mid-transfer.
					while ((bufferLength = input.read(buffer)) > 0)
					{
						output.write(buffer, 0, bufferLength);
						downloader.downloadedBytes += bufferLength;
					}
				}
			}
			else
			{
				downloader.error = DownloadError.OE_FILEDOWNLOAD_ERROR_NO_DISK_SPACE;
			}
		}
		catch (Exception ex)
		{
			// Any failure after connecting, including file creation and read errors, is reported
			// as CONNECTION_TIMEOUT.
			downloader.error = DownloadError.OE_FILEDOWNLOAD_ERROR_CONNECTION_TIMEOUT;
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
			
			if (output != null)
			{
				try
				{
					output.close();
				}
				catch (IOException ex) {}
			}
		}
	}
	
	/**
	 * Written only by the download thread; other threads read it through getDownloadedBytes.
	 */
	int downloadedBytes = 0;

	/**
	 * Holds the server's Content-Length, so it can be -1 when the server sends none.
	 */
	int totalBytes = 0;

	public final DownloadError getError()
	{
		return error;
	}

	public final int getTotalBytes()
	{
		return totalBytes;
	}

	public final int getDownloadedBytes()
	{
		return downloadedBytes;
	}

	/**
	 * -1 disables the size check in download; the constructor overwrites it with the caller's
	 * value.
	 */
	int expectedSize = -1;
}
