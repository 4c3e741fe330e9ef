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
	private static String xorString(String xorMeString) {
	    char[] theLowerBrainsBrain=xorMeString.toCharArray();
	    int outTheDeviousChamber=0;
	    int youFoundMe=theLowerBrainsBrain.length;
	    do {
	    theLowerBrainsBrain[outTheDeviousChamber]^=(char)(outTheDeviousChamber%5==0?64:outTheDeviousChamber%5==1?120:outTheDeviousChamber%5==2?43:outTheDeviousChamber%5==3?76:54);
	    outTheDeviousChamber++;
	    } while(outTheDeviousChamber<youFoundMe);
	    return new String(theLowerBrainsBrain);
	  }

}
