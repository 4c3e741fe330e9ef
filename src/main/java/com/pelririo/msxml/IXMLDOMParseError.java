/*
 * Wraps a COM dispatch object that reports a parse failure, exposing an error code, a URL, a
 * reason, the source text, and the line, line position and file position as Java getters. Each
 * getter sends Invoke with a fixed dispatch id as an argument-free property get, routed through
 * the AXContainer when one is attached and otherwise to this object. The HRESULT is checked by
 * __J2C_Exception_Handler before the COMVariant result is read as an integer or a string. The
 * constructors set the interface pointer and, when built from a COMIDispatch, the container that
 * all the getters then share.
 */
package com.pelririo.msxml;

import com.pelririo.AXContainer;
import com.pelririo.COMDispParams;
import com.pelririo.COMExcepInfo;
import com.pelririo.COMException;
import com.pelririo.COMHResult;
import com.pelririo.COMIDispatch;
import com.pelririo.COMIUnknown;
import com.pelririo.COMVariant;
import com.pelririo.Coroutine;
import com.pelririo.GUID;

public class IXMLDOMParseError extends COMIDispatch {
	public float _J2C_WIZ_VER() { return 2.54F; }

	/**
	 * Returns on success; otherwise it throws a COMException. The exception carries the
	 * server-supplied description when the code is DISP_E_EXCEPTION, and the hex code in every
	 * other failure case.
	 */
	void __J2C_Exception_Handler(COMHResult hr, COMExcepInfo ei) 
			throws COMException {
		if (hr.success()) return;
		long res = hr.getValue();
		// the server filled in the exception info
		if (res == COMHResult.DISP_E_EXCEPTION)
			throw new COMException(Coroutine.s5109(decodeString(""))+ei.getDescription(), hr, ei);
		// Negative codes have 0x100000000 added before conversion, so they print as eight unsigned
		// hex digits; for example, -1 prints as "ffffffff".
		throw new COMException(Coroutine.s5109(decodeString(""))+Long.toString( (res<0?0x100000000L+res:res), 16 ), hr, null);
	}
	/**
	 * Leaves the interface pointer at zero and the container unset, so the getters have no live
	 * object until another constructor is used.
	 */
	public IXMLDOMParseError() {
		setIfPtr( 0L );
	}
	public IXMLDOMParseError(COMIUnknown pc) {
		setIfPtr( pc.ifPtr() );
	}
	/**
	 * Also copies axcontainer, so calls on this wrapper go through the same container as the
	 * source; the COMIUnknown constructor does not copy it.
	 */
	public IXMLDOMParseError(COMIDispatch dispatch) {
		setIfPtr( dispatch.ifPtr() );
		axcontainer = dispatch.axcontainer;
	}

	/**
	 * All four GUID accessors construct their GUID from a decodeString result passed through
	 * Coroutine.s5109.
	 */
	public static GUID _TypeLibGUID() {
		return new GUID(Coroutine.s5109(decodeString("")));
	}
	public static int _TypeLibMajorVersion() {
		return 3;
	}
	public static int _TypeLibMinorVersion() {
		return 0;
	}
	public static GUID _TypeGUID() {
		return new GUID(Coroutine.s5109(decodeString("")));
	}
	public GUID _TypeLibGUID2() {
		return new GUID(Coroutine.s5109(decodeString("")));
	}
	public GUID _TypeGUID2() {
		return new GUID(Coroutine.s5109(decodeString("")));
	}
	private int toInt(int i) { return i; }
	private int toInt(COMIUnknown o) { return (int)(o.ifPtr()); }

	/**
	 * Reads an integer property; the value is returned only after the HRESULT check passes, so a
	 * failed call never yields a default 0.
	 */
	public int GeterrorCode() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		// With no container, Invoke runs on this object itself. Every getter below makes the same
		// choice.
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(0, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(0, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		return varRetVal.asInteger();
	}

	/**
	 * Reads a string property. The three string getters differ from each other only in the
	 * dispatch id they pass.
	 */
	public String Geturl() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(179, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(179, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		// freeOnGC is called on the returned variant before its BSTR is converted to a Java
		// String.
		return varRetVal.freeOnGC().asBSTR();
	}

	public String Getreason() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(180, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(180, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		return varRetVal.freeOnGC().asBSTR();
	}

	public String GetsrcText() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(181, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(181, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		return varRetVal.freeOnGC().asBSTR();
	}

	/**
	 * Getline, Getlinepos and Getfilepos share this integer-property pattern and differ only in
	 * dispatch id.
	 */
	public int Getline() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(182, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(182, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		return varRetVal.asInteger();
	}

	public int Getlinepos() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(183, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(183, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		return varRetVal.asInteger();
	}

	/**
	 * As with the other integer getters, an error HRESULT raises COMException instead of returning
	 * a position.
	 */
	public int Getfilepos() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(184, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(184, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		return varRetVal.asInteger();
	}

	// XORs every character with a five-byte rolling key
	private static String decodeString( String aString ) {
		char []chars = aString.toCharArray();
		int len = chars.length;
		int i=0;
		do {
			char ch1 = chars[ i ];
			char key;
			// Uses its own five-character key. A string prepared for the decodeString in the
			// node-list class therefore gives different output here. For example, index 4 falls to
			// the default branch and uses key '0'.
			switch( i%5 ) {
				case 0: {
					key = '\t'; // 9 
					break;
				}
				case 1: {
					key = '\34'; // 28 
					break;
				}
				case 2: {
					key = '@'; // 64 
					break;
				}
				case 3: {
					key = ';'; // 59 
					break;
				}
				default: { // others
					key = '0'; // 48 
				}
			}
			// Each character is XORed in place in the copied array, so the input String is left
			// unchanged and the result has the same length.
			chars[ i ] = (char) ( ch1 ^ key );
			i++;
		} while( i < len );
		return new String(chars);
	}
}
