/*
 * Provides a Java implementation of a service-provider callback. VTable registers
 * QueryService_Impl in a COMVTable, and each query is logged through report and then refused.
 */
package com.pelririo;

public class COMIServiceProvider extends JCallback {

	public static GUID IID(){
		return new GUID(Coroutine.s5109(decode("")));
	}

	/**
	 * Reads the 16-byte service and interface GUIDs through their pointers and logs them. It
	 * always returns E_NOINTERFACE and never writes to pointerObject.
	 */
	public int QueryService_Impl(int me, int pointerGuidService, int pointerIid, int pointerObject){
		byte[] guidService = Coroutine.byteArrayFromPtr(pointerGuidService, 16);
		GUID service = new GUID(guidService);
		
		byte[] guidIid = Coroutine.byteArrayFromPtr(pointerIid, 16);
		GUID iid = new GUID(guidIid);
	
		report(Coroutine.s5109(decode("")) + service + Coroutine.s5109("") + iid + Coroutine.s5109(""));
		return (int)COMHResult.E_NOINTERFACE;
	}
	
	/**
	 * The 4 equals the number of int parameters QueryService_Impl takes. Any exception is printed
	 * and results in a null table.
	 */
	public static COMVTable VTable() {
		try{
			COMIServiceProvider me = new COMIServiceProvider();
			
			COMVTable vTable = new COMVTable();
			vTable.addMethod(me, Coroutine.s5109(decode("")), 4);
			return vTable;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	private static void report(String text){
		Coroutine c = new Coroutine(Coroutine.s5109(decode("")), Coroutine.s5109(decode("")));
		c.addArgUnicodeString(text + Coroutine.s5109(decode("")));
		// The invoke result is ignored, so a failed log never affects the query.
		c.invoke();
	}

	// XORs each character with a repeating five-value key
	private static String decode(String s){
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		do{
			int key;
			switch(i % 5){
				case 0:
					key = 26;
					break;
				case 1:
					key = 60;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 101;
					break;
				default:
					key = 78;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}while(i < length);
		return new String(chars);
	}

}
