package com.pelririo;

/************************************************************************

	IFILE: NetICorAssembly.java

	Wrapper for a .NET assembly COM interface (reflection).

*************************************************************************/

public class NetICorAssembly extends COMIUnknown {
public final String IID() {
	return Coroutine.s5109(decode(""));
}

public String ToString() throws COMException {
	return (getStringProperty(7, Coroutine.s5109(decode(""))));
}

public String toString() {
	try {
		return (ToString());
	} catch (Exception ex) {
		return (ex.toString());
	}
}

public String GetLocation() throws COMException {
	return (getStringProperty(28, Coroutine.s5109(decode(""))));
}

public String GetCodeBase() throws COMException {
	return (getStringProperty(11, Coroutine.s5109(decode(""))));
}

public String GetFullName() throws COMException {
	return (getStringProperty(15, Coroutine.s5109(decode(""))));
}

public NetICorType[] GetExportedTypes() throws COMException, Exception {
	return getExportedTypesImpl();
}

NetICorType[] getExportedTypesImpl() throws COMException, Exception {
	Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 19);
	c.addArg(new byte[4]);
	if(0 != c.invoke()){
		throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
	}

	COMHResult result = new COMHResult(c.answerAsInteger());
	if(!result.success()){
		throw new COMException(Coroutine.s5109(decode("")), result, null);
	}
	COMSafeArray tmpSArray = new COMSafeArray(c.intFromParameterAt(1));

	COMIUnknown[] arrCOM = (COMIUnknown[]) tmpSArray.AsArray();
	NetICorType[] outArr = new NetICorType[0];
	if(outArr.length == arrCOM.length) { tmpSArray.Destroy(); return outArr; }
	outArr = new NetICorType[arrCOM.length];
	for(int i = 0; i < arrCOM.length; ++i){
		outArr[i] = new NetICorType();
		arrCOM[i].QueryInterface(outArr[i]);
	}
	tmpSArray.Destroy();
	return outArr;
}


private String getStringProperty(int index, String origin)
	throws COMException
{
	Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), index);
	c.addArg(new byte[4]);
	if(0 != c.invoke()){
		throw new COMException(origin + Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
	}


	COMHResult result = new COMHResult(c.answerAsInteger());
	int destBSTR = 0;
	if(result.success())
		destBSTR = c.intFromParameterAt(1);
	else throw new COMException(origin, result, null);

	return COMBSTR.fromPtr(destBSTR).freeOnGC().asString();
}

// Decodes an encoded string constant by XOR-ing each char with a rotating five-value key.
private static String decode(String s) {
	char[] chars = s.toCharArray();
	int length = chars.length;
	int i = 0;
	do {
		int key;
		switch (i % 5) {
			case 0:
				key = 48;
				break;
			case 1:
				key = 92;
				break;
			case 2:
				key = 66;
				break;
			case 3:
				key = 62;
				break;
			default:
				key = 109;
				break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	} while (i < length);
	return new String(chars);
}

}
