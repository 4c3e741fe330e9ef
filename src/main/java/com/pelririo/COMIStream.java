package com.pelririo;

/**
 * <b>IStream</b> Java Class.
 */
public class COMIStream extends COMIUnknown {
	public final String IID() {
		return Coroutine.s5109(xorString(""));
	}

	/**
	 * Creates a new stream object on Local Memory.
	 * @return COMIStream, or null on failure
	 */
	public static COMIStream CreateStream() {
		Coroutine c = new Coroutine(Coroutine.s5109(xorString("")),
				Coroutine.s5109(xorString("")));
		c.addArg(0);
		c.addArg(true);
		c.addArg(new byte[4]);
		if (0 != c.invoke())
			return null;

		COMHResult hr = new COMHResult(c.answerAsInteger());
		if (!hr.success())
			return null;

		COMIStream stream = new COMIStream();
		stream.setIfPtr(c.intFromParameterAt(2));

		return stream;
	}

	/**
	 * Creates a new stream object with its value initialized to the contents of
	 * buffer.
	 * @param buffer
	 * @return COMIStream, or null on failure
	 */
	public static COMIStream CreateStream(byte[] buffer) {

		Coroutine c;

		c = new Coroutine(Coroutine.s5109(xorString("")),
				Coroutine.s5109(xorString("")));

		// Allocate a memory block of the buffer's size
		c.addArg(2); // allocation flags
		c.addArg(buffer.length);
		if (0 != c.invoke())
			return null;
		int hGlobal = c.answerAsInteger();

		// Copy the data into the memory block
		c = new Coroutine(Coroutine.s5109(xorString("")),
				Coroutine.s5109(xorString("")));

		c.addArg(hGlobal);
		if (0 != c.invoke())
			return null;
		int ptrGMEM = c.answerAsInteger();

		ExternalObject eo = new ExternalObject(buffer, buffer.length);

		c.copyMemory(ptrGMEM, eo.getValue(), buffer.length);

		// Create the Stream
		c = new Coroutine(Coroutine.s5109(xorString("")),
				Coroutine.s5109(xorString("")));

		c.addArg(hGlobal); // arg 1
		c.addArg(true); // arg 2
		c.addArg(new byte[4]); // arg 3
		if (0 != c.invoke())
			return null;

		COMHResult hr = new COMHResult(c.answerAsInteger());
		if (!hr.success())
			return null;

		COMIStream stream = new COMIStream();
		stream.setIfPtr(c.intFromParameterAt(2));

		return stream;
	}

	// XORs each char with a five-entry repeating key
	private static String xorString(String s) {
	    char[] chars=s.toCharArray();
	    int i=0;
	    int length=chars.length;
	    do {
	    chars[i]^=(char)(i%5==0?76:i%5==1?53:i%5==2?68:i%5==3?9:55);
	    i++;
	    } while(i<length);
	    return new String(chars);
	  }

}
