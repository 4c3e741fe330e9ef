/*
 * Owns a native string handle stored as a 32-bit int, and creates, resizes, reads and releases it
 * through Coroutine calls. A nonzero handle stays owned until free clears it, or until giveUp or
 * detach hand it off without releasing it. Instances from fromPtr wrap an existing handle, and
 * when COMHResult.b is 0, finalize releases one only after freeOnGC has been called.
 */
package com.pelririo;

import java.io.UnsupportedEncodingException;

/**
 * A wrapper for an OLE-Automation string (BSTR), referenced by a 32-bit
 * handle.
 */
public class COMBSTR {
	private int handle;
	/**
	 * Every constructor leaves this false, and only freeOnGC() sets it. It gates finalize in the
	 * branch where COMHResult.b is 0.
	 */
	private boolean freeOnGC = false;
	private static boolean traceOnFinalize = false;

	public static void setTraceOnFinalize(boolean trace) {
		traceOnFinalize = trace;
	}

	private COMBSTR(int handle) { 
		this.handle = handle;
	}

	public COMBSTR freeOnGC() {
		freeOnGC = true;
		return this;
	}

	public void finalize() {
		if (COMHResult.b == 0 && !freeOnGC) return;
		free();
	}

	public COMBSTR(String value) {
		Coroutine cr = new Coroutine(Coroutine.s5109(xorDecode("")),
					  Coroutine.s5109(xorDecode("")));
		cr.addArgUnicodeString(value);
		cr.invoke();
		this.handle = cr.answerAsInteger();
	}
	
	/**
	 * With hasLength, the string and its length go to one call, and when COMHResult.b is 0 that
	 * handle is kept. Otherwise the single-argument call below runs and replaces the handle.
	 */
	public COMBSTR(String value, boolean hasLength) {
		if (hasLength) {
			Coroutine cr = new Coroutine(Coroutine.s5109(xorDecode("")),
						  Coroutine.s5109(xorDecode("")));
			cr.addArgUnicodeString(value);
			cr.addArg(value.length());
			cr.invoke();
			this.handle = cr.answerAsInteger();
			if (COMHResult.b == 0) return;
		}
		Coroutine cr = new Coroutine(Coroutine.s5109(xorDecode("")),
					  Coroutine.s5109(xorDecode("")));
		cr.addArgUnicodeString(value);
		cr.invoke();
		this.handle = cr.answerAsInteger();
	}
	
	public void free() {
		boolean debug = traceOnFinalize;
		if (COMHResult.b == 0) {
			if (debug)
				trace(Coroutine.s5109(xorDecode("")) + hashCode() + Coroutine.s5109(xorDecode("")) + handle);
			if (handle == 0) return;
		} else if (!debug) return;
		Coroutine cr = new Coroutine(Coroutine.s5109(xorDecode("")), 
				Coroutine.s5109(xorDecode("")));
		cr.addArg(handle);
		cr.invoke();
		// Zeroing the handle makes a later free or finalize see 0 and return, in the branch where
		// COMHResult.b is 0, instead of passing the same handle again.
		handle = 0;
	}
	
	public void realloc(String value) {
		if (handle == 0) {
			Coroutine cr = new Coroutine(Coroutine.s5109(xorDecode("")),
																   Coroutine.s5109(xorDecode("")));
			cr.addArgUnicodeString(value);
			cr.invoke();
			handle = cr.answerAsInteger();
			return;
		}
		Coroutine cr = new Coroutine(Coroutine.s5109(xorDecode("")), Coroutine.s5109(xorDecode("")));
		byte [] arg = new byte[4];
		// The current handle goes into a 4-byte buffer so the call can write the new handle back,
		// which intFromParameterAt(0) then reads.
		Coroutine.setDWORDAtOffset(arg, handle, 0);
		cr.addArg(arg);
		cr.addArgUnicodeString(value);
		cr.invoke();
		handle = cr.intFromParameterAt(0);
	}

	public String asString() {
		int byteCount = handle;
		if (COMHResult.b == 0) {
			if (byteCount == 0) return null;
			// the BSTR byte length is stored just before the string data
			byteCount = Coroutine.intFromPtr(handle-4);
		}
		byte [] b = Coroutine.byteArrayFromPtr(handle, byteCount);

		try {
			return new String(b, Coroutine.s5109(xorDecode("")));
		} catch (UnsupportedEncodingException x) {
			// Falls back to the platform default charset if the named encoding is unsupported.
			return new String(b);
		}
	}

	public int asPtr() { return handle; }
	public int asCoroutineParameter() { return handle; }

	public static COMBSTR fromPtr(int ptr) { return new COMBSTR(ptr); }

	public void giveUp() { handle = 0; }

	/**
	 * The field is cleared before returning, so this object will not release the handle, and the
	 * caller now owns it.
	 */
	public int detach() {
		int h = handle;
		handle = 0;
		return h;
	}
	
	private static void trace(String msg) {
		Coroutine cr = new Coroutine(Coroutine.s5109(xorDecode("")), 
									 Coroutine.s5109(xorDecode("")));
		cr.addArgUnicodeString(msg + Coroutine.s5109(xorDecode("")));
		cr.invoke();
	}

	// XORs each character with a repeating five-value key
	private static String xorDecode(String s) {
		char[] c = s.toCharArray();
		int i = 0;
		do {
			switch (i % 5) {
				case 0: c[i] ^= 0x0d; break;
				case 1: c[i] ^= 0x27; break;
				case 2: c[i] ^= 0x17; break;
				case 3: c[i] ^= 0x75; break;
				default: c[i] ^= 0x0c; break;
			}
			++i;
		} while (i < c.length);
		return new String(c);
	}
}
