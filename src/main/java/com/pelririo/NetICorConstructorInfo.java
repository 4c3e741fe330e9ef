package com.pelririo;

/************************************************************************

	IFILE: NetICorConstructorInfo.java

	Wrapper for a .NET constructor info COM interface

*************************************************************************/

public class NetICorConstructorInfo extends
	NetICorMethodInfo
{
public final String IID() {
	return Coroutine.s5109(decode(""));
}

public COMVariant Invoke() throws COMException {
	Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 39);
	c.addArg(0);
	c.addArg((new COMVariant()).body());
	if(0 != c.invoke()){
		throw new COMException(getClass().getName() + Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
	}

	COMHResult result = new COMHResult(c.answerAsInteger());
	if(!result.success()){
		throw new COMException(getClass().getName() + Coroutine.s5109(decode("")), result, null);
	}

	return new COMVariant(c.byteArrayFromParameterAt(2, 16));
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
				key = 42;
				break;
			case 1:
				key = 4;
				break;
			case 2:
				key = 67;
				break;
			case 3:
				key = 54;
				break;
			default:
				key = 98;
				break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	} while (i < length);
	return new String(chars);
}

}
