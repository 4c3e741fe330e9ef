/*
 * Wraps a native record-info interface pointer so Java code can create, copy, clear, destroy and
 * inspect records of a user-defined type, and read or write their fields as variants. Constructors
 * get the pointer from a native call that fills a 4-byte out buffer. Every other method calls a
 * numbered slot of the interface through Coroutine.BuildCoroutineFromObjectPtr, with ifPtr() as
 * parameter 0. Each call checks two layers of failure: a nonzero invoke() means the native call
 * itself failed, while a failing HRESULT means the interface rejected the request. Record pointers
 * from RecordCreate or RecordCreateCopy are plain ints that the caller later hands to
 * RecordDestroy.
 */
package com.pelririo;

public class COMIRecordInfo extends COMIUnknown {

	public final String IID(){
		return Coroutine.s5109(decode(""));
	}
	
	/**
	 * These are the standard dispatch put flags that PutField passes as flags; the three-argument
	 * overload always uses INVOKE_PROPERTYPUT.
	 */
	public static final int INVOKE_PROPERTYPUT = 4;
	public static final int INVOKE_PROPERTYPUTREF = 8;
	/**
	 * Leaves ifPtr at 0. The other constructors chain here first, so if their native call is
	 * skipped the object still holds 0.
	 */
	public COMIRecordInfo(){
		this.ifPtr = 0L;
	}
	
	/**
	 * Adopts an existing interface pointer as given, with no native call.
	 */
	public COMIRecordInfo(int pointer){
		this.ifPtr = pointer;
	}
	
	/**
	 * Builds the record info from a type library GUID, its version, a locale and the record's
	 * GUID. Arguments count from zero, so the trailing 4-byte buffer is parameter 5 and receives
	 * the interface pointer.
	 */
	public COMIRecordInfo(GUID sdkLibrary, int majorVersion, int minorVersion, int lcid, GUID recordGuid) throws COMException{
		this();

		Coroutine c = new Coroutine(Coroutine.s5109(decode("")), Coroutine.s5109(decode("")));
		c.addArg(sdkLibrary.bytes());
		c.addArg(majorVersion);
		c.addArg(minorVersion);
		c.addArg(lcid);
		c.addArg(recordGuid.bytes());
		c.addArg(new byte[4]);
		
		// A nonzero invoke() means the native call could not be made, and that is reported apart
		// from any HRESULT failure.
		if(0 != c.invoke()){
			throw new COMException(COMHResult.CoroutineError());
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		// The HRESULT check and the pointer read happen only when COMHResult.b is 0; otherwise
		// ifPtr keeps the 0 set by this().
		if(COMHResult.b == 0){
			if(result.success() == false){
				throw new COMException(result);
			}
			
			this.ifPtr = c.intFromParameterAt(5);
		}
	}
	
	/**
	 * Same as the five-argument constructor, except that parameter 3 is fixed to
	 * COMIDispatch.LOCALE_SYSTEM_DEFAULT.
	 */
	public COMIRecordInfo(GUID sdkLibrary, int majorVersion, int minorVersion, GUID recordGuid) throws COMException{
		this();

		Coroutine c = new Coroutine(Coroutine.s5109(decode("")), Coroutine.s5109(decode("")));
		c.addArg(sdkLibrary.bytes());
		c.addArg(majorVersion);
		c.addArg(minorVersion);
		c.addArg(COMIDispatch.LOCALE_SYSTEM_DEFAULT);
		c.addArg(recordGuid.bytes());
		c.addArg(new byte[4]);
		
		if(0 != c.invoke()){
			throw new COMException(COMHResult.CoroutineError());
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		if(COMHResult.b == 0){
			if(result.success() == false){
				throw new COMException(result);
			}
			
			this.ifPtr = c.intFromParameterAt(5);
		}
	}
	
	/**
	 * Derives the record info from an existing type-info interface, whose pointer is narrowed to
	 * int; the out buffer is parameter 1.
	 */
	public COMIRecordInfo(COMITypeInfo typeInfo) throws COMException{
		this();
		
		Coroutine c = new Coroutine(Coroutine.s5109(decode("")), Coroutine.s5109(decode("")));
		c.addArg((int) typeInfo.ifPtr());
		c.addArg(new byte[4]);
		
		if(0 != c.invoke()){
			throw new COMException(COMHResult.CoroutineError());
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		if(COMHResult.b == 0){
			if(result.success() == false){
				throw new COMException(result);
			}
			
			ifPtr = c.intFromParameterAt(1);
		}
	}

	/**
	 * Index 8 is GetSize in the standard IRecordInfo method order, after the three IUnknown
	 * methods at 0 to 2. The interface pointer is parameter 0, so the size lands in parameter 1.
	 */
	public int GetSize() throws COMException{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 8);
		c.addArg(new byte[4]);
		
		if(0 != c.invoke()){
			throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		// value first holds 1 or 0 for success, and is checked and replaced by the size only when
		// COMHResult.b is 0.
		int value = result.success() ? 1 : 0;
		if(COMHResult.b == 0){
			if(value == 0){
				throw new COMException(Coroutine.s5109(decode("")), result, null);
			}
			value = c.intFromParameterAt(1);
		}
		return value;
	}
	
	/**
	 * Slot 9; the type-info pointer read back from parameter 1 is wrapped in a new COMITypeInfo.
	 */
	public COMITypeInfo GetTypeInfo() throws COMException{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 9);
		c.addArg(new byte[4]);
		
		if(0 != c.invoke()){
			throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		if(result.success() == false){
			throw new COMException(Coroutine.s5109(decode("")), result, null);
		}
		
		COMITypeInfo typeInfo = new COMITypeInfo();
		typeInfo.setIfPtr(c.intFromParameterAt(1));
		return typeInfo;
	}
	
	/**
	 * Slot 6. Unlike the 4-byte pointer outputs elsewhere, this out buffer holds the 16 bytes of a
	 * GUID, copied back whole from parameter 1.
	 */
	public GUID GetGUID() throws COMException{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 6);
		c.addArg(new byte[16]);
		
		if(0 != c.invoke()){
			throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		if(result.success() == false){
			throw new COMException(Coroutine.s5109(decode("")), result, null);
		}
		byte[] u = c.byteArrayFromParameterAt(1, 16);
		return new GUID(u);
	}

	/**
	 * Slot 7 puts a BSTR pointer in parameter 1. The text is copied into a Java string and the
	 * BSTR is freed here, so callers never hold or release it.
	 */
	public String GetName() throws COMException{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 7);
		c.addArg(new byte[4]);
		
		if(0 != c.invoke()){
			throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		int value = result.success() ? 1 : 0;
		if(COMHResult.b == 0){
			if(value == 0){
				throw new COMException(Coroutine.s5109(decode("")), result, null);
			}
			value = c.intFromParameterAt(1);
		}
		int bstrPtr = value;
		COMBSTR bstr = COMBSTR.fromPtr(bstrPtr);
		String s = bstr.asString();
		bstr.free();
		return s;
	}

	/**
	 * Slot 10 copies a named field of the record at pvRecord into a 16-byte VARIANT. An empty
	 * variant's body serves as the out buffer at parameter 3, and those bytes become the body of a
	 * fresh COMVariant.
	 */
	public COMVariant GetField(int pvRecord, String fieldName) throws COMException{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 10);
		c.addArg(pvRecord);
		c.addArgUnicodeString(fieldName);
		c.addArg(COMVariant.empty().body());
		
		if(0 != c.invoke()){
			throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		if(result.success() == false){
			throw new COMException(Coroutine.s5109(decode("")), result, null);
		}
		COMVariant variant = new COMVariant(0);
		variant.setBody(c.byteArrayFromParameterAt(3, 16));
		return variant;
	}
	
	/**
	 * Slot 12 writes the variant into the named field, and flags picks the put kind (4 or 8
	 * above). A failure message shows flags and pvRecord in hex; for example, flags 4 and pvRecord
	 * 4096 appear as 4 and 1000.
	 */
	public void PutField(int flags, int pvRecord, String fieldName, COMVariant variant) throws COMException{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 12);
		c.addArg(flags);
		c.addArg(pvRecord);
		c.addArgUnicodeString(fieldName);
		c.addArg(variant.body());
		
		if(0 != c.invoke()){
			throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		if(result.success() == false){
			throw new COMException(Coroutine.s5109(decode("")) + Integer.toString(flags, 16) + 
					Coroutine.s5109(decode("")) + Integer.toString(pvRecord, 16) +
					Coroutine.s5109(decode("")) + fieldName +
					Coroutine.s5109(decode("")) + variant +
					Coroutine.s5109(decode("")), result, null);
		}
	}

	public void PutField(int pvRecord, String fieldName, COMVariant variant) throws COMException{
		PutField(INVOKE_PROPERTYPUT, pvRecord, fieldName, variant);
	}
	
	/**
	 * Slot 16 hands back the new record's pointer as the call's own return value rather than as an
	 * HRESULT, so there is no success check. When COMHResult.b is nonzero, 0 is returned.
	 */
	public int RecordCreate() throws COMException{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 16);
		
		int record = 0;
		if(COMHResult.b == 0){
			if(0 != c.invoke()){
				throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
			}
			
			record = c.answerAsInteger();
		}
		return record;
	}
	
	/**
	 * Slot 18 frees a record made by RecordCreate or RecordCreateCopy; the pointer must not be
	 * used afterwards.
	 */
	public void RecordDestroy(int pvRecord) throws COMException{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 18);
		c.addArg(pvRecord);
		
		if(0 != c.invoke()){
			throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		if(result.success() == false){
			throw new COMException(Coroutine.s5109(decode("")), result, null);
		}
	}

	/**
	 * Slot 4 releases the record's field contents in place, without freeing the record memory
	 * itself.
	 */
	public void RecordClear(int pvRecord) throws COMException{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 4);
		c.addArg(pvRecord);
		
		if(0 != c.invoke()){
			throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		if(result.success() == false){
			throw new COMException(Coroutine.s5109(decode("")), result, null);
		}
	}

	/**
	 * Slot 3 passes a 4-byte buffer and returns the int read back from parameter 1, using the same
	 * success-flag pattern as GetSize.
	 */
	public int RecordInit() throws COMException{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 3);
		c.addArg(new byte[4]);
		
		if(0 != c.invoke()){
			throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		int value = result.success() ? 1 : 0;
		if(COMHResult.b == 0){
			if(value == 0){
				throw new COMException(Coroutine.s5109(decode("")), result, null);
			}
			value = c.intFromParameterAt(1);
		}
		return value;
	}

	/**
	 * Slot 17 allocates a copy of the source record; the new pointer comes from parameter 2, after
	 * the source pointer at parameter 1.
	 */
	public int RecordCreateCopy(int pvRecordSource) throws COMException{
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 17);
		c.addArg(pvRecordSource);
		c.addArg(new byte[4]);
		
		if(0 != c.invoke()){
			throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
		}
		
		COMHResult result = new COMHResult(c.answerAsInteger());
		int value = result.success() ? 1 : 0;
		if(COMHResult.b == 0){
			if(value == 0){
				throw new COMException(Coroutine.s5109(decode("")), result, null);
			}
			value = c.intFromParameterAt(2);
		}
		return value;
	}
	
	/**
	 * Pairs this record info with the record pointer in a COMVariant, so that asObject can build
	 * the Java object from it.
	 */
	public Object JavaObjectFromRecord(int pvRecord) throws ClassNotFoundException, COMException, IllegalAccessException, Exception{
		COMVariant variant = new COMVariant(this, pvRecord);
		return variant.asObject();
	}

	// XORs each character with a repeating five-value key
	private static String decode(String s){
		// The key cycles with i % 5, so characters 0, 5 and 10 share the first key and index 7
		// uses the third; because XOR is its own inverse, the same routine maps both ways.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		do{
			int key;
			switch(i % 5){
				case 0:
					key = 50;
					break;
				case 1:
					key = 87;
					break;
				case 2:
					key = 118;
					break;
				case 3:
					key = 126;
					break;
				default:
					key = 45;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}while(i < length);
		return new String(chars);
	}

}
