package com.pelririo;

/**
 * A generated dispinterface sink: maps DISPIDs to its vtable slots and builds its dispatch.
 */
public interface COMDispatch2VTable
{
	int DISPID2VTABLE(long dispid);

	COMStdDispatch GetStdDispatch2(Object obj) throws Exception;
}
