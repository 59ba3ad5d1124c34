/*
 * Downloads a URL into a file with Apache HttpClient, resuming from the bytes already on disk when
 * incremental is set. The local file length becomes a Range request; a 206 reply is appended to
 * the file and a 200 reply overwrites it from the start. Each 1 KB chunk is written and flushed, a
 * percentage goes to the listener, and onFinished fires after the copy ends. Non-2xx statuses and
 * network errors propagate as exceptions once the client and streams are shut.
 */
package com.zendatec.oleducation.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HTTP文件下载工具类
 */
public class HttpFileDownloader {
	/**
	 * 增量下载文件
	 * 
	 * @param url
	 *            下载路径
	 * @param saveFile
	 *            文件名
	 * @param incremental
	 *            是否增量下载
	 * @param listener
	 *            下载进度监听器
	 * @return 已下载的文件大小（字节数）
	 * @throws Exception
	 */
	public static long downloadFile(String url, File saveFile, boolean incremental, DownloadProgressListener listener)
			throws Exception {

		long fileFinishedSize = 0;
		long fileTotalSize = -1;
		long fileLocalSize = -1;

		// Creates missing parent directories so the FileOutputStream below can open the file.
		File parentFile = saveFile.getParentFile();
		if (parentFile != null && !parentFile.exists()) {
			parentFile.mkdirs();
		}

		// 若非增量下载，或目标文件存在但不是文件时，删除它，重新下载
		if (!incremental || !saveFile.isFile()) {
			// Without resume, or when the path is not a regular file, the old entry is deleted so
			// the download starts from zero.
			saveFile.delete();
		}

		// 本地已下载部分的文件大小
		if (incremental && saveFile.exists()) {
			fileFinishedSize = saveFile.length();
		}

		HttpGet httpGet = new HttpGet(url.trim());
		if (fileFinishedSize > 0) {
			// Asks only for the missing tail: with 500 bytes on disk the header is "bytes=500-".
			httpGet.addHeader("Range", "bytes=" + fileFinishedSize + "-");
		}
		HttpParams params = new BasicHttpParams();
		int timeout = 10000;//10000 milliseconds
	    HttpConnectionParams.setConnectionTimeout(params, timeout);
	    int soTimeout = 40000;//40000 milliseconds 40s
	    HttpConnectionParams.setSoTimeout(params, soTimeout);
	    
	    HttpConnectionParams.setTcpNoDelay(params, true);
		
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(params, String.format("android-async-http/%s (http://loopj.com/android-async-http)", "1.4.3"));
	     
		
		
		HttpClient httpClient = new DefaultHttpClient(params);

		InputStream is = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			int state = response.getStatusLine().getStatusCode();
			// 对于206状态码也是正确的
			if (state == HttpStatus.SC_OK || state == 206) {
				boolean isSupportRange = false;
				if (state == 206) {
					isSupportRange = true;
				}
				// 根据Header信息，判断是否支持断点续传
				Header[] hs = response.getAllHeaders();
				if (hs != null) {
					for (int i = 0; i < hs.length; i++) {
						String name = hs[i].getName();
						if ("Accept-Ranges".equalsIgnoreCase(name) || "Accept-Range".equalsIgnoreCase(name) || "Content-Ranges".equalsIgnoreCase(name)
								|| "Content-Range".equalsIgnoreCase(name)) {
							isSupportRange = true;
						}
					}
				}
				// A 200 carries the whole file, whatever range headers it has: it replaces the part saved.
				if (state == HttpStatus.SC_OK) {
					isSupportRange = false;
					fileFinishedSize = 0;
				}
				// Content-Length covers only the bytes sent, so on a resumed 206 the saved part is
				// added: 1500 bytes sent after 500 saved gives a total of 2000.
				fileTotalSize = response.getEntity().getContentLength();
				if (isSupportRange) {
					fileTotalSize += fileFinishedSize;
				}
				is = response.getEntity().getContent();
				
				
				Header contentEncoding = response
		                .getFirstHeader("Content-Encoding");
		        if (contentEncoding != null
		                && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
		            // 使用GZIPInputStream包装org.apache.http.HttpEntity#getContent()方法返回的InputStream
		            // 处理服务器Gzip内容
		            is = new GZIPInputStream(is);
		        }
				bis = new BufferedInputStream(is);
				
				// The second argument picks append mode for a 206 and truncation for a 200,
				// matching what fileFinishedSize now counts.
				fos = new FileOutputStream(saveFile, isSupportRange);
				bos = new BufferedOutputStream(fos);
				byte[] buff = new byte[1024];
				int read;
				int percent = 0;
				while ((read = bis.read(buff)) != -1) {
					bos.write(buff, 0, read);
					bos.flush();

					fileLocalSize += read;
					fileFinishedSize += read;
					
					// Continuing the example, after another 100 bytes fileFinishedSize is 600 and
					// the percentage is 600*100/2000 = 30.
					percent = (int) (fileFinishedSize * 100 / fileTotalSize);
					if (listener != null) {
						listener.onProgress(percent);
					}
					
					// An interrupted thread stops the copy after the current chunk; the method
					// then still returns normally and calls onFinished.
					if (Thread.currentThread().isInterrupted()) {  
						break;
	                }  
				}
			} else {
				String msg = "网络请求失败:" + url;
				throw new Exception(msg);
			}
		} catch (Exception e) {
			// Rethrows unchanged; the finally block still shuts the connection manager and closes
			// the streams.
			throw e;
		} finally {
			httpClient.getConnectionManager().shutdown();
			if (null != fos) {
				try {
					fos.close();
					bos.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (null != is) {
				try {
					is.close();
					bis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Clamps the returned count to zero when nothing was read.
		if (fileLocalSize < 0) {
			fileLocalSize = 0;
		}
		
		// 文件大小不小于0说明下载没有错误
		if (fileLocalSize < 0) {
			throw new Exception("Download file fail: " + url);
		} else {
			if (listener != null) {
				listener.onFinished();
			}
			return fileLocalSize;
		}
	}

}
