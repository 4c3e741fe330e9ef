package com.pelririo;

import java.awt.Point;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/************************************************************************

	IFILE: NetICorAppDomain.java

	Wrapper for a .NET application domain COM interface

*************************************************************************/

public class NetICorAppDomain extends NetICorObject {
public final String IID() {
	return Coroutine.s5109(decode(""));
}

public String GetBaseDirectory() throws COMException {
	return _GetBSTR(54, Coroutine.s5109(decode("")));
}

public String GetFriendlyName() throws COMException {
	return _GetBSTR(53, Coroutine.s5109(decode("")));
}

public String GetRelativeSearchPath() throws COMException {
	return _GetBSTR(55, Coroutine.s5109(decode("")));
}

public void AppendPrivatePath(String path) throws COMException {
	appendPrivatePath(path);
}

private void appendPrivatePath(String path) throws COMException{
	Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 58);
	c.addArg((new COMBSTR(path)).freeOnGC().asPtr());
	if(0 != c.invoke()){
		throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
	}
	COMHResult result = new COMHResult(c.answerAsInteger());
	if(!result.success()){
		throw new COMException(Coroutine.s5109(decode("")), result, null);
	}
}

public NetICorAssembly LoadAssembly(String name) throws COMException {
	return loadAssemblyByName(name);
}

private NetICorAssembly loadAssemblyByName(String fullName)
	throws COMException
{
	Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 44);
	c.addArg((new COMBSTR(fullName)).freeOnGC().asPtr());
	c.addArg(new byte[4]);
	if(0 != c.invoke()){
		throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
	}

	COMHResult result = new COMHResult(c.answerAsInteger());
	if(!result.success()){
		throw new COMException(Coroutine.s5109(decode("")), result, null);
	}
	NetICorAssembly outVal = new NetICorAssembly();
	COMIUnknown iUnk = new COMIUnknown(c.intFromParameterAt(2));
	iUnk.QueryInterface(outVal);
	iUnk.Release();
	return outVal;
}

public NetICorAssembly LoadAssembly(byte[] rawAssembly)
	throws COMException, Exception 
{
	return loadAssemblyFromBytes(rawAssembly);
}

private NetICorAssembly loadAssemblyFromBytes(byte[] rawAssembly)
	throws COMException, Exception 
{
	Coroutine cc = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 45);
	COMSafeArray bufSafeArr =  NetICorAppDomain.FromArray(rawAssembly);
	cc.addArg(bufSafeArr.asPtr());
	cc.addArg(new byte[4]);
	if(0 != cc.invoke()){
		bufSafeArr.Destroy();
		throw new COMException(Coroutine.s5109(decode("")) + cc.lastError(), new COMHResult(), null);
	}

	COMHResult resCODE = new COMHResult(cc.answerAsInteger());
	if(!resCODE.success()){
		bufSafeArr.Destroy();
		throw new COMException(Coroutine.s5109(decode("")), resCODE, null);
	}
	NetICorAssembly outAssembly = new NetICorAssembly();
	COMIUnknown iUnk = new COMIUnknown(cc.intFromParameterAt(2));
	iUnk.QueryInterface(outAssembly);
	iUnk.Release();
	bufSafeArr.Destroy();
	return outAssembly;
}

public NetICorAssembly LoadAssemblyFromPath(String path)
	throws COMException, FileNotFoundException, IOException, Exception
{
	return loadAssemblyFromFile(path);
}

private NetICorAssembly loadAssemblyFromFile(String path)
	throws COMException, FileNotFoundException, IOException, Exception
{
	FileInputStream fIn = new FileInputStream(path);
	try {
		byte[] fileBuffer = new byte[fIn.available()];
		fIn.read(fileBuffer);
		return LoadAssembly(fileBuffer);
	} finally {
		fIn.close();
	}
}


public COMIUnknown CreateInstance(String assemblyName, String typeName)
	throws COMException
{
	return createInstanceImpl(assemblyName, typeName);
}

private COMIUnknown createInstanceImpl(String assemblyName, String typeName)
	throws COMException
{

	Coroutine c = Coroutine.BuildCoroutineFromObjectPtr(ifPtr(), 37);
	c.addArg((new COMBSTR(assemblyName)).freeOnGC().asPtr());
	c.addArg((new COMBSTR(typeName)).freeOnGC().asPtr());
	c.addArg(new byte[4]);
	if(0 != c.invoke()){
		throw new COMException(Coroutine.s5109(decode("")) + c.lastError(), new COMHResult(), null);
	}

	COMHResult result = new COMHResult(c.answerAsInteger());
	if(!result.success()){
		throw new COMException(Coroutine.s5109(decode("")), result, null);
	}
	return new COMIUnknown(c.intFromParameterAt(3));
}




static public COMSafeArray FromArray(byte[] b)
	throws COMException, Exception
{
	return toSafeArray(b);
}
static private COMSafeArray toSafeArray(byte[] b)
	throws COMException, Exception
{
	Vector<Point> dims = new Vector<Point>();
	dims.addElement(new Point(b.length, 0));

	int dataPtr = 0;

	COMSafeArray sArray = new COMSafeArray();
	// 17 = VT_UI1 (unsigned byte elements)
	if (sArray.Allocate(17, dims)) 
		dataPtr = sArray.AccessData();
	else throw new COMException(Coroutine.s5109(decode("")), COMHResult.CoroutineError(), null);

	try {
		for (int i = 0; i < b.length; i++) {
			new Coroutine().byteAtPut(dataPtr + i * 1, b[i]);
		}
	} catch (Exception e) {
		sArray.UnaccessData();
		throw e;
	}
	sArray.UnaccessData();
	return sArray;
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
				key = 63;
				break;
			case 1:
				key = 123;
				break;
			case 2:
				key = 6;
				break;
			case 3:
				key = 39;
				break;
			default:
				key = 45;
				break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	} while (i < length);
	return new String(chars);
}
}
