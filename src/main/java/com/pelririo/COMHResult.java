/*
 * Holds a 32-bit COM HRESULT in a long and reads its severity bit, facility field and code field.
 * A result is built from a raw value, from severity/facility/code parts, or by one of the factory
 * methods. Several methods branch on the shared static flag. When flag is 0, negative ints are
 * widened to their unsigned 32-bit value, success means bit 31 is clear, and is() compares for
 * equality. getErrorDescription makes one native call with system-message flags and a second call
 * that is given the returned buffer, and toString embeds that text next to the hexadecimal value.
 */
package com.pelririo;

import java.io.Serializable;

public class COMHResult implements Serializable 
{
	/**
	 * When flag is 0, the HRESULT bits sit in the low 32 bits with no sign extension, so a code
	 * such as 0x80004005 is stored as the positive 2147500037.
	 */
	private long value;
	//COM status codes
	public static final long E_UNEXPECTED		= 0x8000FFFFl;
	public static final long E_NOTIMPL			= 0x80004001l;
	public static final long E_NOERROR			= 0x00000000l;
	public static final long E_NOINTERFACE		= 0x80004002l;
	public static final long E_OUTOFMEMORY		= 0x8007000El;
	public static final long E_FAIL				= 0x80004005l;
	public static final long E_POINTER			= 0x80000005l;
	public static final long E_NOCONNECTION		= 0x80004200l;
	public static final long E_CANNOTCONNECT	= 0x80004202l;
	public static final long E_ADVISELIMIT		= 0x80004201l;
	public static final long S_FALSE			= 0x00000001l;
	public static final long S_OK				= 0x00000000l;
	public static final long E_CLASSNOTREG		= 0x80040154l;
	public static final long E_NOAGGREGATION	= 0x80040110l;
	public static final long E_IIDNOTREG		= 0x80040155l;
	public static final long E_SERVER_START_TIMEOUT = 0x8000401El;
	public static final long E_SERVER_EXEC_FAILURE	= 0x80080005l;
	public static final long E_UNAVAILABLE		= 0x800401E3l;
	//common COM errors
	public static final long E_INVALIDARG		= 0x80070057l;
	public static final long E_ACCESSDENIED		= 0x80070005l;
	public static final long E_FIELDNOTFOUND	= 0x80028017l;
	/**
	 * The severity bit of this code is clear, so success() counts it as a success when flag is 0:
	 * 0x00080012 & 0x80000000 is 0.
	 */
	public static final long E_NOTALLINTERFACES	= 0x00080012l;
	public static final long E_CLASSSTRING		= 0x800401f3l;
	public static final long CLASS_E_NOTLICENSED= 0x80040112l;
	public static final long E_APPNOTFOUND		= 0x800401f5l;
	public static final long E_IIDSTRING		= 0x800401f4l;
	//OLE errors
	public static final long E_CALL_REJECTED	= 0x80010001l;
	public static final long E_OBJNOTCONNECTED	= 0x800401fdl;
	public static final long E_SERVERCALL_RETRYLATER = 0x8001010al;
	public static final long E_NOT_INPLACEACTIVE = 0x80040010l;
	public static final long CO_E_NOTINITIALIZED = 0x800401f0l;
	public static final long E_COROUTINEERROR	= 0x80770001l;
	//Invoke/IDispatch errors
	public static final long DISP_E_EXCEPTION	= 0x80020009l;
	public static final long DISP_E_UNKNOWNNAME	= 0x80020006l;	
	public static final long DISP_E_UNKNOWNLCID	= 0x8002000cl;
	public static final long DISP_E_PARAMNOTOPTIONAL = 0x8002000fl;
	public static final long DISP_E_TYPEMISMATCH= 0x80020005l;
	public static final long DISP_E_PARAMNOTFOUND=0x80020004l;
	public static final long DISP_E_OVERFLOW	= 0x8002000al;
	public static final long DISP_E_NONAMEDARGS = 0x80020007l;
	public static final long DISP_E_MEMBERNOTFOUND=0x80020003l;
	public static final long DISP_E_BADVARTYPE	= 0x80020008l;
	public static final long DISP_E_BADPARAMCOUNT=0x8002000el;
	public static final long DISP_E_BADINDEX	= 0x8002000bl;
	public static final long DISP_E_UNKNOWNINTERFACE = 0x80020001l;
	
	//RPC errors
	public static final long RPC_E_DISCONNECTED = 0x80010108l;
	public static final long RPC_S_SERVER_UNAVAILABLE = 0x800706baL;
	public static final long RPC_E_BUSY			= 0x800700aaL;
	public static final long RPC_E_TOO_LATE		= 0x80010119L;
	
	//typelib or type info
	public static final long TYPE_E_LIBNOTREGISTERED= 0x8002801Dl;
	public static final long TYPE_E_INVDATAREAD	= 0x80028018l;
	public static final long TYPE_E_INVALIDID	= 0x800288CFl;
	public static final long TYPE_E_REGISTRYACCESS=0x8002801Cl;
	public static final long TYPE_E_UNKNOWNLCID	= 0x8002802El;
	
	//in-place activation errors
	public static final long INPLACE_E_NOTOOLSPACE = 0x800401A1l;
	
	//facility codes
	public static final int FACILITY_WINDOWS		= 0x0008;
	public static final int FACILITY_STORAGE		= 0x0003;
	public static final int FACILITY_RPC			= 0x0001;
	public static final int FACILITY_SSPI			= 0x0009;
	public static final int FACILITY_WIN32			= 0x0007;
	public static final int FACILITY_CONTROL		= 0x000a;
	public static final int FACILITY_NULL			= 0x0000;
	public static final int FACILITY_INTERNET		= 0x000c;
	public static final int FACILITY_ITF			= 0x0004;
	public static final int FACILITY_DISPATCH		= 0x0002;
	public static final int FACILITY_CERT			= 0x000b;
	public static final int FACILITY_URT			= 0x0013;
	
	/**
	 * Shared by every instance and read by the class-factory classes as well; its value selects
	 * the branch taken in the constructor, success, is, toString, getErrorDescription and the
	 * factory methods.
	 */
	public static int flag;
	public static int b;
	
	public COMHResult(long value) 
	{
		// A negative argument is treated as a sign-extended int and shifted back into unsigned
		// range. For example, the int 0x80004005 arrives as -2147467259, and adding 2^32 gives
		// 2147500037, which is 0x80004005.
		if (0 == flag)
			this.value = value>=0?value:value + (1l<<32);
		else
			this.value = value;
	}

	public COMHResult() 
	{
		this.value = S_OK;
	}
	
	/**
	 * Puts severity in bit 31, facility in bits 16 and up, and errnum in the low bits. errnum is
	 * ORed as a sign-extended int, so it must be non-negative and fit in 16 bits. For example, (1,
	 * 7, 5) gives 0x80070005.
	 */
	public COMHResult(int severe, int facility, int errnum)
	{
		this.value = ((long)severe<<31) | ((long)facility<<16) | errnum;
	}
	
	/**
	 * Fixes the facility to FACILITY_ITF (4), so (1, 0x200) gives 0x80040200.
	 */
	public COMHResult(int severe, int errnum)
	{
		this.value = ((long)severe<<31) | ((long)FACILITY_ITF<<16) | errnum;
	}
	
	/**
	 * For example, the Win32 code 5 becomes 0x80070005, the same value as E_ACCESSDENIED.
	 */
	public static COMHResult FromWin32ErrorCode(int code)
	{
		return new COMHResult(1, FACILITY_WIN32, code);
	}
	
	public static COMHResult CoroutineError()
	{
		return new COMHResult(E_COROUTINEERROR);
	}
	
	public static COMHResult Ok()
	{
		return new COMHResult();
	}
	
	/**
	 * Stores the value exactly as given, without the unsigned adjustment the long constructor
	 * applies, so pass the non-negative 32-bit form.
	 */
	public void setValue(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}
	
	public int getFacility()
	{
		// The mask drops the severity bit and keeps bits 16 to 30. For example, 0x8002000a yields
		// 2, which is FACILITY_DISPATCH.
		return (int)((value & 0x7FFF0000)>>16);
	}
	
	public int getErrorCode()
	{
		// Keeps only the low 16 bits; for example, 0x80070057 yields 0x57, which is 87.
		return (int)(value & 0x0000FFFFl);
	}

	public long value()
	{
		return this.value;
	};
	
	public boolean success() {
		// When flag is 0, only bit 31 decides the result, so S_FALSE (1) counts as a success just
		// as S_OK does.
		return 0 == flag ? (value & 0x80000000l) == 0 : (value & 0x80000000l) != 0;
	}
	
	public String toString()
	{
		// This code is formatted directly, with no message lookup.
		if(getValue() == E_COROUTINEERROR)
			return Coroutine.s5109(xorString(""))+Long.toString(getValue(),16)+Coroutine.s5109(xorString(""));
		String s = null;
		// Any exception from the lookup is swallowed and treated like a missing description, so a
		// failed native call does not propagate out of toString.
		try
		{
			s = getErrorDescription();
		}
		catch(Exception e)
		{
			
		}
		// When flag is 0 and there is no text, only a prefix and the hexadecimal value are
		// returned; otherwise the description is wrapped around the hexadecimal value.
		if(s==null && 0 == flag)
			return Coroutine.s5109(xorString(""))+Long.toString(getValue(),16);
		else if (0 == flag)
			return Coroutine.s5109(xorString(""))+Long.toString(getValue(),16)+Coroutine.s5109(xorString(""))
			+ s + Coroutine.s5109("");
		return s;
	}
	
	public boolean isDispatchException()
	{
		return is(DISP_E_EXCEPTION);
	}
	
	public boolean is(long coded)
	{
		// When flag is 0, the comparison uses the whole stored value, so a result stored through
		// setValue in sign-extended form will not match these positive constants.
		return 0 == flag ? value == coded : value != coded;
	}
	
	public String getErrorDescription() throws COMException
	{
		int FORMAT_MESSAGE_ALLOCATE_BUFFER = 0x00000100;
		int FORMAT_MESSAGE_IGNORE_INSERTS  = 0x00000200;
		int FORMAT_MESSAGE_FROM_STRING     = 0x00000400;
		int FORMAT_MESSAGE_FROM_HMODULE    = 0x00000800;
		int FORMAT_MESSAGE_FROM_SYSTEM     = 0x00001000;
		// The flags ask the system message table to allocate the output buffer itself and to leave
		// inserts unexpanded, which is why the argument list passes 0 for the buffer size and the
		// arguments.
		int dwFlags = FORMAT_MESSAGE_FROM_SYSTEM | FORMAT_MESSAGE_ALLOCATE_BUFFER | FORMAT_MESSAGE_IGNORE_INSERTS;
		Coroutine coFormatMsg = new Coroutine(Coroutine.s5109(xorString("")),
				Coroutine.s5109(xorString("")));
		coFormatMsg.addArg(dwFlags);
		coFormatMsg.addArg(0); //lpSource
		coFormatMsg.addArg((int)(value)); 
		coFormatMsg.addArg(0);
		// This four-byte array receives the pointer to the buffer that the system allocated.
		coFormatMsg.addArg(new byte[4]); //pointer to buffer
		coFormatMsg.addArg(0); //size of buffer
		coFormatMsg.addArg(0); //arguments
		int msgPtr = coFormatMsg.invoke();
		if (0 == flag)
		{
			// A nonzero status from invoke means the native call itself failed, which is separate
			// from the function's own return value. The buffer pointer is read back only after
			// that check.
			if (msgPtr != 0)
				throw COMException.CoroutineInvokeError(coFormatMsg);
			msgPtr = coFormatMsg.intFromParameterAt(4);
		}
		int retval = coFormatMsg.answerAsInteger();
		if (0 == flag)
		{
			// A return of 0 means no text was produced. The OS error 317 only means no message
			// exists for this code; any other error is thrown with a Win32-facility HRESULT built
			// from it, for example error 8 becomes 0x80070008.
			if (retval == 0)
			{
				int lastError = coFormatMsg.lastOsError();
				//317: the system has no message text for this code
				if (lastError != 317)
					throw new COMException(Coroutine.s5109(xorString(""))+lastError, new COMHResult(1,
							FACILITY_WIN32, lastError), null);
				// For a code with no message, URT-facility (0x13) codes get a fixed string and
				// every other code gets null.
				if (getFacility() == FACILITY_URT)
					return Coroutine.s5109(xorString(""));
				return null;
			}
			// The return value is a character count, so it is replaced by the buffer pointer
			// before the string is read.
			retval = msgPtr;
		}
		// The text is copied out before the buffer pointer is passed to the second native call,
		// which must come after this read.
		String s = Coroutine.StringFromPtr(retval);
		Coroutine coLocalFree = new Coroutine(Coroutine.s5109(xorString("")), Coroutine.s5109(xorString("")));
		coLocalFree.addArg(msgPtr);
		if (0 == flag)
		{
			if (coLocalFree.invoke() != 0)
				throw COMException.CoroutineInvokeError(coLocalFree);
			// Line breaks become spaces and the ends are trimmed, so the text fits on the single
			// line that toString builds.
			s = s.replace('\n', ' ').replace('\r', ' ').trim();
		}
		return s;
	}
	
	//XOR-decodes s with a repeating five-value key
	private static String xorString(String s)
	{
		char[] cs = s.toCharArray();
		for(int i=0;i==0||i<cs.length;i++)
			cs[i]=(char)(cs[i]^(i%5==0?117:i%5==1?60:       
		i%5==2?27:i%5==3?74:59));
		return new String(cs);
	}
}
