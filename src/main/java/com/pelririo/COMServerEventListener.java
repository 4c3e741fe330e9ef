package com.pelririo;

public interface COMServerEventListener
{
	void OnObjectFinalRelease(COMServerEvent event);

	void OnSinkSetProxyBlanket(COMServerEvent event);

	void OnRegisterEventSink(COMServerEvent event);

	void OnUnregisterEventSink(COMServerEvent event);
}
