package com.pelririo;

public class COMIErrorInfo extends COMIUnknown {


	/* constructors */

	public COMIErrorInfo (
				    String    source,
				    String    description,
				    String    helpFile
				    ) throws COMException {

		Coroutine rpc;
		COMHResult hr;
		int ifPtr_;

		rpc = new Coroutine (Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		rpc.addArg(new byte[4]);
		if (0 != rpc.invoke())
			throw COMException.CoroutineInvokeError(rpc);
		hr = new COMHResult(rpc.answerAsInteger());
		if (!hr.success())
			throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
		ifPtr_ = rpc.intFromParameterAt(0);

		if ( source != null ) {
			rpc = Coroutine.BuildCoroutineFromObjectPtr(ifPtr_, 4);
			rpc.addArg(new COMBSTR(source).detach());
			if (0 != rpc.invoke())
				throw COMException.CoroutineInvokeError(rpc);
			hr = new COMHResult(rpc.answerAsInteger());
			if (!hr.success())
				throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
		}

		if ( description != null ) {
			rpc = Coroutine.BuildCoroutineFromObjectPtr(ifPtr_, 5);
			rpc.addArg(new COMBSTR(description).detach());
			if (0 != rpc.invoke())
				throw COMException.CoroutineInvokeError(rpc);
			hr = new COMHResult(rpc.answerAsInteger());
			if (!hr.success())
				throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
		}

		if ( helpFile != null ) {
			rpc = Coroutine.BuildCoroutineFromObjectPtr(ifPtr_, 6);
			rpc.addArg(new COMBSTR(helpFile).detach());
			if (0 != rpc.invoke())
				throw COMException.CoroutineInvokeError(rpc);
			hr = new COMHResult(rpc.answerAsInteger());
			if (!hr.success())
				throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
		}

		/* wrap the created object and query it for this interface */
		COMIUnknown unk = new COMIUnknown();
		unk.setIfPtr(ifPtr_);
		unk.AddRef();
		hr = unk.QueryInterface(this);
		if (!hr.success())
			throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
		unk.Release();

	}


	private COMIErrorInfo(String dummy) throws COMException {
		// empty wrapper; the caller sets the interface pointer
	}



	/* msdn methods list */

	public final String IID() {
		return Coroutine.s5109(unscramble(""));
	}

	public COMHResult SetErrorInfo() {
		if ( ifPtr == 0 ) return new COMHResult(0); // S_OK

		Coroutine rpc = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		rpc.addArg(0);
		rpc.addArg((int)ifPtr);
		if (0 != rpc.invoke())
			return COMHResult.CoroutineError();
		return new COMHResult(rpc.answerAsInteger());
	}

	public String GetSource() throws COMException {
		Coroutine rpc = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 4);
		COMHResult hr = new COMHResult(rpc.answerAsInteger());
				
		rpc.addArg(new byte[4]); 
		if (0 != rpc.invoke())
			throw COMException.CoroutineInvokeError(rpc);
		hr = new COMHResult(rpc.answerAsInteger());
		
		if (!hr.success())
			throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
			
		int ptr = rpc.intFromParameterAt(1);
		if ( ptr == 0 ) return null;
		COMBSTR b = COMBSTR.fromPtr(ptr);

		String res = b.asString();
		b.detach();

		return res;
	}

	public String GetDescription() throws COMException {
		Coroutine rpc = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 5);
		COMHResult hr = new COMHResult(rpc.answerAsInteger());
				
		rpc.addArg(new byte[4]); 
		if (0 != rpc.invoke())
			throw COMException.CoroutineInvokeError(rpc);
		hr = new COMHResult(rpc.answerAsInteger());
		
		if (!hr.success())
			throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
			
		int ptr = rpc.intFromParameterAt(1);
		if ( ptr == 0 ) return null;
		COMBSTR b = COMBSTR.fromPtr(ptr);

		String res = b.asString();
		b.detach();

		return res;
	}

	public String GetHelpFile() throws COMException {
		Coroutine rpc = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 6);
		COMHResult hr = new COMHResult(rpc.answerAsInteger());
				
		rpc.addArg(new byte[4]); 
		if (0 != rpc.invoke())
			throw COMException.CoroutineInvokeError(rpc);
		hr = new COMHResult(rpc.answerAsInteger());
		
		if (!hr.success())
			throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
			
		int ptr = rpc.intFromParameterAt(1);
		if ( ptr == 0 ) return null;
		COMBSTR b = COMBSTR.fromPtr(ptr);

		String res = b.asString();
		b.detach();

		return res;
	}



	/* API statics */

	public static COMIErrorInfo GetErrorInfo() throws COMException {

		Coroutine rpc;
		COMHResult hr;

		rpc = new Coroutine(Coroutine.s5109(unscramble("")), Coroutine.s5109(unscramble("")));
		rpc.addArg(0);
		rpc.addArg(new byte[4]);
		if (0 != rpc.invoke())
			throw COMException.CoroutineInvokeError(rpc);
		hr = new COMHResult(rpc.answerAsInteger());
		if (!hr.success())
			throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
		int ppResult = rpc.intFromParameterAt(1);
		if ( ppResult == 0 ) return null;

		COMIErrorInfo unk = new COMIErrorInfo(Coroutine.s5109(""));
		unk.setIfPtr(ppResult);

		return unk;
	}


	public String toString () {
		try {
			return GetDescription();
		} catch ( Exception e ) {
			return super.toString();
		}
	}

	// XORs each character with a repeating five-value key
	private static String unscramble(String scrambled) {

		char[] characters = scrambled.toCharArray();

		for (int index = 0; index < characters.length; index++) {
			int salt;
			switch ( index % 5 ) {
				case 0:
					salt = 21;
					break;
				case 1:
					salt = 30;
					break;
				case 2:
					salt = 65;
					break;
				case 3:
					salt = 120;
					break;
				default:
					salt = 25;
					break;
			}

			characters[index] = (char) (characters[index] ^ salt);
		}

		return new String(characters);
	}


}
