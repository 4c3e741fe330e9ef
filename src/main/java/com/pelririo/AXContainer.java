package com.pelririo;

import java.awt.Canvas;
import java.awt.Rectangle;

/**
 * The window that hosts an ActiveX control or a document object.
 */
public class AXContainer extends Canvas
{
	private COMIDispatch control;
	private COMIOleDocumentView view;

	public AXContainer(COMIDispatch control)
	{
		this.control = control;
	}

	public COMHResult Invoke(int dispid, int lcid, int flags, COMDispParams params, COMVariant ret, COMExcepInfo info)
	{
		return control.Invoke(dispid, lcid, flags, params, ret, info);
	}

	// shows the view that the document object asks to activate
	public void crdovi(int pView) throws COMException
	{
		view = new COMIOleDocumentView();
		view.setIfPtr(pView);
		view.AddRef();
		view.Show(true);
	}

	public Rectangle _getRealBounds()
	{
		return getBounds();
	}
}
