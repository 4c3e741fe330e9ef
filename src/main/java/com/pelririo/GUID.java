/*
 * Wraps a 16-byte identifier that is built from a braced 38-character string, from raw bytes, from
 * a name lookup or by generating a new one. The three native-backed paths each load arguments into
 * a Coroutine, call invoke, check the integer answer and read the 16-byte buffer back. toString
 * reverses parsing by reading the bytes as a 32-bit value, two 16-bit values and eight single
 * bytes, each printed as hex.
 */
package com.pelririo;

public class GUID
{
	private byte data[]; 
	
	public GUID(String ID)
	{
		this.data = GUID.parse(ID);
	}
	
	public GUID(byte [] ID)
	{
		// The array is stored as given without a length check, so isValid decides later whether it
		// holds exactly 16 bytes.
		this.data = ID;
	}

	public boolean isValid()
	{
		return (this.data != null && this.data.length == 16);
	}

	public static GUID StringToGUID(String val)
	{
		return new GUID(val);
	}
	
	public byte [] bytes() { return this.data; }
	/**
	 * Accepts only a 16-element array and throws otherwise; it returns this so calls can be
	 * chained.
	 */
	public GUID setBody(byte [] arr)
	{
		if (arr!=null && arr.length==16)
			this.data = arr;
		else
			throw new RuntimeException(Coroutine.s5109(decode("")));
		return this;
	}
	
	private static byte [] parse(String val)
	{
		// 0x26 is 38 characters, which must start with '{' and end with '}' at index 0x25;
		// anything else yields null and leaves the GUID invalid.
		if (val.length() != 0x26 || val.charAt(0) != 0x7b || val.charAt(0x25) != 0x7d)
			return null;

		Coroutine cor = new Coroutine(Coroutine.s5109(decode("")),Coroutine.s5109(decode("")));
		cor.addArgUnicodeString(val);
		byte [] b = new byte[16];
		cor.addArg(b);
		
		// Both a nonzero invoke status and a nonzero answer count as failure, so the caller gets
		// null instead of a partly filled buffer.
		if ((0 != cor.invoke()) || (0 != cor.answerAsInteger()))
			return null;

		// Index 1 is the output buffer, because the string was added first as index 0.
		b = cor.byteArrayFromParameterAt(1,16);
		cor.freeArg();
		return b;
	}
	
	private String hex8(int lVal)
	{
		// Widening to long and adding 2^32 maps a negative int to its unsigned value, so -1
		// becomes 0xFFFFFFFF and prints as "ffffffff".
		long val = lVal;
		//Treat the value as unsigned.
		if (val < 0)
			val = 0xFFFFFFFFL + val + 1L;

		String ss = Long.toString(val,16);
		// Left-pads to exactly 8 characters by prefixing 8 minus the digit count characters of a
		// constant, so "1a2b" gets four.
		return (new String(Coroutine.s5109(decode(""))).substring(0, 8-ss.length()) + ss);
	}
	
	private String hex4(int iVal)
	{
		long val = iVal;
		//Treat the value as unsigned.
		if (val < 0)
			val = 0xFFFFL + val + 1L;

		String ss = Long.toString(val,16);
		return (new String(Coroutine.s5109(decode(""))).substring(0, 4-ss.length()) + ss);
	}
	
	private String hex2(int lVal)
	{
		// Zero returns early as a constant, and after the sign fix a byte of -1 becomes 0xFF +
		// (-1) + 1 = 255, which prints as "ff".
		if (lVal==0)
			return Coroutine.s5109(decode(""));

		long val = lVal;
		//Treat the value as unsigned.
		if (val < 0)
			val = 0xFF + val + 1L;

		String s = Long.toString(val,16);
		return (s.length()==1 ? Coroutine.s5109("")+s : s);
	}
	
	public boolean isEqual(GUID other)
	{
		// Two invalid GUIDs never compare equal, even when both hold null.
		if (!this.isValid() || !other.isValid())
			return false;

		for (int i=0; i<this.data.length; i++)
			if (this.data[i] != other.bytes()[i])
				return false;

		return true;
	}

	public String toString()
	{
		if (this.data==null)
			return Coroutine.s5109(decode(""));

		String s = Coroutine.s5109("");
		s += hex8(Coroutine.getDWORDAtOffset(data,0))   + Coroutine.s5109("");
		s += hex4(Coroutine.getWORDAtOffset(data,0x4))  + Coroutine.s5109("");
		s += hex4(Coroutine.getWORDAtOffset(data,0x6))  + Coroutine.s5109("");
		// Bytes 8 to 15 are printed one at a time; a separator follows byte 9, splitting them into
		// groups of two and six.
		for (int i=0x8; i<0x10; i++)
		{
			s += hex2(data[i]);
			if (i==0x9) s += Coroutine.s5109(""); 
		}
		s += Coroutine.s5109("");
		// Upper-casing is done once at the end, because Long.toString gives lower-case hex digits.
		return s.toUpperCase();
	}
	
	public static GUID CLSIDFromProgID(String ProgID) throws COMException
	{
		Coroutine cor = new Coroutine(Coroutine.s5109(decode("")),Coroutine.s5109(decode("")));
		cor.addArgUnicodeString(ProgID);
		byte [] bytes = new byte[16];
		cor.addArg(bytes);
	
		int i = cor.invoke();
		// An invoke failure and a failing result code raise different exceptions, so callers can
		// tell a broken call from a rejected name.
		if (i != 0)
			throw new COMException(COMHResult.CoroutineError());
		COMHResult res = new COMHResult(cor.answerAsInteger());
		if (!res.success())
			throw new COMException(res);
		GUID val = new GUID(cor.byteArrayFromParameterAt(1,16));
		cor.freeArg();
		return val; 
	}
	
	public static GUID GuidGen()  throws COMException
	{
		Coroutine cor = new Coroutine(Coroutine.s5109(decode("")),Coroutine.s5109(decode("")));
		byte [] bytes = new byte[16];
		cor.addArg(bytes);
	
		int i = cor.invoke();
		if (i != 0)
			throw new COMException(Coroutine.s5109(decode("")) + cor.lastError(),
					new COMHResult(), null);
		COMHResult res = new COMHResult(cor.answerAsInteger());
		if (!res.success())
			throw new COMException(Coroutine.s5109(decode("")),res, null);
		// Index 0 is read because the buffer is the only argument here.
		return new GUID(cor.byteArrayFromParameterAt(0,16)); 
	}

	//Reverses the XOR masking of embedded string constants.
	private static String decode(String s)
	{
		// Each character is XORed with one of five keys chosen by its position modulo 5, so the
		// keys repeat every five characters.
		char[] cs = s.toCharArray();
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 24; break;
				case 1: key = 84; break;
				case 2: key = 108; break;
				case 3: key = 61; break;
				default: key = 57; break;
			}
			cs[i] = (char)(cs[i] ^ key);
			i++;
		} while (i < cs.length);
		return new String(cs);
	}
}
