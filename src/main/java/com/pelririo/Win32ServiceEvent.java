package com.pelririo;

import java.util.EventObject;

/**
 * A control code sent to a Windows service.
 */
public class Win32ServiceEvent extends EventObject
{
	private int control;

	public Win32ServiceEvent(Win32Service service, int control)
	{
		super(service);
		this.control = control;
	}
}
