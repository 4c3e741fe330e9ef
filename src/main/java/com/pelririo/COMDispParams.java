package com.pelririo;

import java.util.Vector;

/**
 * The arguments of an IDispatch::Invoke. The first arguments added are the named ones, one for
 * each DISPID given with addName or addArg(variant, dispid).
 */
public class COMDispParams
{
	private Vector<COMVariant> args = new Vector<COMVariant>();
	private Vector<Integer> names = new Vector<Integer>();

	public void addArg(COMVariant arg)
	{
		args.addElement(arg);
	}

	public void addArg(COMVariant arg, int namedDispid)
	{
		addName(namedDispid);
		addArg(arg);
	}

	public void addName(int dispid)
	{
		names.addElement(dispid);
	}

	/**
	 * A DISPPARAMS: the VARIANTs in native memory, the named ones first with their DISPIDs, then
	 * the others last argument first.
	 */
	public byte[] asCoroutineParameter()
	{
		int n = args.size();
		int named = Math.min(names.size(), n);
		byte[] vars = new byte[Math.max(n * 16, 1)];
		byte[] ids = new byte[Math.max(named * 4, 1)];
		for (int i = 0; i < n; i++) {
			int at = i < named ? i : n - 1 - (i - named);
			System.arraycopy(args.elementAt(i).body(), 0, vars, at * 16, 16);
		}
		for (int i = 0; i < named; i++)
			Coroutine.setDWORDAtOffset(ids, names.elementAt(i), i * 4);
		byte[] dp = new byte[16];
		Coroutine.setDWORDAtOffset(dp, n == 0 ? 0 : new ExternalObject(vars, vars.length).getValue(), 0);
		Coroutine.setDWORDAtOffset(dp, named == 0 ? 0 : new ExternalObject(ids, ids.length).getValue(), 4);
		Coroutine.setDWORDAtOffset(dp, n, 8);
		Coroutine.setDWORDAtOffset(dp, named, 12);
		return dp;
	}
}
