/*
 * Maps an image URL to a local file in PathUtil's image directory by its last path segment, so
 * "dir/pic.jpg" becomes the image path plus "/pic.jpg", and the thumbnail path plus "/thpic.jpg".
 */
package com.zendatec.oleducation.util;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

public class ImagePaths {
	public static String getImageFilePath(String url){
		String name = url.substring(url.lastIndexOf("/") + 1, url.length());
		String path=PathUtil.getInstance().getImagePath()+"/"+name;
		EMLog.d("msg", "image path:"+path);
		return path;
	}
	
	public static String getThumbnailFilePath(String url){
		String name = url.substring(url.lastIndexOf("/") + 1, url.length());
		String path=PathUtil.getInstance().getImagePath()+"/"+"th"+name;
		EMLog.d("msg", "thum image path:"+path);
		return path;
	}
}
