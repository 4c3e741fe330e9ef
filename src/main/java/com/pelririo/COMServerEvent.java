package com.pelririo;

import java.util.EventObject;

/**
 * An event of a COM server: its source and what it concerns.
 */
public class COMServerEvent extends EventObject
{
	private Object detail;

	public COMServerEvent(Object source, Object detail)
	{
		super(source);
		this.detail = detail;
	}
}
