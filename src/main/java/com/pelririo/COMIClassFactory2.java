/*
 * Adds the licensing calls of a class factory to COMIClassFactory, using vtable slots 5, 6 and 7
 * of the same interface pointer. GetLicInfo fills a 12-byte structure. The two boolean getters
 * each call it afresh and read one DWORD, so reading both values costs two native round trips.
 * RequestLicKey returns a key string, and CreateInstanceLic passes such a key when it creates an
 * object.
 */
package com.pelririo;

public class COMIClassFactory2 extends COMIClassFactory 
{
	public String IID()
	{
		return Coroutine.s5109(xorString(""));
	}
	
	public byte[] GetLicInfo() throws COMException
	{
		Coroutine coGetLicInfo = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 5);
		byte[] licInfo = new byte[12];
		// The buffer length, 12, is stamped into the buffer before the call; the native side fills
		// the rest, and the getters read the fields at offsets 4 and 8.
		Coroutine.setDWORDAtOffset(licInfo, 12, 0);
		coGetLicInfo.addArg(licInfo);
		if (0 != coGetLicInfo.invoke())
			throw new COMException(COMHResult.CoroutineError());
		COMHResult hr = new COMHResult(coGetLicInfo.answerAsInteger());
		if (!hr.success()) 
			throw new COMException(hr);
		return coGetLicInfo.byteArrayFromParameterAt(1, 12);
	}
	
	public boolean GetRuntimeKeyAvailable() throws COMException
	{
		int runtimeKeyAvail = Coroutine.getDWORDAtOffset(GetLicInfo(), 4);
		// When flag is 0, any nonzero DWORD counts as true.
		return 0 == COMHResult.flag ? runtimeKeyAvail != 0 : (runtimeKeyAvail & 1) != 0;
	}
	
	public boolean GetLicenseVerified() throws COMException
	{
		int licVerified = Coroutine.getDWORDAtOffset(GetLicInfo(), 8);
		return 0 == COMHResult.flag ? licVerified != 0 : (licVerified & 1) != 0;
	}
	
	public String RequestLicKey() throws COMException
	{
		Coroutine coRequestLicKey = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 6);
		coRequestLicKey.addArg(0);
		coRequestLicKey.addArg(new byte[4]);
		if (0 != coRequestLicKey.invoke())
			throw new COMException(COMHResult.CoroutineError());
		COMBSTR bs;
		int ptr;
		COMHResult hr = new COMHResult(coRequestLicKey.answerAsInteger());
		// ptr first holds 1 or 0 to mark success, and is then replaced by the string pointer from
		// parameter index 2.
		ptr = hr.success() ? 1 : 0;
		if (0 == COMHResult.flag)
		{
			if (ptr == 0)
				throw new COMException(hr);
			ptr = coRequestLicKey.intFromParameterAt(2);
		}
		// The native string is copied into a Java String and then freed, so the caller receives
		// only the copy.
		bs = COMBSTR.fromPtr(ptr);
		String licKey = bs.asString();
		bs.free();
		return licKey;
	}
	
	public COMHResult CreateInstanceLic(COMIUnknown punkOuter, String BSTRKey)
			throws COMException
	{
		Coroutine coCreateInstanceLic = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 7);
		// The outer object is passed as 0. punkOuter only supplies the requested IID and receives
		// the new pointer from parameter index 5.
		coCreateInstanceLic.addArg(0); //pUnkOuter
		coCreateInstanceLic.addArg(0); //reserved
		coCreateInstanceLic.addArg(new GUID(punkOuter.IID()).bytes()); //riid
		// The key is passed as a Unicode string argument.
		coCreateInstanceLic.addArgUnicodeString(BSTRKey);
		coCreateInstanceLic.addArg(new byte[4]); //out parameter
		if (0 != coCreateInstanceLic.invoke())
			throw new COMException(COMHResult.CoroutineError());
		COMHResult hr = new COMHResult(coCreateInstanceLic.answerAsInteger());
		if (0 == COMHResult.flag)
		{
			if (!hr.success())
				throw new COMException(hr);
			punkOuter.setIfPtr(coCreateInstanceLic.intFromParameterAt(5));
		}
		return hr;
	}
	
	//XOR-decodes s with a repeating five-value key
	private static String xorString(String s)
	{
		char[] cs = s.toCharArray();
		for(int i=0;i==0||i<cs.length;i++)
			cs[i]=(char)(cs[i]^(i%5==0?33:i%5==1?124:      
			i%5==2?92:i%5==3?88:85));
		return new String(cs);
	}
	
}
