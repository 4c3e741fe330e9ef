/*
 * Buffers bytes and, at each newline or explicit flush, passes the buffered text as one Unicode
 * string to a new Coroutine call, then refills the buffer with the client name as the next line's
 * prefix. When DebugPrintStream.enabled is false, array writes and flushes do nothing, while
 * single-byte writes still accumulate in the buffer.
 */
package com.pelririo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

class DebugOutputStream extends OutputStream {

    private ByteArrayOutputStream bout;
    private String clientName = Coroutine.s5109("");

    public DebugOutputStream() {
      bout = new ByteArrayOutputStream();
      clientName = Coroutine.s5109("");
    }

    public DebugOutputStream(String name) {
      this();
      clientName = name;
      try {
        // The name is written as the first line's prefix; flush writes it again after each reset.
        bout.write(name.getBytes());
      }
      catch(Exception exc) {
      }
    }

    public void write(int b) {
        bout.write(b);
        // Only the low byte is compared, so any int whose low byte is 10 ends a line.
        if ((byte)b == (byte)'\n') {
            flush();
        }
    }
  
    public void write(byte[] b) {
        write(b, 0, b.length);
    }
  
    public void write(byte[] b, int off, int len) {
        if (!DebugPrintStream.enabled) return;
        if (b == null) {
	          throw new NullPointerException();
	      } 
	      else if ((off < 0) || (off > b.length) || (len < 0) ||
		                ((off + len) > b.length) || ((off + len) < 0)) {
	          // The final sum test catches int overflow, e.g. off 1 with len Integer.MAX_VALUE
	          // makes off+len negative.
	          throw new IndexOutOfBoundsException();
	      } 
	      else if (len == 0) {
	          return;
	      }
        for (int i = 0 ; i < len ; i++) {
            // Bytes pass one at a time through write(int), so newlines inside the array flush
            // mid-array.
            write(b[off+i]);
        }
    }
  
    public void flush() {
        if (!DebugPrintStream.enabled) return;
        // The text uses the default charset and includes the name prefix written after the
        // previous reset.
        String ostr = bout.toString();
        bout.reset();
        try {
            bout.write(clientName.getBytes());
        }
        catch(Exception exc) {}

        Coroutine coroutine = new Coroutine(Coroutine.s5109(decode("")), Coroutine.s5109(decode("")));
        coroutine.addArgUnicodeString(ostr);
        coroutine.invoke();
        return;
    }
  
    public void close() {
        // Closing only flushes, so the stream still accepts writes afterwards.
        flush();
    }

    // decodes a masked string constant
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0 ; i < chars.length ; i++) {
            int k;
            switch (i % 5) {
                case 0:  k = 78; break;
                case 1:  k = 22; break;
                case 2:  k = 102; break;
                case 3:  k = 81; break;
                default: k = 97; break;
            }
            chars[i] = (char)(chars[i] ^ k);
        }
        return new String(chars);
    }

}
