package com.pelririo;

/**
 * The Java-representation of the Automation-EXCEPINFO structure, held in a
 * 32-byte buffer, together with copies of its description and source strings.
 */
public class COMExcepInfo {
	/**
	 * The byte-buffer representing a Java-EXCEPINFO structure.
	 */
	byte [] body;
	
	/**
	 * The description String, a copy of the BSTR body.
	 */
	String description;
	
	/**
	 * The source String, a copy of the BSTR body.
	 */
	String source;
	
	public COMExcepInfo() { 
		this.body = new byte[32];
		for (int i = 0; i < body.length; ++i)
			body[i]=0;
		description = null;
		source = null;
	}
	
	public COMExcepInfo(String description, String source, 
						int wCode, int sCode) {
		this();
		setDescription(description);
		setSource(source);
		setWCode(wCode);
		setSCode(sCode);
	}
	
	/**
	 * Creates a Java-wrapper for a Java-EXCEPINFO representation.
	 * This constructor uses its argument as its body instead of creating a new one.
	 */
	public COMExcepInfo(byte [] body) { this.body = body; }
	
	/**
	 * Gets the byte array describing the current content.
	 *
	 * @return the byte array compliant to its value
	 */
	public byte [] body() { return body; }

	/**
	 * Gets the byte array describing the current content.
	 *
	 * @return the byte array compliant to its value
	 */
	public byte [] getBody() { return body; }

	/**
	 * Replaces the internal byte array. This enables the user to
	 * supply its own byte array, which must be 32 bytes long.
	 */
	public COMExcepInfo setBody(byte [] aByteArray) { 
		if (COMHResult.b == 0 && aByteArray == null) throw new RuntimeException(Coroutine.s5109(xorDecode("")));
		if (aByteArray.length == 32) {
			this.body = aByteArray;
			return this;
		}
		throw new RuntimeException(Coroutine.s5109(xorDecode("")));
	}
	
	/**
	 * Attaches the body of this instance to its argument.
	 */
	public void copyTo(COMExcepInfo anExcepInfo) {
		anExcepInfo.attachInfo(body);
	}
	
	/**
	 * Creates a new EXCEPINFO wrapper that has its content of
	 * the given jvDataByteArray. Returns null unless the array
	 * is 32 bytes long.
	 */
	public static COMExcepInfo fromBytes(byte [] jvDataByteArray) {
		if (jvDataByteArray.length != 32) return null;
		COMExcepInfo rv = new COMExcepInfo(jvDataByteArray);
		rv.attachInfo(jvDataByteArray);
		return rv;
	}
	
	/**
	 * Creates a new EXCEPINFO wrapper from the 32 bytes at the given
	 * address.
	 */
	public static COMExcepInfo fromPtr(int jvDataAddress) {
		return fromBytes(Coroutine.byteArrayFromPtr(jvDataAddress, 32));
	}

	/**
	 * Attaches the EXCEPINFO at the given address to this.
	 */
	public void attachInfo(int anAddress) {
		attachInfo(Coroutine.byteArrayFromPtr(anAddress, 32));
	}
	
	/**
	 * Attaches an EXCEPINFO byte array to this. The source and description
	 * BSTRs are copied into Strings and freed.
	 */
	public void attachInfo(byte [] aByteArray) {
		int p1 = aByteArray.length;
		if (COMHResult.b == 0) {
			if (p1 != 32) return;
			body = aByteArray ;
			p1 = Coroutine.getDWORDAtOffset(body, 4);
		}
		Coroutine.setDWORDAtOffset(body, 0, 4);
		if (COMHResult.b == 0) {
			if (p1 != 0) {
				COMBSTR src = COMBSTR.fromPtr(p1);
				setSource(src.asString());
				src.free();
			}
			p1 = Coroutine.getDWORDAtOffset(body, 8);
			Coroutine.setDWORDAtOffset(body, 0, 8);
			if (p1 == 0) return;
		}
		COMBSTR src = COMBSTR.fromPtr(p1);
		setDescription(src.asString());
		src.free();
	}
	
	public int wCode() {
		return Coroutine.getWORDAtOffset(body, 0);
	}
	
	public int sCode() {
		return Coroutine.getDWORDAtOffset(body, 28);
	}

	public byte [] asCoroutineParameter() { return body; }
	
	public String getDescription() { return description; }
	public String getSource() { return source; }
	public void setDescription(String description) { this.description = description; }
	public void setSource(String source) { this.source = source; }
	
	public String toString() {
		return Coroutine.s5109(xorDecode("")) + wCode() + Coroutine.s5109(xorDecode("")) + sCode() +
			Coroutine.s5109(xorDecode("")) + description + Coroutine.s5109(xorDecode("")) + source;
	}
	
	public void setWCode(int i) { Coroutine.setWORDAtOffset(body, (short)i, 0); }
	public void setSCode(int i) { Coroutine.setDWORDAtOffset(body, i, 28); }
 	
	public void setExcepInfoViaPtr(int anAddress) {
		int j = 0;
		for (;;) {
			new Coroutine().intAtPut(anAddress + j*4, 0);
			++j;
			if (COMHResult.b != 0) break;
			if (j < 8) continue;
			new Coroutine().shortAtPut(anAddress + 0, wCode());
			new Coroutine().intAtPut(anAddress + 28, sCode()); // scode
			break;
		}
		String text = description;
		if (COMHResult.b == 0) {
			if (description != null) {
				COMBSTR d = new COMBSTR(description);
				new Coroutine().intAtPut(anAddress + 8, d.detach());
			}
			text = source;
		}
		if (text != null) {
			COMBSTR s = new COMBSTR(source);
			new Coroutine().intAtPut(anAddress + 4, s.detach());
		}
		new Coroutine().logout(Coroutine.s5109(xorDecode("")) + toString(), 144);
	}

	// XORs each character with a repeating five-value key
	private static String xorDecode(String s) {
		char[] c = s.toCharArray();
		int i = 0;
		do {
			switch (i % 5) {
				case 0: c[i] ^= 0x7a; break;
				case 1: c[i] ^= 0x40; break;
				case 2: c[i] ^= 0x60; break;
				case 3: c[i] ^= 0x2d; break;
				default: c[i] ^= 0x53; break;
			}
			++i;
		} while (i < c.length);
		return new String(c);
	}
}
