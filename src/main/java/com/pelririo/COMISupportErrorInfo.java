package com.pelririo;

/**
 * <b>ISupportErrorInfo</b> JCallback Class.
 */
public class COMISupportErrorInfo extends JCallback {

	public static GUID IID() {
		return new GUID(Coroutine.s5109(xorString("")));
	}

	public int InterfaceSupportsErrorInfo_Impl(int riid, int pInterface) {
		return 0; // S_OK
	}

	public static COMVTable VTable() {

		try {
			COMISupportErrorInfo v = new COMISupportErrorInfo();
			COMVTable vt = new COMVTable();
			vt.addMethod(v, Coroutine.s5109(xorString("")), 2);
			return vt;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// XORs each char with a five-entry repeating key
	private static String xorString(String s) {
	    char[] chars=s.toCharArray();
	    int i=0;
	    int length=chars.length;
	    do {
	    chars[i]^=(char)(i%5==0?64:i%5==1?120:i%5==2?43:i%5==3?76:54);
	    i++;
	    } while(i<length);
	    return new String(chars);
	  }

}
