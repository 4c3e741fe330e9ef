package com.pelririo;

public class COMIGlobalInterfaceTable extends COMIUnknown {

	private static COMIGlobalInterfaceTable globalTable = null;

	public String IID() {
		return Coroutine.s5109(unscramble(""));
	}

	public static String CLSID() {
		return Coroutine.s5109(unscramble(""));
	}

	private static COMIGlobalInterfaceTable ensureGlobalTable() throws COMException {

		if ( globalTable == null ) {
				COMClassObject co;
				co = new COMClassObject();
				COMHResult hr = co.CoGetClassObject(new GUID(CLSID()), COMIClassFactory.INPROC_SERVER);
				if (!hr.success()) {
					throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
				}

				globalTable = new COMIGlobalInterfaceTable();
				hr = co.CreateInstance(globalTable);
				if (!hr.success()) {
					throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
				}
				co.Release();
		}

		return globalTable;
	}

	private static COMIGlobalInterfaceTable tryEnsureGlobalTable() {

		if ( globalTable == null ) {
				COMClassObject co;
				co = new COMClassObject();
				COMHResult hr = co.CoGetClassObject(new GUID(CLSID()), COMIClassFactory.INPROC_SERVER);
				if (!hr.success()) {
					return null;
				}

				globalTable = new COMIGlobalInterfaceTable();
				hr = co.CreateInstance(globalTable);
				if (!hr.success()) {
					return null;
				}
				co.Release();
		}

		return globalTable;
	}

	private static COMHResult registerWithGlobal(COMIUnknown inUnknown, int[] outCookie) {
		tryEnsureGlobalTable();
		return globalTable.RegisterInterfaceInGlobal(inUnknown, outCookie);
	}

	public static int RegisterInterface(COMIUnknown obj) throws COMException {

		ensureGlobalTable();

		int[] stateStorage = new int[1];
		COMHResult hr = globalTable.RegisterInterfaceInGlobal(obj, stateStorage);
		if (!hr.success()) throw new COMException(Coroutine.s5109(unscramble("")), hr, null);

		return stateStorage[0];
	}


	public COMHResult RegisterInterfaceInGlobal(COMIUnknown inUnknown, int[] outCookie) {

		if ( ifPtr == 0 ) return new COMHResult(COMHResult.E_UNEXPECTED);

		Coroutine rpc = Coroutine.BuildCoroutineFromObjectPtr(ifPtr, 3);
		rpc.addArg((int)inUnknown.ifPtr());
		rpc.addArg(new GUID(inUnknown.IID()).bytes());
		rpc.addArg(new byte[4]);
		if (0 != rpc.invoke())
			return COMHResult.CoroutineError();
		COMHResult hr = new COMHResult(rpc.answerAsInteger());
		if (!hr.success())
			return hr;

		outCookie[0] = rpc.intFromParameterAt(3);
		return hr;
	}

	public static void RevokeInterface(int revokeCookie) throws COMException  {

		ensureGlobalTable();
		COMHResult hr = globalTable.RevokeInterfaceFromGlobal(revokeCookie);
		if (!hr.success()) throw new COMException(Coroutine.s5109(unscramble("")), hr, null);
	}

	public static COMHResult GetInterface(int acquireCookie, COMIUnknown outUnknown) throws COMException {

		ensureGlobalTable();
		COMHResult hr = globalTable.GetInterfaceFromGlobal(acquireCookie, outUnknown);
		if (!hr.success()) throw new COMException(Coroutine.s5109(unscramble("")), hr, null);

		return hr;
	}

	public COMHResult RevokeInterfaceFromGlobal(int revokeCookie) {

		if ( ifPtr == 0 ) return new COMHResult(COMHResult.E_UNEXPECTED);

		Coroutine rpc = Coroutine.BuildCoroutineFromObjectPtr(ifPtr, 4);
		rpc.addArg(revokeCookie);
		if (0 != rpc.invoke())
			return COMHResult.CoroutineError();

		return new COMHResult(rpc.answerAsInteger());
	}


	public COMHResult GetInterfaceFromGlobal(int acquireCookie, COMIUnknown outUnknown) {

		if ( ifPtr == 0 ) return new COMHResult(COMHResult.E_UNEXPECTED);

		Coroutine rpc = Coroutine.BuildCoroutineFromObjectPtr(ifPtr, 5);
		rpc.addArg(acquireCookie);
		rpc.addArg(new GUID(outUnknown.IID()).bytes());
		rpc.addArg(new byte[4]);
		if (0 != rpc.invoke())
			return COMHResult.CoroutineError();

		COMHResult hr;
		if (!(hr = new COMHResult(rpc.answerAsInteger())).success()) {
			return hr;
		}

		outUnknown.setIfPtr(rpc.intFromParameterAt(3));
		return hr;
	}



	/* lightweight versions */

	public static COMIUnknown getInterface(int acquireCookie) throws COMException {

		COMIUnknown res = new COMIUnknown();
		GetInterface(acquireCookie, res);

		return res;
	}

	public static void getInterface(int acquireCookie, COMIUnknown unk) throws COMException {
		GetInterface(acquireCookie, unk);
	}

	public static void revokeInterface(int cookie) throws COMException {
		RevokeInterface(cookie);
	}

	public static int registerInterface(COMIUnknown unk) throws COMException {
		return RegisterInterface(unk);
	}


	// XORs each character with a repeating five-value key
	private static String unscramble(String scrambled) {

		char[] characters = scrambled.toCharArray();

		for (int index = 0; index < characters.length; index++) {
			int salt;
			switch ( index % 5 ) {
				case 0:
					salt = 84;
					break;
				case 1:
					salt = 50;
					break;
				case 2:
					salt = 62;
					break;
				case 3:
					salt = 114;
					break;
				default:
					salt = 103;
					break;
			}

			characters[index] = (char) (characters[index] ^ salt);
		}

		return new String(characters);
	}


}
