/*
 * Wraps a native IConnectionPointContainer pointer and returns each result as a new Java wrapper
 * whose interface pointer is set with setIfPtr. Both methods call the native method at its
 * interface position, check the call and then the HRESULT, and read the out pointer from the
 * 4-byte buffer added last.
 */
package com.pelririo;

/**
 * This class implements the IConnectionPointContainer object.
 *
 */

public class COMIConnectionPointContainer extends COMIUnknown {


	public final String IID() {

		return Coroutine.s5109(decodeText(""));

	}



	public COMIEnumConnectionPoints EnumConnectionPoints() throws COMException {

		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3);
		
		// Receives the enumerator pointer, which is read back as parameter 1 and wrapped in
		// COMIEnumConnectionPoints.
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
    
		int pEnum = c.intFromParameterAt(1);
		COMIEnumConnectionPoints points = new COMIEnumConnectionPoints();
		points.setIfPtr(pEnum);
		
		return points;

	}


	public COMIConnectionPoint FindConnectionPoint(GUID iid) throws COMException {

		// Slot 4 follows EnumConnectionPoints at 3 in the IConnectionPointContainer method order.
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 4);
		
		// The GUID's bytes are added first, so the out-pointer buffer is parameter 2; a failing
		// HRESULT throws before any wrapper is made.
		c.addArg(iid.bytes());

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
    
		int pCPoint = c.intFromParameterAt(2);
		COMIConnectionPoint cpoint = new COMIConnectionPoint();
		cpoint.setIfPtr(pCPoint);
		
		return cpoint;

	}



	// XORs each character with a repeating five-value key
	private static String decodeText(String obfuscatedText) {
	
		char obfuscatedChar[] = obfuscatedText.toCharArray();

		for (int i = 0; i < obfuscatedChar.length; i++) {

			int key;

			switch (i % 5) {
				case 0:
					key = 96;
					break;
				case 1:
					key = 19;
					break;
				case 2:
					key = 68;
					break;
				case 3:
					key = 96;
					break;
				default:
					key = 118;
					break;
			}

			obfuscatedChar[i] = (char) (obfuscatedChar[i] ^ key);

		}

		return new String(obfuscatedChar);
		
	}
	
}
