/*
 * Exposes the protected class-context stack of SecurityManager through one shared instance, so
 * static callers can find the classes on the current call stack. It also reports where a class was
 * loaded from, either as its code-source URL or by reading one named entry out of the jar that
 * holds it.
 */
package com.pelririo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class CallContext extends SecurityManager 
{

    // instance used to access the class context
    private static final CallContext context = new CallContext();


    // get the caller class from the call context
    public static Class getCaller(int i)  {
      // Index 0 is CallContext itself, since getClassContext lists the class of each method on the
      // stack, so getCaller(1) is the class that called this method; an index past the stack depth
      // throws ArrayIndexOutOfBoundsException.
      return context.getClassContext()[i];
    }


    // get the caller class from the call context
    public static Class getCaller() {
      // With index 2, slots 0 and 1 are both CallContext (getCaller(int) and this method), so the
      // result is the class that called getCaller().
      return getCaller(2);
    }


    // enables access to the current call context
    public static Class[] getCallContext() {
      return context.getClassContext();
    }


    // determines where the class was loaded from
    public static String getLocation(Class cls) {
      CodeSource cs = cls.getProtectionDomain().getCodeSource();
      return cs.getLocation().toString();
    }


    // reads an entry of the jar the class was loaded from
    public static String getLocation2(Class cls) {
      JarFile jar_file = null;
      try {

        URL src = cls.getProtectionDomain().getCodeSource().getLocation();
        String location = src.toString();

        // Locations failing the suffix test give an empty string, so "" means either an unsuitable
        // location or a missing entry.
        if(!location.endsWith(decode(""))) {
          return "";
        }

        // The URL's file part goes through a regex replacement to a space before being opened as a
        // local file.
        jar_file = new JarFile(new File(src.getFile().replaceAll(decode(""), " ")));

        Enumeration enumJAR = jar_file.entries();
        ZipEntry zipEntry;
        boolean bEntry = false;
 
        // The scan only confirms that the named file entry exists, ignoring directories; its
        // content is read separately below.
        while(enumJAR.hasMoreElements()) {
          zipEntry = (JarEntry) enumJAR.nextElement();
          if ( zipEntry.isDirectory() ) continue;
          if(zipEntry.getName().equals(decode(""))) {
            bEntry = true;
            break;
          }
        }
        if ( !bEntry ) return "";

        ZipEntry e = new ZipEntry(decode(""));
        InputStream is = jar_file.getInputStream(e);
        if ( is == null ) return "";
        // available() is taken as the entry length, and the loop reads until that many bytes
        // arrive or read returns 0 or -1, so a short stream leaves trailing zero bytes.
        int iLen = is.available();
        byte[] readList = new byte[iLen];
        int readListOff = 0;
        int iRead;
        while ( (iLen-readListOff) > 0 && (iRead=is.read(readList, readListOff, iLen-readListOff)) > 0 ) {
          readListOff = readListOff + iRead;
        }
        is.close();
        return new String(readList);

      }
      catch(Throwable e) {
        // Any throwable, errors included, is returned as its toString text instead of being
        // thrown, so callers get a string on every path.
        return "" + e;
      }
      finally {
        // The jar is closed on every path, including the early returns, and a failure while
        // closing is ignored.
        try { if (jar_file != null) jar_file.close(); } catch (Exception e) {}
      }
    }


    // decodes a masked string constant
    private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int k;
        switch (i % 5) {
          case 0:  k = 21; break;
          case 1:  k = 14; break;
          case 2:  k = 29; break;
          case 3:  k = 100; break;
          default: k = 102; break;
        }
        chars[i] = (char)(chars[i] ^ k);
      }
      return new String(chars);
    }

}
