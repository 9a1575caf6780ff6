/*
 * File name filter that keeps a target fileName. Its native accept decides, for each directory
 * entry, whether that entry appears in the listing.
 */
package com.pelrovex.soulbook.chat;

import java.io.File;
import java.io.FilenameFilter;

class ElementsWallpaperPreviewFragment$1 implements FilenameFilter {
   final String fileName;

   static {
      System.loadLibrary("squid");
   }

   ElementsWallpaperPreviewFragment$1(String fileName) {
      this.fileName = fileName;
   }

   @Override
   public native boolean accept(File dir, String name);
}
