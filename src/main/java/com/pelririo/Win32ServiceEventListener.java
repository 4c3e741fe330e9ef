package com.pelririo;

public interface Win32ServiceEventListener
{
	void OnServiceControlEvent(Win32ServiceEvent event);
}
