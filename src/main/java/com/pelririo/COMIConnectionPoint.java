/*
 * Wraps a native IConnectionPoint pointer, obtained from ifPtr(), and forwards calls to it through
 * Coroutine. Each forwarding method follows the same order: build a call at the method's position
 * on the interface pointer, add the arguments, invoke, and throw if the native call itself failed.
 * It then throws if the returned HRESULT reports failure, and only after that reads output
 * buffers. Arguments are numbered from 1 in the order they were added, so out values are read back
 * by that number.
 */
package com.pelririo;

/**
 * This class implements the IConnectionPoint object.
 *
 */

public class COMIConnectionPoint extends COMIUnknown {


	public final String IID() {

		return Coroutine.s5109(decodeText(""));

	}



	public GUID GetConnectionInterface() throws COMException {

		// Slot 3 is GetConnectionInterface in the IConnectionPoint method order, after
		// QueryInterface, AddRef and Release; Advise uses 5 and Unadvise 6 the same way.
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3);
		
		// Empty 16-byte buffer that the native method fills with the interface ID, read back as
		// parameter 1.
		c.addArg(new byte[16]);
				
		if (c.invoke() == 0) {
		
	
		} else {

			// A non-zero invoke() result means the call could not be made at all, which is
			// separate from the failing HRESULT checked next.
			throw COMException.CoroutineInvokeError(c);

		}

		COMHResult result = new COMHResult(c.answerAsInteger());
		
		if (result.success()) {
			
		} else {
		
			throw new COMException(Coroutine.s5109(""), result, null);
	
		}	

		byte[] g = c.parameterAt(1).valueAsByteArray(16);
		
		return new GUID(g);

	}


	public COMIConnectionPointContainer GetConnectionPointContainer() {

		return null;

	}

	public int Advise(int sink) throws COMException {

		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 5);
		
		// The sink goes in as a raw interface pointer, and the 4-byte buffer after it receives the
		// connection cookie read back as parameter 2.
		c.addArg(sink);

		c.addArg(new byte[4]);
				
		if (c.invoke() == 0) {
		
	
		} else {

			throw COMException.CoroutineInvokeError(c);

		}

		COMHResult result = new COMHResult(c.answerAsInteger());
		
		if (result.success()) {
			
		} else {
		
			throw new COMException(Coroutine.s5109(""), result, null);
	
		}	
		
		return c.intFromParameterAt(2); // dwCookie

	}

	/**
	 * Same call as Advise(int), using the native pointer of a Java-built dispatch object as the
	 * sink.
	 */
	public int Advise(COMStdDispatch sink) throws COMException {

		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 5);
		
		c.addArg(sink.asNativePtr());

		c.addArg(new byte[4]);
				
		if (c.invoke() == 0) {
		
	
		} else {

			throw COMException.CoroutineInvokeError(c);

		}

		COMHResult result = new COMHResult(c.answerAsInteger());
		
		if (result.success()) {
			
		} else {
		
			throw new COMException(Coroutine.s5109(""), result, null);
	
		}	
		
		return c.intFromParameterAt(2); // dwCookie

	}

	public int Advise(COMStdUnknown sink) throws COMException {

		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 5);
		
		c.addArg(sink.asNativePtr());

		c.addArg(new byte[4]);
				
		if (c.invoke() == 0) {
		
	
		} else {

			throw COMException.CoroutineInvokeError(c);

		}

		COMHResult result = new COMHResult(c.answerAsInteger());
		
		if (result.success()) {
			
		} else {
		
			throw new COMException(Coroutine.s5109(""), result, null);
	
		}	
		
		return c.intFromParameterAt(2); // dwCookie

	}


	/**
	 * dwCookie is the value an Advise overload returned for the connection being ended.
	 */
	public void Unadvise(int dwCookie) throws COMException {

		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 6);
		
		c.addArg(dwCookie);
				
		if (c.invoke() == 0) {
		
	
		} else {

			throw COMException.CoroutineInvokeError(c);

		}

		COMHResult result = new COMHResult(c.answerAsInteger());
		
		if (result.success()) {
			
		} else {
		
			throw new COMException(Coroutine.s5109(""), result, null);
	
		}	
		
	}


	public COMIEnumConnections EnumConnections() {

		return null;

	}



	// XORs each character with a repeating five-value key
	private static String decodeText(String obfuscatedText) {
	
		char obfuscatedChar[] = obfuscatedText.toCharArray();

		for (int i = 0; i < obfuscatedChar.length; i++) {

			int key;

			switch (i % 5) {
				case 0:
					key = 41;
					break;
				case 1:
					key = 33;
					break;
				case 2:
					key = 23;
					break;
				case 3:
					key = 78;
					break;
				default:
					key = 76;
					break;
			}

			obfuscatedChar[i] = (char) (obfuscatedChar[i] ^ key);

		}

		return new String(obfuscatedChar);
		
	}
	
}
