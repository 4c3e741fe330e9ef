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

	void __J2C_Exception_Handler(COMHResult hr, COMExcepInfo ei) 
			throws COMException {
		boolean sf = hr.success();
		if (sf!=false) return;
		long res = hr.getValue();
		// 0x80020009 (DISP_E_EXCEPTION): the server filled in the exception info
		boolean found = res == COMHResult.DISP_E_EXCEPTION;
		String text;
		String text1;
		String text2;
		if (found) {
			text1 = "";
			text = Coroutine.s5109(decodeString(text1));
			text2 = ei.getDescription();
			COMException comex = new COMException(text+text2, hr, ei);
			throw (comex);
		}
		String text0 = "";
		text1 = Coroutine.s5109(decodeString(text0));
		String text10 = Long.toString( (res<0?0x100000000L+res:res), 16 );
		text2 = text1+text10;
		COMException comex = new COMException(text2, hr, null);
		throw (comex);
	}
	public IXMLDOMParseError() {
		setIfPtr( 0L );
	}
	public IXMLDOMParseError(COMIUnknown pc) {
		setIfPtr( pc.ifPtr() );
	}
	public IXMLDOMParseError(COMIDispatch dispatch) {
		setIfPtr( dispatch.ifPtr() );
		axcontainer = dispatch.axcontainer;
	}

	public static GUID _TypeLibGUID() {
		String text = "";
		String text1 = Coroutine.s5109(decodeString(text));
		return new GUID(text1);
	}
	public static int _TypeLibMajorVersion() {
		int i = 3;
		return i;
	}
	public static int _TypeLibMinorVersion() {
		int i = 0;
		return i;
	}
	public static GUID _TypeGUID() {
		String text = "";
		String text1 = Coroutine.s5109(decodeString(text));
		return new GUID(text1);
	}
	public GUID _TypeLibGUID2() {
		String text = "";
		String text1 = Coroutine.s5109(decodeString(text));
		return new GUID(text1);
	}
	public GUID _TypeGUID2() {
		String text = "";
		String text1 = Coroutine.s5109(decodeString(text));
		return new GUID(text1);
	}
	private int toInt(int i) { return i; }
	private int toInt(COMIUnknown o) { return (int)(o.ifPtr()); }

	public int GeterrorCode() throws COMException {
		COMHResult hr;
		COMDispParams dispparmsArgs = new COMDispParams();
		COMVariant varRetVal = new COMVariant(0);
		COMExcepInfo varExcepInfo = new COMExcepInfo();
		AXContainer container = (AXContainer) axcontainer;
		if (container == null) {
			hr = Invoke(0, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		} else {
			hr = container.Invoke(0, COMIDispatch.defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, dispparmsArgs, varRetVal, varExcepInfo);
		}
		__J2C_Exception_Handler(hr, varExcepInfo);
		int intRet = varRetVal.asInteger();
		return intRet;
	}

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
		String strRet = varRetVal.freeOnGC().asBSTR();
		return strRet;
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
		String strRet = varRetVal.freeOnGC().asBSTR();
		return strRet;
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
		String strRet = varRetVal.freeOnGC().asBSTR();
		return strRet;
	}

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
		int intRet = varRetVal.asInteger();
		return intRet;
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
		int intRet = varRetVal.asInteger();
		return intRet;
	}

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
		int intRet = varRetVal.asInteger();
		return intRet;
	}

	// XORs every character with a five-byte rolling key
	private static String decodeString( String aString ) {
		char []chars = aString.toCharArray();
		int len = chars.length;
		int i=0;
		do {
			char ch1 = chars[ i ];
			char key;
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
			chars[ i ] = (char) ( ch1 ^ key );
			i++;
		} while( i < len );
		return new String(chars);
	}
}
