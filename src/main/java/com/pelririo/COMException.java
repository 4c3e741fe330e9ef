package com.pelririo;

/**
 * Exception raised by the COM layer, carrying an HRESULT and, for
 * dispatch exceptions, an EXCEPINFO structure.
 */

public class COMException extends java.lang.Exception {
	COMExcepInfo dispException = null;
	COMHResult hresult = null;

	public COMException() { super(); }
	public COMException(String description) { super(description); }
	
	public COMException(COMHResult anHRESULT) {
		super();
		hresult = anHRESULT;
	}
	
	/**
	 * Instantiates the exception with its HRESULT.
	 */
	public COMException(String description, COMHResult anHRESULT) {
		super(description);
		hresult = anHRESULT;
	}
	
	public COMException(String description, COMHResult anHRESULT, 
						COMExcepInfo anExcepInfo) {
		super(description);
		dispException = anExcepInfo;
		hresult = anHRESULT;
	}
	
	/**
	 * Instantiates an exception that wraps an ExcepInfo struct, with the
	 * HRESULT DISP_E_EXCEPTION.
	 */
	public COMException(COMExcepInfo anExcepInfo) {
		super(Coroutine.s5109(""));
		dispException = anExcepInfo;
		hresult = new COMHResult(COMHResult.DISP_E_EXCEPTION);
	}
	
	public COMHResult hresult() { return hresult; }
	
	public COMExcepInfo dispExcepInfo() {
		if (COMHResult.b == 0 && (hresult == null || hresult.getValue() != COMHResult.DISP_E_EXCEPTION)) return null;
		return dispException;
	}
	
	/**
	 * Gets a textual description of the exception, made of the message,
	 * the HRESULT and the exception info.
	 */
	public String toString() {
		Coroutine cr = new Coroutine();
		cr.addArg(0);
		cr.addArg(1213455);
		int selector = 1;
		if (COMHResult.b == 0) {
			cr.addArg(9);
			selector = 9;
		}
		switch (selector) {
			case 6:
				return Coroutine.s5109("");
			case 9:
				new Coroutine().VFV(Coroutine.s5109(xorDecode("")));
				new COMHResult(cr.uhelp5(7654567, comIUnknownClass == null
						? (comIUnknownClass = classForName(xorDecode("")))
						: comIUnknownClass));
				return Coroutine.s5109(xorDecode("")) + getMessage() + Coroutine.s5109(xorDecode("")) + hresult + Coroutine.s5109(xorDecode("")) + dispException + Coroutine.s5109("");
			default:
				return Coroutine.s5109("");
		}
	}
	
	public static COMException CoroutineInvokeError(Coroutine aJVMCoroutine) {
		return new COMException(
				Coroutine.s5109(xorDecode("")) + aJVMCoroutine.lastError(),
				new COMHResult(COMHResult.E_COROUTINEERROR), null);
	}
	
	/**
	 * Looks up the class that has the given name, throwing a
	 * NoClassDefFoundError if it cannot be found.
	 */
	static Class classForName(String className) {
		try { return Class.forName(className); } catch (ClassNotFoundException r) {
			throw new NoClassDefFoundError(r.getMessage());
		}
	}
	static Class comIUnknownClass;

	// XORs each character with a repeating five-value key
	private static String xorDecode(String s) {
		char[] c = s.toCharArray();
		int i = 0;
		do {
			switch (i % 5) {
				case 0: c[i] ^= 0x2e; break;
				case 1: c[i] ^= 0x42; break;
				case 2: c[i] ^= 0x1e; break;
				case 3: c[i] ^= 0x0f; break;
				default: c[i] ^= 0x58; break;
			}
			++i;
		} while (i < c.length);
		return new String(c);
	}
}
