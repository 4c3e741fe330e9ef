package com.pelririo;

import java.util.Date;
import java.util.TimeZone;

/**
 * An OLE-Automation VARIANT held in a 16-byte body: its type (vt) in the first two bytes, its
 * value from offset 8.
 */
public class COMVariant
{
	private static final int VT_EMPTY = 0;
	private static final int VT_I4 = 3;
	private static final int VT_R8 = 5;
	private static final int VT_DATE = 7;
	private static final int VT_BSTR = 8;
	private static final int VT_DISPATCH = 9;
	private static final int VT_BOOL = 11;
	private static final int VT_UNKNOWN = 13;
	private static final int VT_RECORD = 36;

	private byte[] body = new byte[16];
	private boolean freeOnGC = false;

	public COMVariant()
	{
	}

	public COMVariant(int value)
	{
		this(VT_I4, value);
	}

	public COMVariant(int vt, int value)
	{
		Coroutine.setWORDAtOffset(body, (short)vt, 0);
		Coroutine.setDWORDAtOffset(body, value, 8);
	}

	public COMVariant(String value)
	{
		this(VT_BSTR, new COMBSTR(value).detach());
	}

	public COMVariant(boolean value)
	{
		this(VT_BOOL, value ? 0xFFFF : 0);
	}

	public COMVariant(COMIRecordInfo recordInfo, int pvRecord)
	{
		this(VT_RECORD, pvRecord);
		Coroutine.setDWORDAtOffset(body, (int)recordInfo.ifPtr(), 12);
	}

	public COMVariant(int d0, int d1, int d2, int d3)
	{
		Coroutine.setDWORDAtOffset(body, d0, 0);
		Coroutine.setDWORDAtOffset(body, d1, 4);
		Coroutine.setDWORDAtOffset(body, d2, 8);
		Coroutine.setDWORDAtOffset(body, d3, 12);
	}

	public COMVariant(byte[] body)
	{
		setBody(body);
	}

	public static COMVariant empty()
	{
		return new COMVariant();
	}

	public static COMVariant newFromPtr(int ptr)
	{
		return new COMVariant(Coroutine.byteArrayFromPtr(ptr, 16));
	}

	public byte[] body()
	{
		return body;
	}

	public COMVariant setBody(byte[] body)
	{
		this.body = body;
		return this;
	}

	private int vt()
	{
		return Coroutine.getWORDAtOffset(body, 0);
	}

	public int asInteger()
	{
		return Coroutine.getDWORDAtOffset(body, 8);
	}

	public boolean asBoolean()
	{
		return Coroutine.getWORDAtOffset(body, 8) != 0;
	}

	public String asBSTR()
	{
		return COMBSTR.fromPtr(asInteger()).asString();
	}

	public COMIDispatch asCOMIDispatch()
	{
		return new COMIDispatch(asInteger());
	}

	public COMIUnknown asCOMIUnknown()
	{
		return new COMIUnknown(asInteger());
	}

	public Object asObject()
	{
		switch (vt()) {
			case VT_I4: return Integer.valueOf(asInteger());
			case VT_R8: return Double.valueOf(Double.longBitsToDouble(Coroutine.getINT64AtOffset(body, 8)));
			case VT_DATE: return VariantTime2JavaDate(Double.longBitsToDouble(Coroutine.getINT64AtOffset(body, 8)));
			case VT_BSTR: return asBSTR();
			case VT_DISPATCH: return asCOMIDispatch();
			case VT_BOOL: return Boolean.valueOf(asBoolean());
			case VT_UNKNOWN: return asCOMIUnknown();
			default: return null;
		}
	}

	public String toString()
	{
		return String.valueOf(asObject());
	}

	// clears the variant, freeing the string or releasing the interface that it holds
	public void free()
	{
		if (vt() == VT_BSTR)
			COMBSTR.fromPtr(asInteger()).free();
		else if ((vt() == VT_DISPATCH || vt() == VT_UNKNOWN) && asInteger() != 0)
			asCOMIUnknown().Release();
		body = new byte[16];
	}

	public COMVariant freeOnGC()
	{
		freeOnGC = true;
		return this;
	}

	protected void finalize()
	{
		if (freeOnGC)
			free();
	}

	// OLE dates count days from 1899-12-30 in local time
	public static double JavaDate2VariantTime(Date date)
	{
		long t = date.getTime();
		return (t + TimeZone.getDefault().getOffset(t)) / 86400000.0 + 25569;
	}

	public static Date VariantTime2JavaDate(double time)
	{
		long t = Math.round((time - 25569) * 86400000.0);
		return new Date(t - TimeZone.getDefault().getOffset(t));
	}
}
