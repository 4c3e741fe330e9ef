package com.pelririo;

/************************************************************************

	IFILE: NetICorMethodInfo.java

	Base wrapper for .NET method info COM interfaces

*************************************************************************/


public class NetICorMethodInfo extends NetICorObject {

public String IID() {
	return Coroutine.s5109(decode(""));
}

public boolean IsPublic() throws COMException {
	return _Is(24, Coroutine.s5109(decode("")));
}

public boolean IsPrivate() throws COMException {
	return _Is(25, Coroutine.s5109(decode("")));
}

public boolean IsFamily() throws COMException {
	return _Is(26, Coroutine.s5109(decode("")));
}

public boolean IsAssembly() throws COMException {
	return _Is(27, Coroutine.s5109(decode("")));
}

public boolean IsFamilyAndAssembly() throws COMException {
	return _Is(28, Coroutine.s5109(decode("")));
}

public boolean IsFamilyOrAssembly() throws COMException {
	return _Is(29, Coroutine.s5109(decode("")));
}

public boolean IsStatic() throws COMException {
	return _Is(30, Coroutine.s5109(decode("")));
}

public boolean IsFinal() throws COMException {
	return _Is(31, Coroutine.s5109(decode("")));
}

public boolean IsVirtual() throws COMException {
	return _Is(32, Coroutine.s5109(decode("")));
}

public boolean IsHideBySig() throws COMException {
	return _Is(33, Coroutine.s5109(decode("")));
}

public boolean IsAbstract() throws COMException {
	return _Is(34, Coroutine.s5109(decode("")));
}

public boolean IsSpecialName() throws COMException {
	return _Is(35, Coroutine.s5109(decode("")));
}

public boolean IsConstructor() throws COMException {
	return _Is(36, Coroutine.s5109(decode("")));
}

public NetICorType GetReturnType() throws COMException {
	return getReturnTypeImpl();
}

private NetICorType getReturnTypeImpl() throws COMException {
	Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 38);
	c.addArg(new byte[4]);
	if(0 != c.invoke()){
		throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
	}

	COMHResult result = new COMHResult(c.answerAsInteger());
	if(!result.success()){
		throw new COMException(Coroutine.s5109(decode("")), result, null);
	}

	COMIUnknown returnType = new COMIUnknown(c.intFromParameterAt(1));
	NetICorType type = new NetICorType();
	returnType.QueryInterface(type);
	returnType.Release();
	return type;	
}

public NetICorParameterInfo[] GetParameters() throws COMException, Exception {
	return getParametersImpl();
}

private NetICorParameterInfo[] getParametersImpl() throws COMException, Exception {
	Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 18);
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
	NetICorParameterInfo[] outArr = new NetICorParameterInfo[0];
	if(outArr.length == arrCOM.length) { tmpSArray.Destroy(); return outArr; }
	outArr = new NetICorParameterInfo[arrCOM.length];
	for(int i = 0; i < arrCOM.length; ++i){
		outArr[i] = new NetICorParameterInfo();
		arrCOM[i].QueryInterface(outArr[i]);
	}
	tmpSArray.Destroy();
	return outArr;
}
public COMVariant Invoke(COMVariant obj, COMSafeArray parameters)
	throws COMException, Exception
{
	return invokeImpl(obj, parameters);
}

private COMVariant invokeImpl(COMVariant obj, COMSafeArray parameters)
	throws COMException, Exception
{
	Coroutine cc = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 37);
	cc.addArgByValue(obj.body());
	cc.addArg(parameters.asPtr());
	cc.addArg(new byte[16]);
	if(0 != cc.invoke()){
		throw new COMException(Coroutine.s5109(decode("")) + cc.lastError(), new COMHResult(), null);
	}

	COMHResult result = new COMHResult(cc.answerAsInteger());
	int destBSTR = 0;
	if(result.success())
		destBSTR = cc.intFromParameterAt(5);
	else throw new COMException(Coroutine.s5109(decode("")), result, null);

	byte[] comVar = cc.byteArrayFromParameterAt(6, 16);
	COMVariant ret = new COMVariant();
	ret.setBody(comVar);
	return ret;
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
				key = 13;
				break;
			case 1:
				key = 8;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 123;
				break;
			default:
				key = 77;
				break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	} while (i < length);
	return new String(chars);
}

}
