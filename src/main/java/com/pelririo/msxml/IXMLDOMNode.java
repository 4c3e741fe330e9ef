/*
 * Exposes an XML DOM node that lives behind a COM IDispatch pointer as ordinary Java calls. Each
 * public getter, setter or method builds a COMDispParams, calls Invoke with a fixed DISPID and
 * dispatch kind, and passes the returned HRESULT and COMExcepInfo to __J2C_Exception_Handler,
 * which either returns or throws COMException. Only after that check is the result variant turned
 * into a String, int, boolean, raw COMVariant, or a new node, node list or document wrapper.
 * Invoke goes through this object's own interface pointer when the inherited axcontainer field is
 * null, and through that AXContainer otherwise; wrappers built from results copy the container, so
 * they route calls the same way. String arguments get their own variants, which are freed once
 * Invoke has returned.
 */
package com.pelririo.msxml;

import com.pelririo.AXContainer;
import com.pelririo.COMDispParams;
import com.pelririo.COMExcepInfo;
import com.pelririo.COMException;
import com.pelririo.COMHResult;
import com.pelririo.COMIDispatch;
import com.pelririo.COMIUnknown;
import com.pelririo.COMVariant;
import com.pelririo.Coroutine;
import com.pelririo.ExternalObject;
import com.pelririo.GUID;

/**
 * Extends COMIDispatch, so setIfPtr, ifPtr, the axcontainer field, defaultLocale and the Invoke
 * used when there is no container are all inherited. Each DOM property or method of the node maps
 * to one DISPID; a getter and a setter of the same property share it, for example 3 for nodeValue
 * and 24 for text.
 */
public class IXMLDOMNode extends COMIDispatch
{
  public float _J2C_WIZ_VER() { return 2.54F; }

  /**
   * Only one path returns normally: a successful HRESULT while the flag read from
   * IXMLDOMNodeList.c is zero. Every other path ends in a throw, so callers may read retVal right
   * after this call returns.
   */
  void __J2C_Exception_Handler(COMHResult hresult, COMExcepInfo info) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    // status starts as 1 for success and 0 for failure, and is then reused to hold the rank of a
    // failing code.
    int status = hresult.success() ? 1 : 0;
    if (flag == 0)
    {
      if (status != 0)
        return;
      // Only failures reach this point. Their value is ranked against DISP_E_EXCEPTION: below it
      // gives -1, equal gives 0 and above gives 1, and only rank 0 takes the description branch.
      long value = hresult.getValue();
      // 0x80020009 (DISP_E_EXCEPTION) carries a description from the server
      status = value < COMHResult.DISP_E_EXCEPTION ? -1 : value == COMHResult.DISP_E_EXCEPTION ? 0 : 1;
    }
    if (status == 0)
    {
      // The message is the prefix from Coroutine.s5109 followed by the server's description text,
      // and the COMExcepInfo is attached so a catcher can read the full record.
      COMException exception = new COMException(new StringBuffer().append(Coroutine.s5109(decode(""))).append(info.getDescription()).toString(), hresult, info);
      if (flag == 0)
        throw exception;
    }
    // A negative value is moved into the unsigned 32-bit range before hex formatting. For example,
    // getValue() == -2147024809 gives 4294967296 - 2147024809 = 2147942487, printed as 80070057. A
    // non-negative value is printed unchanged. No COMExcepInfo is attached on this branch, only
    // the HRESULT.
    COMException exception = new COMException(new StringBuffer().append(Coroutine.s5109(decode(""))).append(Long.toString((hresult.getValue() < 0L ? 4294967296L + hresult.getValue() : hresult.getValue()), 16)).toString(), hresult, null);
    throw exception;
  }

  /**
   * Starts with interface pointer 0 and sets no container.
   */
  public IXMLDOMNode()
  {
    setIfPtr(0L);
  }

  /**
   * Adopts the raw interface pointer of any COMIUnknown. The axcontainer field is not copied here.
   */
  public IXMLDOMNode(COMIUnknown unknown) {
    setIfPtr(unknown.ifPtr());
  }

  /**
   * Copies both the interface pointer and the container, so the new wrapper routes Invoke the same
   * way as the dispatch it came from. Every node result below is wrapped through this constructor.
   */
  public IXMLDOMNode(COMIDispatch dispatch) {
    setIfPtr(dispatch.ifPtr());
    this.axcontainer = dispatch.axcontainer;
  }

  /**
   * Type library identity that goes with the 3.0 version pair below. A new GUID is built on every
   * call from the string that decode and Coroutine.s5109 return.
   */
  public static GUID _TypeLibGUID() {
    return new GUID(Coroutine.s5109(decode("")));
  }

  /**
   * Major version of the type library; the minor version below is 0, giving 3.0.
   */
  public static int _TypeLibMajorVersion() {
    return 3;
  }

  public static int _TypeLibMinorVersion() {
    return 0;
  }

  /**
   * Interface GUID of the node type, built fresh on each call in the same way as the library GUID.
   */
  public static GUID _TypeGUID() {
    return new GUID(Coroutine.s5109(decode("")));
  }
  /**
   * Instance counterparts of the two static GUID lookups, built through the same decode and
   * Coroutine.s5109 path so they can be reached through an object reference.
   */
  public GUID _TypeLibGUID2() { return new GUID(Coroutine.s5109(decode(""))); } 
  public GUID _TypeGUID2() { return new GUID(Coroutine.s5109(decode(""))); } 

  private int identity(int value) { return value; } 
  private int ptrOf(COMIUnknown unknown) { return (int)unknown.ifPtr(); }

  /**
   * Reads property DISPID 2 with DISPATCH_PROPERTYGET and an empty argument list. The HRESULT is
   * checked before retVal is read, so a failed call throws instead of converting an unfilled
   * variant.
   */
  public String GetnodeName()
    throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    // The cast means a non-null axcontainer of any other type fails here with ClassCastException,
    // before any call is made.
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      // With no container, the inherited Invoke runs on this object's interface pointer. With a
      // container, it receives the same DISPID, locale, flags and buffers, and every other method
      // repeats this routing.
      if (target == null)
      {
        hresult = Invoke(2, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(2, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(2, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(2, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    // This must come before the conversion on the next line, because the handler is the only place
    // a failing HRESULT becomes an exception.
    __J2C_Exception_Handler(hresult, excepInfo);
    // The result variant is marked with freeOnGC, then asBSTR turns its string into a Java String.
    return retVal.freeOnGC().asBSTR();
  }

  /**
   * Reads DISPID 3 as a property get and returns the result variant itself. Unlike the string
   * getters, it is not marked freeOnGC, so the caller gets whatever variant type the node value
   * has.
   */
  public COMVariant GetnodeValue() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(3, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(3, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(3, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(3, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal;
  }

  /**
   * Writes DISPID 3 with DISPATCH_PROPERTYPUT. IDispatch property puts need the single named
   * argument DISPID_PROPERTYPUT, which is why it is registered before the value. The caller's
   * variant is not freed by this method.
   */
  public void SetnodeValue(COMVariant value) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    params.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] objects = new ExternalObject[1];
    int j = 0;
    while (true)
    {
      if (j < 1)
      {
        objects[j] = null;
        j++;
        if (flag != 0)
          break;
        continue;
      }
      // Reached on the loop's second pass, after the single slot has been cleared. params then
      // holds the named-argument marker and exactly one value.
      params.addArg(value);
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(3, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(3, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(3, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(3, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
    // Nothing is read from retVal after a put; only the HRESULT decides whether the call returns
    // or throws.
    __J2C_Exception_Handler(hresult, excepInfo);
  }

  /**
   * Reads DISPID 4 as a property get and converts the result with asInteger, so the node type
   * arrives as a plain int.
   */
  public int GetnodeType() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(4, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(4, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(4, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(4, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.asInteger();
  }

  /**
   * Reads DISPID 6 and wraps the returned dispatch as a node through the copying constructor.
   */
  public IXMLDOMNode GetparentNode() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(6, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(6, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(6, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(6, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNode(retVal.asCOMIDispatch());
  }

  /**
   * Reads DISPID 7 and wraps the returned dispatch as an IXMLDOMNodeList instead of a node.
   */
  public IXMLDOMNodeList GetchildNodes() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(7, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(7, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(7, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(7, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNodeList(retVal.asCOMIDispatch());
  }

  /**
   * Reads DISPID 8 and wraps the returned dispatch as a node; the last child below differs only in
   * using DISPID 9.
   */
  public IXMLDOMNode GetfirstChild() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(8, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(8, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(8, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(8, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNode(retVal.asCOMIDispatch());
  }

  /**
   * Reads DISPID 9 with the same routing, error check and node wrapping as the first child getter.
   */
  public IXMLDOMNode GetlastChild() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(9, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(9, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(9, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(9, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNode(retVal.asCOMIDispatch());
  }

  /**
   * Reads DISPID 10 and wraps the result as a node; the next sibling getter below uses DISPID 11.
   */
  public IXMLDOMNode GetpreviousSibling() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(10, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(10, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(10, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(10, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNode(retVal.asCOMIDispatch());
  }

  /**
   * Reads DISPID 11 and wraps the returned dispatch as a node after the HRESULT check.
   */
  public IXMLDOMNode GetnextSibling() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(11, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(11, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(11, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(11, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNode(retVal.asCOMIDispatch());
  }

  /**
   * Reads DISPID 12 but returns the bare COMIDispatch from the variant without a typed wrapper, so
   * callers must wrap or invoke it themselves.
   */
  public COMIDispatch Getattributes()
    throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(12, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(12, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(12, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(12, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.asCOMIDispatch();
  }

  /**
   * Calls DISPID 13 as DISPATCH_METHOD. newChild travels as a variant of type 9, which is
   * VT_DISPATCH, built from its interface pointer, while refChild is passed as the caller's
   * variant. A null newChild fails with NullPointerException at ifPtr before any call is made.
   */
  public IXMLDOMNode insertBefore(IXMLDOMNode newChild, COMVariant refChild) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    ExternalObject[] objects = new ExternalObject[2];
    int j = 0;
    while (true)
    {
      if (j < 2)
      {
        objects[j] = null;
        j++;
        if (flag != 0)
          break;
        continue;
      }
      // The order of addArg calls sets the argument list: newChild first, then refChild.
      params.addArg(new COMVariant(9, (int)newChild.ifPtr()));
      params.addArg(refChild);
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(13, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(13, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(13, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(13, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNode(retVal.asCOMIDispatch());
  }

  /**
   * Calls DISPID 14 as a method, with newChild and then oldChild, each sent as a VT_DISPATCH
   * variant of its interface pointer. The returned dispatch is wrapped as a node.
   */
  public IXMLDOMNode replaceChild(IXMLDOMNode newChild, IXMLDOMNode oldChild) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    ExternalObject[] objects = new ExternalObject[2];
    int j = 0;
    while (true)
    {
      if (j < 2)
      {
        objects[j] = null;
        j++;
        if (flag != 0)
          break;
        continue;
      }
      params.addArg(new COMVariant(9, (int)newChild.ifPtr()));
      params.addArg(new COMVariant(9, (int)oldChild.ifPtr()));
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(14, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(14, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(14, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(14, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNode(retVal.asCOMIDispatch());
  }

  /**
   * Calls DISPID 15 as a method with the node to remove as its one VT_DISPATCH argument, and wraps
   * the result as a node.
   */
  public IXMLDOMNode removeChild(IXMLDOMNode node) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    ExternalObject[] objects = new ExternalObject[1];
    int j = 0;
    while (true)
    {
      if (j < 1)
      {
        objects[j] = null;
        j++;
        if (flag != 0)
          break;
        continue;
      }
      params.addArg(new COMVariant(9, (int)node.ifPtr()));
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(15, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(15, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(15, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(15, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNode(retVal.asCOMIDispatch());
  }

  /**
   * Calls DISPID 16 as a method with one VT_DISPATCH argument built from the node's pointer, and
   * wraps the returned dispatch.
   */
  public IXMLDOMNode appendChild(IXMLDOMNode node) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    ExternalObject[] objects = new ExternalObject[1];
    int j = 0;
    while (true)
    {
      if (j < 1)
      {
        objects[j] = null;
        j++;
        if (flag != 0)
          break;
        continue;
      }
      params.addArg(new COMVariant(9, (int)node.ifPtr()));
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(16, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(16, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(16, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(16, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNode(retVal.asCOMIDispatch());
  }

  /**
   * Invoked as DISPATCH_METHOD on DISPID 17 rather than as a property get, with no arguments. The
   * result is read with asBoolean.
   */
  public boolean hasChildNodes()
    throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(17, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(17, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(17, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(17, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.asBoolean();
  }

  /**
   * Reads DISPID 18 and wraps the returned dispatch as an IXMLDOMDocument.
   */
  public IXMLDOMDocument GetownerDocument() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(18, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(18, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(18, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(18, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMDocument(retVal.asCOMIDispatch());
  }

  /**
   * Calls DISPID 19 as a method. The deep flag goes in as a boolean COMVariant and is the only
   * argument.
   */
  public IXMLDOMNode cloneNode(boolean deep) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    ExternalObject[] objects = new ExternalObject[1];
    int j = 0;
    while (true)
    {
      if (j < 1)
      {
        objects[j] = null;
        j++;
        if (flag != 0)
          break;
        continue;
      }
      params.addArg(new COMVariant(deep));
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(19, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(19, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(19, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(19, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNode(retVal.asCOMIDispatch());
  }

  /**
   * Reads DISPID 21 and returns the string through freeOnGC and asBSTR, like the other string
   * getters.
   */
  public String GetnodeTypeString() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(21, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(21, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(21, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(21, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.freeOnGC().asBSTR();
  }

  /**
   * Reads DISPID 24, the same DISPID that Settext writes, and returns it as a Java String.
   */
  public String Gettext() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(24, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(24, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(24, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(24, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.freeOnGC().asBSTR();
  }

  /**
   * Writes DISPID 24 as a property put. The string is wrapped in a variant held in a one-slot
   * array, so it can be freed after Invoke; a null string sends a null BSTR instead and leaves
   * nothing to free.
   */
  public void Settext(String text) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    params.addName(COMIDispatch.DISPID_PROPERTYPUT);
    COMVariant[] variants = new COMVariant[1];
    int j = 0;
    // Clears the single holder slot. On the paths that end in a free, a non-null holder means a
    // variant was created for the argument.
    while (j < 1)
    {
      variants[j] = null;
      j++;
      if (flag != 0)
        break;
    }
    ExternalObject[] objects = new ExternalObject[1];
    int k = 0;
    while (true)
    {
      buildArg:
      {
        // The first pass only clears objects[0] and loops again. The second pass falls through to
        // the argument choice below.
        if (k < 1)
        {
          objects[k] = null;
          k++;
          if (flag != 0)
            break buildArg;
          continue;
        }
        // a null string is passed as an empty BSTR
        if (text == null)
        {
          params.addArg(new COMVariant(8, 0));
          variants[0] = null;
          // This unlabeled break leaves the enclosing while loop, not the buildArg block, so the
          // shared addArg after the block is skipped and params holds only the type 8 (VT_BSTR)
          // variant with pointer 0.
          if (flag == 0)
            break;
        }
        // A non-null string gets its own variant, kept in the holder so that it is added right
        // after the block and freed after the call.
        variants[0] = new COMVariant(text);
      }
      params.addArg(variants[0]);
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(24, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(24, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(24, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(24, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
    // The free comes after Invoke, because the callee reads the argument during the call, and
    // before the handler, because a throw there would otherwise skip it.
    if ((flag == 0) && (variants[0] != null)) variants[0].free();
    __J2C_Exception_Handler(hresult, excepInfo);
  }

  /**
   * Reads DISPID 22 as a property get and converts the result with asBoolean.
   */
  public boolean Getspecified() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(22, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(22, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(22, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(22, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.asBoolean();
  }

  /**
   * Reads DISPID 23 and wraps the returned dispatch as a node through the copying constructor.
   */
  public IXMLDOMNode Getdefinition()
    throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(23, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(23, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(23, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(23, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNode(retVal.asCOMIDispatch());
  }

  /**
   * Reads DISPID 25 and returns the raw variant, not marked freeOnGC, so its type depends on the
   * node's typed value.
   */
  public COMVariant GetnodeTypedValue() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(25, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(25, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(25, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(25, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal;
  }

  /**
   * Writes DISPID 25 as a property put, with the DISPID_PROPERTYPUT named argument and the
   * caller's variant, which is not freed here.
   */
  public void SetnodeTypedValue(COMVariant value)
    throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    params.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] objects = new ExternalObject[1];
    int j = 0;
    while (true)
    {
      if (j < 1)
      {
        objects[j] = null;
        j++;
        if (flag != 0)
          break;
        continue;
      }
      params.addArg(value);
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(25, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(25, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(25, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(25, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
  }

  /**
   * Reads DISPID 26 as a raw variant rather than a String, so the caller gets whatever variant
   * type the property has.
   */
  public COMVariant GetdataType() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(26, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(26, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(26, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(26, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal;
  }

  /**
   * Writes DISPID 26 with the same null handling as Settext. A null name is sent as a VT_BSTR
   * variant with pointer 0, and a non-null name gets a variant that is freed after Invoke.
   */
  public void SetdataType(String dataType) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    params.addName(COMIDispatch.DISPID_PROPERTYPUT);
    COMVariant[] variants = new COMVariant[1];
    int j = 0;
    while (j < 1)
    {
      variants[j] = null;
      j++;
      if (flag != 0)
        break;
    }
    ExternalObject[] objects = new ExternalObject[1];
    int k = 0;
    while (true)
    {
      buildArg:
      {
        if (k < 1)
        {
          objects[k] = null;
          k++;
          if (flag != 0)
            break buildArg;
          continue;
        }
        if (dataType == null)
        {
          params.addArg(new COMVariant(8, 0));
          variants[0] = null;
          if (flag == 0)
            break;
        }
        variants[0] = new COMVariant(dataType);
      }
      params.addArg(variants[0]);
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(26, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(26, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(26, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(26, defaultLocale, COMIDispatch.DISPATCH_PROPERTYPUT, params, retVal, excepInfo);
    // Freed before the handler runs, so the argument variant is released even when the handler
    // throws.
    if ((flag == 0) && (variants[0] != null)) variants[0].free();
    __J2C_Exception_Handler(hresult, excepInfo);
  }

  /**
   * Reads DISPID 27 as a property get and returns the string through freeOnGC and asBSTR.
   */
  public String Getxml() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(27, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(27, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(27, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(27, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.freeOnGC().asBSTR();
  }

  /**
   * Calls DISPID 28 as a method with the stylesheet as one VT_DISPATCH argument and returns the
   * string result. A null stylesheet fails at ifPtr before Invoke is reached.
   */
  public String transformNode(IXMLDOMNode stylesheet) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    ExternalObject[] objects = new ExternalObject[1];
    int j = 0;
    while (true)
    {
      if (j < 1)
      {
        objects[j] = null;
        j++;
        if (flag != 0)
          break;
        continue;
      }
      params.addArg(new COMVariant(9, (int)stylesheet.ifPtr()));
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(28, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(28, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(28, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(28, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.freeOnGC().asBSTR();
  }

  /**
   * Calls DISPID 29 as a method with the query string as its only argument, built like the Settext
   * argument, and wraps the result as an IXMLDOMNodeList.
   */
  public IXMLDOMNodeList selectNodes(String query) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMVariant[] variants = new COMVariant[1];
    int j = 0;
    while (j < 1)
    {
      variants[j] = null;
      j++;
      if (flag != 0)
        break;
    }
    ExternalObject[] objects = new ExternalObject[1];
    int k = 0;
    while (true)
    {
      buildArg:
      {
        if (k < 1)
        {
          objects[k] = null;
          k++;
          if (flag != 0)
            break buildArg;
          continue;
        }
        if (query == null)
        {
          params.addArg(new COMVariant(8, 0));
          variants[0] = null;
          if (flag == 0)
            break;
        }
        variants[0] = new COMVariant(query);
      }
      params.addArg(variants[0]);
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(29, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(29, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(29, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(29, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
    // The query variant is released before the HRESULT check, so it is freed whether the handler
    // returns or throws.
    if ((flag == 0) && (variants[0] != null)) variants[0].free();
    __J2C_Exception_Handler(hresult, excepInfo);
    return new IXMLDOMNodeList(retVal.asCOMIDispatch());
  }

  /**
   * Calls DISPID 30 as a method with one string argument. The argument is built and freed the same
   * way as in selectNodes, and the result is wrapped as a single node.
   */
  public IXMLDOMNode selectSingleNode(String query) throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMVariant[] variants = new COMVariant[1];
    int j = 0;
    while (j < 1)
    {
      variants[j] = null;
      j++;
      if (flag != 0)
        break;
    }
    ExternalObject[] objects = new ExternalObject[1];
    int k = 0;
    while (true)
    {
      buildArg:
      {
        if (k < 1)
        {
          objects[k] = null;
          k++;
          if (flag != 0)
            break buildArg;
          continue;
        }
        if (query == null)
        {
          params.addArg(new COMVariant(8, 0));
          variants[0] = null;
          if (flag == 0)
            break;
        }
        variants[0] = new COMVariant(query);
      }
      params.addArg(variants[0]);
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(30, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(30, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(30, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(30, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
    // The result starts as this object and is replaced by a wrapper of the returned dispatch only
    // after the handler has accepted the HRESULT.
    IXMLDOMNode node = this;
    if (flag == 0)
    {
      if (variants[0] != null)
        variants[0].free();
      node.__J2C_Exception_Handler(hresult, excepInfo);
      node = new IXMLDOMNode(retVal.asCOMIDispatch());
    }
    return node;
  }

  /**
   * Reads DISPID 31 as a property get and converts the result with asBoolean.
   */
  public boolean Getparsed() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(31, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(31, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(31, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(31, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.asBoolean();
  }

  /**
   * Reads DISPID 32 and returns the string; the prefix and base name getters below use DISPIDs 33
   * and 34 in the same way.
   */
  public String GetnamespaceURI() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(32, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(32, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(32, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(32, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.freeOnGC().asBSTR();
  }

  /**
   * Reads DISPID 33 as a property get and returns it as a Java String through freeOnGC and asBSTR.
   */
  public String Getprefix() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(33, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(33, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(33, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(33, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.freeOnGC().asBSTR();
  }

  /**
   * Reads DISPID 34 as a property get with the same routing, check and string conversion as the
   * two getters above.
   */
  public String GetbaseName() throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(34, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(34, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(34, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(34, defaultLocale, COMIDispatch.DISPATCH_PROPERTYGET, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
    return retVal.freeOnGC().asBSTR();
  }

  /**
   * Calls DISPID 35 as a method with the stylesheet as a VT_DISPATCH variant followed by the
   * caller's output variant. It returns nothing, so only the HRESULT is checked.
   */
  public void transformNodeToObject(IXMLDOMNode stylesheet, COMVariant outputObject)
    throws COMException
  {
    int flag = IXMLDOMNodeList.c;
    COMDispParams params = new COMDispParams();
    COMVariant retVal = new COMVariant(0);
    ExternalObject[] objects = new ExternalObject[2];
    int j = 0;
    while (true)
    {
      if (j < 2)
      {
        objects[j] = null;
        j++;
        if (flag != 0)
          break;
        continue;
      }
      params.addArg(new COMVariant(9, (int)stylesheet.ifPtr()));
      params.addArg(outputObject);
      break;
    }
    COMExcepInfo excepInfo = new COMExcepInfo();
    AXContainer container = (AXContainer)this.axcontainer;
    AXContainer target = container;
    COMHResult hresult;
    if (flag == 0)
    {
      if (target == null)
      {
        hresult = Invoke(35, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        if (flag != 0)
        {
          target = container;
          hresult = target.Invoke(35, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
        }
      }
      else
      {
        target = container;
        hresult = target.Invoke(35, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
      }
    }
    else hresult = target.Invoke(35, defaultLocale, COMIDispatch.DISPATCH_METHOD, params, retVal, excepInfo);
    __J2C_Exception_Handler(hresult, excepInfo);
  }

  // XORs each character with a repeating five-value key
  private static String decode(String s)
  {
    char[] chars = s.toCharArray(); int length = chars.length;
    int index = 0;
    int done;
    // For a one-character string, done starts at 0, so the character is transformed first and the
    // string is returned at the next check. Longer strings start with the bounds check.
    if (length <= 1)
      done = 0;
    else
      done = 1;
    // Alternates two steps through done. With done set, the index is compared with length and the
    // array returned once it passes the end; with done clear, one character is transformed and the
    // index advanced. Each position is therefore changed exactly once.
    while (true)
    {
      if (done != 0)
      {
        if (index >= length) return new String(chars);
        done = 0;
        continue;
      }
      // The key value is chosen by index % 5, so positions 0, 5 and 10 share the first value, and
      // position 7 (7 % 5 = 2) uses the third. Because XOR undoes itself, applying this method
      // twice gives back the input.
      chars[index] = ((char)(chars[index] ^ (index % 5 == 0 ? 30 : index % 5 == 1 ? 105 : index % 5 == 2 ? 127 : index % 5 == 3 ? 72 : 29)));
      index++;
      done = 1;
    }
  }
}
