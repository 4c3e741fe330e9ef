/*
 * Looks up objects registered in the running object table. GetRunningObjectTable gets the table's
 * interface pointer from a native call, and CreateItemMoniker builds a moniker from a delimiter
 * and an item name. GetObject passes that moniker to the table's slot 6 and releases it
 * afterwards. Pointers travel as ints read back from 4-byte out buffers.
 */
package com.pelririo;

public class COMIRunningObjectTable extends COMIUnknown {

	public final String IID(){
		return Coroutine.s5109(decode(""));
	}

	/**
	 * Returns null instead of throwing when the call fails. Only an HRESULT of exactly 0 yields a
	 * table, so positive success codes also give null; the pointer is read from parameter 1, after
	 * the leading 0.
	 */
	public static COMIRunningObjectTable GetRunningObjectTable() {
		Coroutine c = new Coroutine(Coroutine.s5109(decode("")), Coroutine.s5109(decode("")));
		c.addArg(0);
		c.addArg(new byte[4]);
		int hresult = 0;
		if(COMHResult.b == 0){
			if(0 != c.invoke()){
				return null;
			}
			hresult = c.answerAsInteger();
		}
		if(hresult == 0){
			COMIRunningObjectTable table = new COMIRunningObjectTable();
			table.setIfPtr(c.intFromParameterAt(1));
			return table;
		}
		return null;
	}
	
	/**
	 * Returns the raw moniker pointer from parameter 2, which the caller then owns. Every path
	 * except a successful invoke with COMHResult.b at 0 ends in CoroutineInvokeError.
	 */
	public static int CreateItemMoniker(String delimiter, String item) throws COMException{
		int mode = COMHResult.b;
		Coroutine c = new Coroutine(Coroutine.s5109(decode("")), Coroutine.s5109(decode("")));
		c.addArgUnicodeString(delimiter);
		c.addArgUnicodeString(item);
		if (mode == 0)
		{
			c.addArg(new byte[4]);
			if(0 == c.invoke()){
				COMHResult result = new COMHResult(c.answerAsInteger());
				if(result.success() == false){
					throw new COMException(Coroutine.s5109(""), result, null);
				}
				return c.intFromParameterAt(2);
			}
		}
		throw COMException.CoroutineInvokeError(c);
	}
	
	public COMIUnknown GetObject(String delimiter, String item) throws COMException{
		int moniker = CreateItemMoniker(delimiter,item);
		
		//release moniker after the call
		COMIUnknown unknown = new COMIUnknown();
		unknown.setIfPtr(moniker);
		
		// Index 6 is GetObject in the standard IRunningObjectTable method order.
		Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(this.ifPtr(), 6);
		c.addArg(moniker);
		c.addArg(new byte[4]);
		int invokeResult = c.invoke();
		// Release runs before the invoke result is checked, so the moniker is freed on the failure
		// path as well.
		unknown.Release();
		if(0 != invokeResult)
			throw COMException.CoroutineInvokeError(c);

		COMHResult result = new COMHResult(c.answerAsInteger());
		int objectPointer = result.success() ? 1 : 0;
		if(COMHResult.b == 0){
			if(objectPointer == 0){
				throw new COMException(Coroutine.s5109(""), result, null);
			}
			objectPointer = c.intFromParameterAt(2);
		}
		// A zero pointer means no object is registered under the moniker, and the method returns
		// null.
		if(objectPointer == 0){
			return null;
		}
		
		COMIUnknown obj = new COMIUnknown();
		obj.setIfPtr(objectPointer);
		return obj;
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
					key = 88;
					break;
				case 1:
					key = 105;
					break;
				case 2:
					key = 113;
					break;
				case 3:
					key = 50;
					break;
				default:
					key = 50;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}while(i < length);
		return new String(chars);
	}
}
