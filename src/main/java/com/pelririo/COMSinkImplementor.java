package com.pelririo;

public interface COMSinkImplementor
{
	void OnSinkFinalRelease();
}
