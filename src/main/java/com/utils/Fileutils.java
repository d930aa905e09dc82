/*
 * Static file helpers for measuring, clearing, size formatting and renaming, all working on
 * java.io.File. They report failure through return values or printed stack traces rather than by
 * throwing.
 */
package com.utils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class Fileutils {
	// 取得文件大小
	public static long getFileSize(File f) {
		// Returns 0 for a missing path; a directory sums its contents recursively, and an
		// unreadable listing adds nothing.
		long size = 0;
		if (f.exists()) {
			if (f.isDirectory()) {
				File flist[] = f.listFiles();
				if (flist != null) {
					for (int i = 0; i < flist.length; i++) {
						size = size + getFileSize(flist[i]);
					}
				}
			} else {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(f);
					// A plain file's size is taken from available() on a freshly opened stream.
					size = fis.available();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return size;
	}
	
	
	// 删除文件
	public static void deleteFiles(File f) {
		if (f.exists()) {
			if (f.isDirectory()) {
				File flist[] = f.listFiles();
				if (flist != null) {
					for (int i = 0; i < flist.length; i++) {
						deleteFiles(flist[i]);
					}
				}
			} else {
				// Only plain files are removed; the directories themselves are left in place,
				// emptied.
				f.delete();
			}
		}
	}
	
	// 转换文件大小
	public static String formetFileSize(long fileSize) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Picks the largest unit the size reaches, e.g. 1536 becomes 1536/1024 = 1.50K with two
		// decimals.
		if (fileSize < 1024) {
			fileSizeString = df.format((double) fileSize) + "B";
		} else if (fileSize < 1048576) {
			fileSizeString = df.format((double) fileSize / 1024) + "K";
		} else if (fileSize < 1073741824) {
			fileSizeString = df.format((double) fileSize / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileSize / 1073741824) + "G";
		}
		return fileSizeString;
	}
	
	
	public static boolean rename(File toBeRenamed, String toFile){
		
		// Stays false when the source is missing or is a directory, and otherwise holds the result
		// of renameTo. The String overload below behaves the same.
		boolean flag=false;
		//检查要重命名的文件是否存在，是否是文件
		if (!toBeRenamed.exists() || toBeRenamed.isDirectory()) { 
			
		} else {
		   
		    //修改文件名
		    File newFile = new File(toFile);
		    flag=toBeRenamed.renameTo(newFile);
		    
		}
		return flag;
	}
	public static boolean rename(String oldFile, String toFile){
		
		File toBeRenamed = new File(oldFile);
		boolean flag=false;
		//检查要重命名的文件是否存在，是否是文件
		if (!toBeRenamed.exists() || toBeRenamed.isDirectory()) { 
			
		} else {
		   
		    //修改文件名
		    File newFile = new File(toFile);
		    flag=toBeRenamed.renameTo(newFile);
		    
		}
		return flag;
	}
}
