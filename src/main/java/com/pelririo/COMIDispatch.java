/*
 * Wraps a COM IDispatch interface pointer so Java code can call automation methods and read or
 * write properties by name. Each native call goes through a Coroutine built from the interface
 * pointer and a function number (3, 5 or 6). Arguments are pushed in order, and out-parameters are
 * read back by position. The name-based Invoke and the PropertyGet/PropertyPut helpers first
 * resolve a DISPID through GetIDsOfNames, then call the numeric Invoke; the helpers turn failing
 * HRESULTs into COMException. Invoke, GetIDsOfNames and GetTypeInfoCount record their outcome in
 * lastResult, and Invoke also refreshes lastIDispatchError. The AttachDispatch and
 * AttachToActiveObject methods obtain an object and query it for this interface so that later
 * calls have a pointer to use.
 */
package com.pelririo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class COMIDispatch extends COMIUnknown {
public static int LOCALE_SYSTEM_DEFAULT = 2048;
public static int DISPID_VALUE = 0;
public static int DISPID_UNKNOWN = -1;
public static int DISPID_PROPERTYPUT = -3;
public static int DISPATCH_METHOD = 1;
public static int DISPATCH_PROPERTYGET = 2;
public static int DISPATCH_PROPERTYPUT = 4;
public static int DISPATCH_PROPERTYPUTREF = 8;
public static final long DISP_E_PARAMNOTFOUND = 2147614724L;
/**
 * Static, so one value is shared by every instance; all PropertyGet, PropertyPut and
 * PropertyPutRef overloads resolve names and invoke with it.
 */
public static int defaultLocale = COMIDispatch.LOCALE_SYSTEM_DEFAULT;
/**
 * Replaced by a fresh object on each numeric Invoke with exception info, and filled only when that
 * call returns DISP_E_EXCEPTION.
 */
COMExcepInfo lastIDispatchError = null;
/**
 * Holds the HRESULT of the latest Invoke, GetIDsOfNames or GetTypeInfoCount, including
 * CoroutineError when the native call itself could not run.
 */
COMHResult lastResult = null;
public Object axcontainer;

public final String IID() {
	return Coroutine.s5109(decode(""));
}

/**
 * Because the field is static, this changes the locale used by every instance's property helpers,
 * not just one object.
 */
public static void SetDefaultLocale(int l) {
	defaultLocale = l;
}

public static int GetSystemDefaultLocale() {
	Coroutine cr1 = new Coroutine(
		Coroutine.s5109(decode("")),
		Coroutine.s5109(decode(""))
	);
	// A failed native call yields 0, so callers cannot tell a failure from a locale value of 0.
	if (cr1.invoke() != 0)
		return 0;
	return cr1.answerAsInteger();
}

public COMIDispatch() {
super();
}
        
public COMIDispatch(int _ifPtr) {
    super(_ifPtr);
}

public COMIDispatch(COMIUnknown _ifPtr) {
	super(_ifPtr);
}

public COMIDispatch(COMIDispatch _ifPtr) {
	// The new wrapper takes the other wrapper's interface pointer value, narrowed to int.
	super((int)_ifPtr.ifPtr());
} 

public COMHResult Invoke(
	String pname, // proc name
	int pLCID, // locale id
	int wFlags, // type of name property
	COMDispParams pdx, // args to method/property
	COMVariant ret  // return value
){
	// One-element array used as an out-parameter for the single DISPID.
	int[] pDispIdArray = new int[1];
	COMHResult hr = GetIDOfName(pname, pLCID, pDispIdArray);
	if (!hr.success())
		return hr;
	// Passes no exception-info holder, so details of a DISP_E_EXCEPTION are only reachable through
	// lastIDispatchError().
	return this.Invoke(
			pDispIdArray[0], // id to invoke
			pLCID, // locale id
			wFlags, // type of name property
			pdx, // args to method/property
			ret  // return value
		);
}

public COMHResult Invoke(
	int dispIdMember, // id to invoke
	int pLCID, // locale id
	int wFlags, // type of name property
	COMDispParams pdx, // args to method/property
	COMVariant ret  // return value
){
	return Invoke(dispIdMember, pLCID, wFlags, pdx, ret,null);
}

public COMHResult Invoke(
	String pname,
	int pLCID,
	int wFlags,  
	COMDispParams pdx,
	COMVariant ret,
	COMExcepInfo einfo
) {
	// Same lookup as the five-argument overload; a failed name lookup is returned before anything
	// is invoked, leaving ret and einfo untouched.
	int[] pDispIdArray = new int[1];
	COMHResult hr = GetIDOfName(pname, pLCID, pDispIdArray);
	if (!hr.success())
		return hr;
	return this.Invoke(
			pDispIdArray[0], // id to invoke
			pLCID, // locale id
			wFlags, // type of name property
			pdx, // args to method/property
			ret,  // return value
			einfo
		);
}

public COMHResult Invoke(
	int dispIdMember, // id to invoke
	int pLCID, // locale id
	int wFlags, // type of name property
	COMDispParams pdx, // args to method/property
	COMVariant ret,  // return value
	COMExcepInfo einfo
){
	// Arguments are numbered from 1 in addArg order: 1 DISPID, 2 riid, 3 LCID, 4 flags, 5
	// DISPPARAMS, 6 result VARIANT, 7 exception info, 8 argument-error DWORD. The parameterAt and
	// byteArrayFromParameterAt calls below depend on this order.
	Coroutine cr = Coroutine.BuildCoroutineFromObjectPtr(
			this.ifPtr(),
			6 // function 6 (Invoke)
		);
	cr.addArg(dispIdMember); // DISPID of method
	cr.addArg(new GUID(Coroutine.s5109(decode(""))).bytes()); // reserved riid
	cr.addArg(pLCID); // LCID
	cr.addArg(wFlags); // type of name property
	cr.addArg(pdx.asCoroutineParameter());
	// Empty 16-byte buffer that receives the VARIANT; it is read back from position 6 only on
	// success.
	cr.addArg(new byte[16]); // result (VARIANT)
	// A new object each call keeps exception details from an earlier call from being reported for
	// this one.
	this.lastIDispatchError = new COMExcepInfo();
	cr.addArg(lastIDispatchError.asCoroutineParameter());
	byte[] puArgErr = new byte[4];
	cr.addArg(puArgErr, puArgErr.length);
	int retcode = cr.invoke();
	// When the native call cannot run, the arguments are freed and CoroutineError is returned; ret
	// and einfo are left as they were.
	if (retcode != 0) {
		cr.freeArg();
		return lastResult = COMHResult.CoroutineError();
	}
	else
		retcode = Coroutine.getDWORDAtOffset(
		cr.parameterAt(8).valueAsByteArray(4),
			0
		);
	lastResult = new COMHResult(cr.answerAsInteger());
	// DISP_E_EXCEPTION: the exception info has been filled in
	if (lastResult.getValue() == COMHResult.DISP_E_EXCEPTION) {
		// The same 32 bytes from position 7 are copied into both the stored error and the caller's
		// holder, when one is given.
		lastIDispatchError.attachInfo(cr.byteArrayFromParameterAt(7, 32));
		if (einfo != null)
			einfo.attachInfo(cr.byteArrayFromParameterAt(7, 32));
	}
	// ret is written only on success; on any failing HRESULT it keeps whatever it held before.
	if (lastResult.success())
		ret.setBody(cr.byteArrayFromParameterAt(6, 16));
	// Freed only after every out-parameter has been copied out, since the reads above take their
	// bytes from these arguments.
	cr.freeArg();
	return lastResult;
}

/**
 * i needs at least one element. i[0] is set whenever the native call runs, even if the returned
 * HRESULT is a failure.
 */
public COMHResult GetTypeInfoCount(int[] i) {
	Coroutine cr = Coroutine.BuildCoroutineFromObjectPtr(
			this.ifPtr(),
			3 // function 3 (GetTypeInfoCount)
		);
	cr.addArg(new byte[4], 4); // DWORD
	if (cr.invoke() == 0) {
		int b = Coroutine.getDWORDAtOffset(
				cr.parameterAt(1).valueAsByteArray(4),0 // DWORD
			);
		i[0] = b;
	} else {
		return this.lastResult = COMHResult.CoroutineError();
	}
	return lastResult = new COMHResult(cr.answerAsInteger());
}
    
/**
 * Reports failure through the returned COMHResult instead of throwing; the DISPID lands in
 * _dispIDArray[0].
 */
public COMHResult GetIDOfName(String _name, int _LCID, int[] _dispIDArray) {
	String[] names = new String[1];
	names[0] = _name;
	return GetIDsOfNames(names, _LCID, _dispIDArray);
}


/**
 * Throwing variant: returns the DISPID directly or raises COMException carrying the failing
 * HRESULT.
 */
public int GetIDOfName(String name, int LCID) throws COMException {
	String[] names = new String[1];
	names[0] = name;
	int[] dispId = new int[1];
	COMHResult hr = GetIDsOfNames(names, LCID, dispId);
	if (!hr.success())
		throw new COMException(hr);
	else
		return dispId[0];
}

/**
 * dispIDArray must have at least name.length entries. Each name is turned into a Unicode byte
 * block whose address goes into a pointer table that is passed with the name count.
 */
public COMHResult GetIDsOfNames(String[] name, int LCID, int[] dispIDArray ) {
	Coroutine cr = Coroutine.BuildCoroutineFromObjectPtr(
			this.ifPtr(),
			5 // function 5 (GetIDsOfNames)
		);
	GUID iid_null = new GUID(Coroutine.s5109(decode("")));
	cr.addArg(iid_null.bytes(), iid_null.bytes().length);
	// One 4-byte address per name; for two names the table is 8 bytes, with pointers at offsets 0
	// and 4.
	byte[] b = new byte[4*name.length];
	// Keeps the name buffers referenced until the native call has read them through their
	// addresses.
	ExternalObject eo[] = new ExternalObject[name.length];
	for (int i = 0; i < name.length; i++) {
		byte[] name2;
		name2 = Coroutine.UnicodeStringToByteArray(name[i]);
		eo[i] = new ExternalObject(name2, name2.length);
		Coroutine.setDWORDAtOffset(b, eo[i].getValue(), i*4);
	}
	cr.addArg(b, b.length);
	cr.addArg(name.length);
	cr.addArg(LCID);
	cr.addArg(new byte[4*name.length], 4*name.length);
	// On a native failure, dispIDArray is not written.
	if (cr.invoke() != 0)
		return lastResult = COMHResult.CoroutineError();
	{
		// Position 5 is the DISPID output buffer, 4 bytes per name, decoded in the same order as
		// the names.
		byte[] params = cr.parameterAt(5).valueAsByteArray(4*name.length);
		for (int i = 0; i < name.length; i++)
			dispIDArray[i] = Coroutine.getDWORDAtOffset(params, i*4);
	}
	return lastResult = new COMHResult(cr.answerAsInteger());
}


/**
 * Throws on any failure, so a returned COMHResult always reports success.
 */
public COMHResult PropertyPut
	( 
	String _name,
	COMVariant _value
	)	throws COMException {
	int[] disp = new int[1];
	COMHResult hr = this.GetIDOfName(_name, defaultLocale , disp);
	if (!hr.success())
		throw new COMException(hr);
	COMDispParams dx = new COMDispParams();
	// The new value goes in first, tagged with DISPID_PROPERTYPUT as the named argument that a
	// property put needs.
	dx.addArg(_value,DISPID_PROPERTYPUT);
	// Receives any result of the put, which is then discarded.
	COMVariant vx = new COMVariant(0); // VT_EMPTY
	hr = this.Invoke(
		disp[0],
		defaultLocale,
		DISPATCH_PROPERTYPUT,
		dx,
		vx
	);
	if (!hr.success())
		throw new COMException(hr);
	return hr;
}

public COMHResult PropertyPut
	( 
	String _name,
	COMVariant _aIndex1, 
	COMVariant _value
	)	throws COMException {
	int[] disp = new int[1];
	COMHResult hr = this.GetIDOfName(_name, defaultLocale , disp);
	if (!hr.success())
		throw new COMException(hr);
	COMDispParams dx = new COMDispParams();
	dx.addArg(_value,DISPID_PROPERTYPUT);
	// The index is added after the value, so the value keeps its named-argument slot.
	dx.addArg(_aIndex1);
	COMVariant vx = new COMVariant(0); // VT_EMPTY
	hr = this.Invoke(
		disp[0],
		defaultLocale,
		DISPATCH_PROPERTYPUT,
		dx,
		vx
	);
	if (!hr.success())
		throw new COMException(hr);
	return hr;
}

/**
 * Indexes follow the value in array order; an empty array gives the same call as the two-argument
 * overload.
 */
public COMHResult PropertyPut 
	(
	String _name,
	COMVariant[] _aIndices,
	COMVariant _value
	) throws COMException {
	int[] disp = new int[1];
	COMHResult hr = GetIDOfName(_name, defaultLocale , disp);
	if (!hr.success())
		throw new COMException(hr);
	COMDispParams dx = new COMDispParams();
	dx.addArg(_value,DISPID_PROPERTYPUT);
	for (int kk = 0; kk < _aIndices.length; kk++)
		dx.addArg(_aIndices[kk]);
	COMVariant vx = new COMVariant(0); // VT_EMPTY
	hr = this.Invoke(disp[0],defaultLocale,DISPATCH_PROPERTYPUT,dx,vx);
	if (!hr.success())
		throw new COMException(hr);
	return hr;
}

/**
 * Same as PropertyPut but with DISPATCH_PROPERTYPUTREF, which asks the object to assign by
 * reference.
 */
public COMHResult PropertyPutRef
	(
	String _name,
	COMVariant _value
	) throws COMException {
	int[] disp = new int[1];
	COMHResult hr = GetIDOfName(_name, defaultLocale , disp);
	if (!hr.success())
		throw new COMException(hr);
	COMDispParams dx = new COMDispParams();
	dx.addArg(_value,DISPID_PROPERTYPUT);
	COMVariant vx = new COMVariant(0); // VT_EMPTY
	hr = this.Invoke(disp[0],defaultLocale,DISPATCH_PROPERTYPUTREF,dx,vx);
	if (!hr.success())
		throw new COMException(hr);
	return hr;
}

public COMHResult PropertyPutRef
	(
	String _name,
	COMVariant _aIndex1,
	COMVariant _value
	)throws COMException {
	int[] disp = new int[1];
	COMHResult hr = GetIDOfName(_name, defaultLocale , disp);
	if (!hr.success())
		throw new COMException(hr);
	COMDispParams dx = new COMDispParams();
	dx.addArg(_value,DISPID_PROPERTYPUT);
	dx.addArg(_aIndex1);
	COMVariant vx = new COMVariant(0); // VT_EMPTY
	hr = this.Invoke(disp[0],defaultLocale,DISPATCH_PROPERTYPUTREF,dx,vx);
	if (!hr.success())
		throw new COMException(hr);
	return hr;
}

/**
 * Reads a property with no arguments; the VARIANT filled by Invoke is returned, and any failure
 * throws.
 */
public COMVariant PropertyGet
	(
	String _name
	) throws COMException {
	int[] disp = new int[1];
	COMHResult hr = GetIDOfName(_name, defaultLocale , disp);
	if (!hr.success())
		throw new COMException(hr);
	COMVariant r = new COMVariant(0); // VT_EMPTY
	COMDispParams d = new COMDispParams();
	hr = Invoke(disp[0],
			defaultLocale,
			DISPATCH_PROPERTYGET,
			d,
			r
		);
	if (!hr.success())
		throw new COMException(hr);
	return r;
}

public COMVariant PropertyGet
	(
	String _name,
	COMVariant _aIndex1
	) throws COMException {
	String[] name = new String[1];
	int[] disp = new int[1];
	name[0] = _name;
	// Calls GetIDsOfNames directly with a one-element array, equivalent to GetIDOfName.
	COMHResult hr = GetIDsOfNames(name ,
		defaultLocale ,
		disp
	);
	if (!hr.success())
		throw new COMException(hr);
	COMVariant r = new COMVariant(0); // VT_EMPTY
	COMDispParams d = new COMDispParams();
	d.addArg(_aIndex1);
	hr = Invoke(
		disp[0] ,
		defaultLocale ,
		DISPATCH_PROPERTYGET ,
		d ,
		r
	);
	if (!hr.success())
		throw new COMException(hr);
	return r;
}

public COMVariant PropertyGet
	(
	String _name,
	COMVariant _aIndex1,
	COMVariant _aIndex2
	)throws COMException {
	String[] name = new String[1];
	int[] disp = new int[1];
	name[0] = _name;
	COMHResult hr = GetIDsOfNames(name, defaultLocale, disp);
	if (!hr.success())
		throw new COMException(hr);
	COMVariant r = new COMVariant(0); // VT_EMPTY
	COMDispParams d = new COMDispParams();
	d.addArg(_aIndex1);
	d.addArg(_aIndex2);
	hr = Invoke(
		disp[0],
		defaultLocale,
		DISPATCH_PROPERTYGET,
		d,
		r
	);
	if (!hr.success())
		throw new COMException(hr);
	return r;
}

public COMVariant PropertyGet
	(
	String _name,
	COMVariant[] _aIndices
	)throws COMException {
	String[] name = new String[1];
	int[] disp = new int[1];
	name[0] = _name;
	COMHResult hr = GetIDsOfNames(name, defaultLocale, disp);
	if (!hr.success())
		throw new COMException(hr);
	COMVariant r = new COMVariant(0); // VT_EMPTY
	COMDispParams d = new COMDispParams();
	// Indexes are passed in array order; an empty array matches the single-name overload.
	for (int kk = 0; kk < _aIndices.length; kk++)
		d.addArg(_aIndices[kk]);
	hr = Invoke(
		disp[0],
		defaultLocale,
		DISPATCH_PROPERTYGET,
		d,
		r
	);
	if (!hr.success())
		throw new COMException(hr);
	return r;
}

public COMHResult AttachDispatch(String progId) throws COMException {
	// Defaults to allowing both in-process and local servers.
	return AttachDispatch(progId, COMIClassFactory.INPROC_SERVER | COMIClassFactory.LOCAL_SERVER);
}

public COMHResult AttachDispatch(String progId, int clsContext) throws COMException {
	return AttachDispatch(progId, clsContext, null);
}

public COMHResult AttachDispatch(String progId, int clsContext, String license) throws COMException {
	GUID cid;
	cid = GUID.CLSIDFromProgID(progId);
	// A ProgID that yields no valid CLSID fails with E_CLASSSTRING before any factory is
	// requested.
	if (cid == null || !cid.isValid()) {
		throw new COMException(new COMHResult(COMHResult.E_CLASSSTRING));
	}
	COMIClassFactory cf = COMIClassFactory.CoGetClassObject(cid, clsContext);
	COMIUnknown unk = new COMIUnknown();
	try {
		cf.CreateInstance(unk);
	} 
	catch (COMException e) {
		// CLASS_E_NOTLICENSED: retry through IClassFactory2 with the license key
		boolean t = e.hresult().is(COMHResult.CLASS_E_NOTLICENSED);
		// Only CLASS_E_NOTLICENSED with a license string gets a retry through IClassFactory2;
		// every other failure releases the factory and rethrows.
		if (t && license != null) {
			COMIClassFactory2 cf2 = new COMIClassFactory2();
			try {
				cf.QueryInterface(cf2);
			}
			catch (COMException ee) {
				cf.Release();
				throw ee;
			}
			try {
				cf2.CreateInstanceLic(unk,license);
			}
			catch (COMException ex2) {
				cf.Release();
				throw ex2;
			}
			finally {
				// Runs whether or not CreateInstanceLic succeeds, so the IClassFactory2 reference
				// never outlives this block.
				cf2.Release();
			}
		}
		else {
			cf.Release();
			throw e;
		}
	}
	// The factory is released once on each path: here after success, or in the catch blocks before
	// rethrowing.
	cf.Release();
	try {
	    // Querying fills this wrapper with its own reference, so the temporary IUnknown is
	    // released whether or not the query succeeds.
	    unk.QueryInterface(this);
		unk.Release();
	} catch (COMException ee) {
		unk.Release();
		throw ee;
	}
	return new COMHResult(0L);
}

public COMHResult AttachDispatch(GUID cid, int ctx, String license) throws COMException {
	// Same creation, license retry and release order as the ProgID overload, starting from a known
	// CLSID.
	COMIClassFactory cf = COMIClassFactory.CoGetClassObject(cid, ctx);
	COMIUnknown unk = new COMIUnknown();
	try {
		cf.CreateInstance(unk);
	} 
	catch (COMException e) {
		// CLASS_E_NOTLICENSED: retry through IClassFactory2 with the license key
		boolean t = e.hresult().is(COMHResult.CLASS_E_NOTLICENSED);
		if (t && license != null) {
			COMIClassFactory2 cf2 = new COMIClassFactory2();
			try {
				cf.QueryInterface(cf2);
			}
			catch (COMException ex) {
				cf.Release();
				throw ex;
			}
			try {
				cf2.CreateInstanceLic(unk,license);
			}
			catch (COMException ex2) {
				cf.Release();
				throw ex2;
			}
			finally {
				cf2.Release();
			}
		}
		else {	
			cf.Release();
			throw e;
		}
	}
	cf.Release();
	try {
	    unk.QueryInterface(this);
		unk.Release();
	} catch (COMException e) {
		unk.Release();
		throw e;
	}
	return new COMHResult(0L);
}


public COMHResult AttachDispatch(GUID cid) throws COMException {
	return AttachDispatch(cid, COMIClassFactory.INPROC_SERVER | COMIClassFactory.LOCAL_SERVER);
}

public COMHResult AttachDispatch(GUID cid, int ctx) throws COMException {
	return AttachDispatch(cid, ctx, null);
}

public COMHResult AttachDispatchRemote(GUID cid, String machineName, COMAuthInfo authinfo) throws COMException {
	COMClassObject co = new COMClassObject();
	COMHResult hr;
	// Requests the class object from a remote server on the given machine with the supplied
	// authentication info.
	hr = co.CoGetClassObject(cid, COMIClassFactory.REMOTE_SERVER, machineName, authinfo);
	if (!hr.success())
		throw new COMException(hr);
	COMIUnknown unk = new COMIUnknown();
	hr = co.CreateInstance(unk);
	if (!hr.success()) {
		co.Release();
		throw new COMException(hr);
	}
	co.Release();
	// The query result is checked only after unk is released, so the temporary reference is
	// dropped on both outcomes.
	hr = unk.QueryInterface(this);
	unk.Release();
	if (!hr.success())
		throw new COMException(hr);
	return new COMHResult(0L);
}

public COMExcepInfo lastIDispatchError() {
	return lastIDispatchError;
}

public COMHResult lastResult() {
	return lastResult;
}


public COMHResult AttachToActiveObject(GUID cid) throws COMException {
	COMHResult hr;
	COMIUnknown unk = new COMIUnknown();
	// Attaches to an already running instance instead of creating one, then queries it for this
	// interface.
	hr = unk.AttachToActiveObject(cid);
	if (!hr.success())
		throw new COMException(hr);
	hr = unk.QueryInterface(this);
	unk.Release();
	if (!hr.success())
		throw new COMException(hr);
	return new COMHResult(0L);
}

public COMHResult AttachToActiveObject(String progId) throws COMException {
	GUID cid = COMClassObject.CLSIDFromProgID(progId);
	// An unknown ProgID here throws E_UNEXPECTED, unlike AttachDispatch, which throws
	// E_CLASSSTRING.
	if (cid != null && cid.isValid())
		return AttachToActiveObject(cid);
	else
		throw new COMException(new COMHResult(COMHResult.E_UNEXPECTED));
}

// Hook for subclasses; succeeds without doing anything by default.
protected COMHResult __INVOKE(int id, int flags, TYPEDESC[] args, DispParamHolder[] holder, TYPEDESC returnType, COMVariant ret) throws COMException {
	return COMHResult.Ok();
}


private static void sendMessage(String mess) {
	// Sends one Unicode string, the message with a fixed suffix appended, through a native call
	// whose result is ignored.
	Coroutine cr = new Coroutine(
		Coroutine.s5109(decode("")),
		Coroutine.s5109(decode("")));
	cr.addArgUnicodeString(mess+Coroutine.s5109(decode("")));
	cr.invoke();
}

private void sendStackTrace(Throwable t) {
	// Captures the stack trace text in memory and forwards it through sendMessage.
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	t.printStackTrace(new PrintStream(b));
	COMIDispatch.sendMessage(b.toString());
}

private static String decode(String s) {
	// Works on a copy of the characters and returns a new string of the same length, leaving s
	// unchanged.
	char[] chars = s.toCharArray();
	int k = 0;
	// XOR every character with a five-byte repeating key
	do {
		chars[k] ^= (k % 5 == 0 ? 2 :
			k % 5 == 1 ? 69 :
			k % 5 == 2 ? 57 : k % 5 == 3 ? 123 : 18);
		k++;
	} while (k < chars.length);
	return new String(chars);
}
}
