/*
 * Wraps a COM XML DOM document reached through IDispatch. Each Java call becomes one late-bound
 * Invoke with a fixed dispatch ID and a call kind: property get, property put, put-by-reference or
 * method. Each method builds a COMDispParams with its arguments, an empty result variant and an
 * exception-info holder. It sends them through the axcontainer when one is set, or else through
 * the inherited Invoke, and then passes the HRESULT to __J2C_Exception_Handler, which throws
 * before any result is read. Results become Java primitives, strings, raw variants or new wrappers
 * around returned dispatch pointers, and each getter/setter pair must keep sharing one dispatch
 * ID.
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
 * The only state this wrapper uses is inherited: the interface pointer set through setIfPtr and
 * the optional axcontainer. Together they decide where every call in the class goes, and the class
 * declares no fields of its own.
 */
public class IXMLDOMDocument extends COMIDispatch
{
  /**
   * Returns a fixed float constant. Nothing else in this class reads it.
   */
  public float _J2C_WIZ_VER()
  {
    return 2.54F;
  }
  
  /**
   * Every call method below funnels its HRESULT through here right after Invoke. It returns
   * quietly on success and throws COMException otherwise, so code after the call may assume the
   * result variant was filled by a successful call. The message takes one of two forms: the
   * server's description when exception info was supplied, or the raw code in hexadecimal.
   */
  void __J2C_Exception_Handler(COMHResult hres, COMExcepInfo excepInfo)
    throws COMException
  {
    // Checking success first keeps success codes, including non-zero ones that success() accepts,
    // away from the message-building code below.
    if (hres.success()) {
      return;
    }
    // 0x80020009 (DISP_E_EXCEPTION): the server supplied exception info
    if (hres.getValue() == COMHResult.DISP_E_EXCEPTION) {
      // The exception-info object goes into the exception along with the HRESULT, so a catcher can
      // read more than the description text joined into the message.
      throw new COMException(Coroutine.s5109(unscramble("")) + excepInfo.getDescription(), hres, excepInfo);
    }
    // getValue() returns a long that can be negative. Adding 4294967296 to a negative value gives
    // its unsigned 32-bit form, so the hex text has no minus sign: -1 becomes 4294967295 and
    // prints as "ffffffff". Non-negative values print unchanged, and no exception info is attached
    // on this path.
    throw new COMException(Coroutine.s5109(unscramble("")) + Long.toString((hres.getValue() < 0L ? 4294967296L + hres.getValue() : hres.getValue()), 16), hres, null);
  }
  
  /**
   * Starts with interface pointer 0 and sets no axcontainer here, so no object stands behind the
   * calls below until a pointer is assigned.
   */
  public IXMLDOMDocument()
  {
    setIfPtr(0L);
  }
  
  /**
   * Takes over the other object's interface pointer as is, with no interface query and without
   * copying any axcontainer, so every call on this wrapper goes through the inherited Invoke.
   */
  public IXMLDOMDocument(COMIUnknown compatibleObj)
  {
    setIfPtr(compatibleObj.ifPtr());
  }
  
  /**
   * Copies both the pointer and the axcontainer, so a wrapper built from a container-hosted
   * dispatch object keeps routing its calls through that container. GetownerDocument builds its
   * result through this constructor.
   */
  public IXMLDOMDocument(COMIDispatch compatibleObj)
  {
    setIfPtr(compatibleObj.ifPtr());
    this.axcontainer = compatibleObj.axcontainer;
  }
  
  /**
   * Builds a new GUID on every call from a string passed through unscramble and then
   * Coroutine.s5109. Nothing is cached, so repeated calls repeat the work.
   */
  public static GUID _TypeLibGUID()
  { return new GUID(Coroutine.s5109(unscramble(""))); }
  
  /**
   * Major version of the type library, meant to be read together with _TypeLibGUID and the minor
   * version below.
   */
  public static int _TypeLibMajorVersion()
  { return 3; }
  
  public static int _TypeLibMinorVersion()
  { return 0; }
  
  /**
   * Same construction as _TypeLibGUID, used for the identifier of the interface type itself.
   */
  public static GUID _TypeGUID()
  { return new GUID(Coroutine.s5109(unscramble(""))); }
  
  /**
   * Instance counterpart of the static _TypeLibGUID, built the same way, so the identifier can be
   * reached through an object reference.
   */
  public GUID _TypeLibGUID2()
  { return new GUID(Coroutine.s5109(unscramble(""))); }
  
  /**
   * Instance counterpart of the static _TypeGUID, with the same per-call construction.
   */
  public GUID _TypeGUID2()
  { return new GUID(Coroutine.s5109(unscramble(""))); }
  
  /**
   * Passes an int through unchanged, so argument-building code can call asInt on either an int or
   * a COM object.
   */
  private int asInt(int i)
  { return i; }
  
  /**
   * Narrows the wrapped object's long interface pointer to the int that the COMVariant(9, ...)
   * constructor takes; 9 is the VT_DISPATCH variant type. The argument must not be null, because
   * ifPtr() is called on it directly.
   */
  private int asInt(COMIUnknown o) {
    return (int)o.ifPtr();
  }
  
  /**
   * Property get with dispatch ID 2 and no arguments; the result variant is read as a BSTR. Like
   * every string getter here, it calls freeOnGC() on the variant before reading it.
   */
  public String GetnodeName()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    // The route is chosen on each call: the AXContainer's Invoke when axcontainer is set,
    // otherwise the inherited Invoke on this object's pointer. Both routes receive identical
    // arguments, so either one fills returnVal and excepInfo the same way.
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(2, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(2, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    // Must run before the result is read, so that a failed call throws instead of returning
    // whatever the untouched result variant holds.
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.freeOnGC().asBSTR();
  }
  
  /**
   * Returns the result variant itself, unconverted and without freeOnGC(), so the caller handles
   * its type and lifetime. Dispatch ID 3 is shared with SetnodeValue.
   */
  public COMVariant GetnodeValue()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(3, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(3, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal;
  }
  
  /**
   * Property put on dispatch ID 3, the same ID that GetnodeValue reads. The caller's variant is
   * added directly and is not freed here, so the caller keeps ownership of it.
   */
  public void SetnodeValue(COMVariant nodeValue)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    // IDispatch requires the value of a property put to be passed as the named argument
    // DISPID_PROPERTYPUT. Standard servers do not accept the put without this entry.
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(nodeValue);
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(3, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo) : Invoke(3, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Reads dispatch ID 4 and converts the result with asInteger(), so the caller gets a plain int
   * node-type code.
   */
  public int GetnodeType()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(4, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(4, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asInteger();
  }
  
  /**
   * Reads dispatch ID 6 and wraps the returned dispatch pointer in a new IXMLDOMNode through its
   * COMIDispatch constructor.
   */
  public IXMLDOMNode GetparentNode()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(6, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(6, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Reads dispatch ID 7 and wraps the result as an IXMLDOMNodeList instead of a single node.
   */
  public IXMLDOMNodeList GetchildNodes()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(7, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(7, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNodeList(returnVal.asCOMIDispatch());
  }
  
  /**
   * Reads dispatch ID 8 and wraps the result in a new IXMLDOMNode.
   */
  public IXMLDOMNode GetfirstChild()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(8, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(8, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Reads dispatch ID 9 and wraps the result in a new IXMLDOMNode.
   */
  public IXMLDOMNode GetlastChild()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(9, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(9, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Reads dispatch ID 10 and wraps the result in a new IXMLDOMNode.
   */
  public IXMLDOMNode GetpreviousSibling()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(10, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(10, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Reads dispatch ID 11 and wraps the result in a new IXMLDOMNode.
   */
  public IXMLDOMNode GetnextSibling()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(11, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(11, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Reads dispatch ID 12 and returns the raw COMIDispatch with no typed wrapper, so the caller
   * must wrap it to use a specific interface.
   */
  public COMIDispatch Getattributes()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(12, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(12, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Method call on dispatch ID 13. newChild goes as a VT_DISPATCH variant built from its pointer.
   * refChild is passed through as the caller's own variant, so the caller chooses its type.
   * Arguments are added in declaration order: new child first, reference second.
   */
  public IXMLDOMNode insertBefore(IXMLDOMNode newChild, COMVariant refChild)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    ExternalObject[] exts = new ExternalObject[2];
    
    exts[0] = null;
    args.addArg(new COMVariant(9, asInt(newChild)));
    
    exts[1] = null;
    args.addArg(refChild);
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(13, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(13, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Method call on dispatch ID 14. Both nodes are sent as VT_DISPATCH variants, new child first
   * and old child second. Neither may be null, because asInt reads each pointer directly.
   */
  public IXMLDOMNode replaceChild(IXMLDOMNode newChild, IXMLDOMNode oldChild)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    ExternalObject[] exts = new ExternalObject[2];
    
    exts[0] = null;
    args.addArg(new COMVariant(9, asInt(newChild)));
    
    exts[1] = null;
    args.addArg(new COMVariant(9, asInt(oldChild)));
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(14, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(14, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Method call on dispatch ID 15 with the child as a single VT_DISPATCH argument. The node the
   * call returns is wrapped in a new IXMLDOMNode.
   */
  public IXMLDOMNode removeChild(IXMLDOMNode childNode)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(new COMVariant(9, asInt(childNode)));
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(15, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(15, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Method call on dispatch ID 16 with one VT_DISPATCH argument. It returns a new wrapper around
   * whatever node the call reports, not the argument object itself.
   */
  public IXMLDOMNode appendChild(IXMLDOMNode newChild)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(new COMVariant(9, asInt(newChild)));
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(16, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(16, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Invoked as a method, not a property get, on dispatch ID 17, and read with asBoolean().
   */
  public boolean hasChildNodes()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(17, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(17, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asBoolean();
  }
  
  /**
   * Reads dispatch ID 18 and wraps the result with this class's COMIDispatch constructor. The
   * returned wrapper therefore takes the axcontainer of the dispatch object that asCOMIDispatch()
   * gives back.
   */
  public IXMLDOMDocument GetownerDocument()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(18, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(18, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMDocument(returnVal.asCOMIDispatch());
  }
  
  /**
   * Method call on dispatch ID 19. The deep flag goes as a Boolean variant built on each call, and
   * the result is wrapped as a node.
   */
  public IXMLDOMNode cloneNode(boolean deep)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(new COMVariant(deep));
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(19, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(19, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Reads dispatch ID 21 as a BSTR after freeOnGC(), as the other string getters do.
   */
  public String GetnodeTypeString()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(21, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(21, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.freeOnGC().asBSTR();
  }
  
  /**
   * Reads dispatch ID 24, the same ID that Settext writes, and converts the result to a Java
   * string.
   */
  public String Gettext()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(24, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(24, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.freeOnGC().asBSTR();
  }
  
  /**
   * Property put on dispatch ID 24. A non-null string is wrapped in a temporary string variant
   * that this method owns and frees after Invoke. A null string is sent as variant type 8
   * (VT_BSTR) with value 0; nothing is recorded in vrts for it, so nothing is freed.
   */
  public void Settext(String text)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    COMVariant[] vrts = new COMVariant[1];
    exts[0] = null;
    
    if (text != null)
    {
      vrts[0] = new COMVariant(text);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(24, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo) : Invoke(24, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo);
    
    // The temporary is freed before the exception handler runs, so it is released even when the
    // call failed and the handler throws.
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Reads dispatch ID 22 and converts the result with asBoolean().
   */
  public boolean Getspecified()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(22, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(22, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asBoolean();
  }
  
  /**
   * Reads dispatch ID 23 and wraps the result in a new IXMLDOMNode.
   */
  public IXMLDOMNode Getdefinition()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(23, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(23, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Reads dispatch ID 25, which SetnodeTypedValue shares, and returns the raw variant unconverted.
   */
  public COMVariant GetnodeTypedValue()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(25, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(25, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal;
  }
  
  /**
   * Property put on dispatch ID 25 with the caller's variant added directly; the caller keeps
   * ownership of it.
   */
  public void SetnodeTypedValue(COMVariant valuePtr)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(valuePtr);
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(25, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo) : Invoke(25, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Reads dispatch ID 26 and returns the raw variant, whereas SetdataType on the same ID takes a
   * String.
   */
  public COMVariant GetdataType()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(26, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(26, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal;
  }
  
  /**
   * Property put on dispatch ID 26, using the same temporary-string handling as Settext: a
   * non-null value is freed after Invoke, and null is sent as a type-8 zero.
   */
  public void SetdataType(String dataTypePtr)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    COMVariant[] vrts = new COMVariant[1];
    exts[0] = null;
    
    if (dataTypePtr != null)
    {
      vrts[0] = new COMVariant(dataTypePtr);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(26, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo) : Invoke(26, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Reads dispatch ID 27 and converts the result to a Java string through freeOnGC() and asBSTR().
   */
  public String Getxml()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(27, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(27, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.freeOnGC().asBSTR();
  }
  
  /**
   * Method call on dispatch ID 28. The stylesheet node goes as a VT_DISPATCH argument and the
   * result is read as a string, so it must not be null.
   */
  public String transformNode(IXMLDOMNode stylesheetPtr)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(new COMVariant(9, asInt(stylesheetPtr)));
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(28, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(28, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.freeOnGC().asBSTR();
  }
  
  /**
   * Method call on dispatch ID 29 with the query as a temporary string variant. A null query goes
   * as a type-8 zero, and the result is wrapped as a node list.
   */
  public IXMLDOMNodeList selectNodes(String queryString)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[1];
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    if (queryString != null)
    {
      vrts[0] = new COMVariant(queryString);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(29, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(29, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    // Freeing here, after Invoke and before the handler, lets the temporary be released on both
    // the success and failure paths.
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNodeList(returnVal.asCOMIDispatch());
  }
  
  /**
   * Same argument handling as selectNodes, but on dispatch ID 30, with the result wrapped as a
   * single node.
   */
  public IXMLDOMNode selectSingleNode(String queryString)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[1];
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    if (queryString != null)
    {
      vrts[0] = new COMVariant(queryString);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(30, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(30, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Reads dispatch ID 31 and converts the result with asBoolean().
   */
  public boolean Getparsed()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(31, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(31, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asBoolean();
  }
  
  /**
   * Reads dispatch ID 32 and converts the result to a string.
   */
  public String GetnamespaceURI()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(32, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(32, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.freeOnGC().asBSTR();
  }
  
  /**
   * Reads dispatch ID 33 and converts the result to a string.
   */
  public String Getprefix()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(33, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(33, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.freeOnGC().asBSTR();
  }
  
  /**
   * Reads dispatch ID 34 and converts the result to a string.
   */
  public String GetbaseName()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(34, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(34, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.freeOnGC().asBSTR();
  }
  
  /**
   * Method call on dispatch ID 35. The stylesheet goes as VT_DISPATCH and the output target as the
   * caller's own variant, in that order. Nothing is read from the result variant.
   */
  public void transformNodeToObject(IXMLDOMNode stylesheetPtr, COMVariant outputObjectPtr)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    ExternalObject[] exts = new ExternalObject[2];
    
    exts[0] = null;
    args.addArg(new COMVariant(9, asInt(stylesheetPtr)));
    
    exts[1] = null;
    args.addArg(outputObjectPtr);
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(35, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(35, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Reads dispatch ID 38 and returns the raw COMIDispatch, unwrapped.
   */
  public COMIDispatch Getdoctype()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(38, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(38, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Reads dispatch ID 39 and returns the raw COMIDispatch, unwrapped.
   */
  public COMIDispatch Getimplementation()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(39, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(39, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Reads dispatch ID 40, the ID that SetRefdocumentElement assigns, and returns the raw
   * COMIDispatch.
   */
  public COMIDispatch GetdocumentElement()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(40, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(40, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Assigns by reference with DISPATCH_PROPERTYPUTREF on dispatch ID 40. The element goes as a
   * VT_DISPATCH variant. It still carries the DISPID_PROPERTYPUT name, which IDispatch requires
   * for put-by-reference as well as plain put.
   */
  public void SetRefdocumentElement(COMIDispatch documentElement)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(new COMVariant(9, asInt(documentElement)));
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(40, defaultLocale, DISPATCH_PROPERTYPUTREF, args, returnVal, excepInfo) : Invoke(40, defaultLocale, DISPATCH_PROPERTYPUTREF, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Method call on dispatch ID 41. The tag name goes as a temporary string variant freed after
   * Invoke, and the new element comes back as a raw COMIDispatch.
   */
  public COMIDispatch createElement(String tagName)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[1];
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    if (tagName != null)
    {
      vrts[0] = new COMVariant(tagName);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(41, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(41, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Method call on dispatch ID 42 with no arguments, returning the raw COMIDispatch.
   */
  public COMIDispatch createDocumentFragment()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(42, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(42, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Method call on dispatch ID 43. The text goes as a temporary string variant, or as a type-8
   * zero when null, and the result comes back unwrapped.
   */
  public COMIDispatch createTextNode(String data)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[1];
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    if (data != null)
    {
      vrts[0] = new COMVariant(data);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(43, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(43, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Method call on dispatch ID 44, using the same temporary-string handling as createTextNode.
   */
  public COMIDispatch createComment(String data)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[1];
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    if (data != null)
    {
      vrts[0] = new COMVariant(data);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(44, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(44, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Method call on dispatch ID 45, using the same temporary-string handling as createTextNode.
   */
  public COMIDispatch createCDATASection(String data)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[1];
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    if (data != null)
    {
      vrts[0] = new COMVariant(data);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(45, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(45, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Method call on dispatch ID 46 with two string arguments, target first and data second. Each
   * has its own temporary slot, and each slot is freed independently after Invoke, so a null in
   * one does not affect freeing the other.
   */
  public COMIDispatch createProcessingInstruction(String target, String data)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[2];
    ExternalObject[] exts = new ExternalObject[2];
    
    exts[0] = null;
    if (target != null)
    {
      vrts[0] = new COMVariant(target);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    exts[1] = null;
    if (data != null)
    {
      vrts[1] = new COMVariant(data);
      args.addArg(vrts[1]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[1] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(46, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(46, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    if (vrts[1] != null)
    {
      vrts[1].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Method call on dispatch ID 47 with the name as a temporary string variant, returning the raw
   * COMIDispatch.
   */
  public COMIDispatch createAttribute(String name)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[1];
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    if (name != null)
    {
      vrts[0] = new COMVariant(name);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(47, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(47, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Method call on dispatch ID 49, using the same temporary-string handling as createAttribute.
   */
  public COMIDispatch createEntityReference(String name)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[1];
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    if (name != null)
    {
      vrts[0] = new COMVariant(name);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(49, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(49, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asCOMIDispatch();
  }
  
  /**
   * Method call on dispatch ID 50. The tag name goes as a temporary string variant, and the result
   * is wrapped as an IXMLDOMNodeList.
   */
  public IXMLDOMNodeList getElementsByTagName(String tagName)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[1];
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    if (tagName != null)
    {
      vrts[0] = new COMVariant(tagName);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(50, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(50, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNodeList(returnVal.asCOMIDispatch());
  }
  
  /**
   * Method call on dispatch ID 54 with three arguments in order: type, name, namespace URI.
   * typeVar is the caller's own variant, so vrts[0] is never set. Only the two string temporaries
   * in slots 1 and 2 are created here.
   */
  public IXMLDOMNode createNode(COMVariant typeVar, String name, String namespaceURI)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[3];
    ExternalObject[] exts = new ExternalObject[3];
    
    exts[0] = null;
    args.addArg(typeVar);
    
    exts[1] = null;
    if (name != null)
    {
      vrts[1] = new COMVariant(name);
      args.addArg(vrts[1]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[1] = null;
    }
    
    exts[2] = null;
    if (namespaceURI != null)
    {
      vrts[2] = new COMVariant(namespaceURI);
      args.addArg(vrts[2]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[2] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(54, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(54, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    // Only the string slots are freed; the caller's typeVar is left alone, since this method did
    // not create it.
    if (vrts[1] != null)
    {
      vrts[1].free();
    }
    if (vrts[2] != null)
    {
      vrts[2].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Method call on dispatch ID 56 with the ID string as a temporary variant. The result is wrapped
   * as a node.
   */
  public IXMLDOMNode nodeFromID(String idString)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[1];
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    if (idString != null)
    {
      vrts[0] = new COMVariant(idString);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(56, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(56, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMNode(returnVal.asCOMIDispatch());
  }
  
  /**
   * Method call on dispatch ID 58 with the caller's source variant passed directly. The handler
   * checks only the HRESULT, so a false result comes back as an ordinary return value, not as an
   * exception.
   */
  public boolean load(COMVariant xmlSource)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(xmlSource);
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(58, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(58, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asBoolean();
  }
  
  /**
   * Reads a negative, stock dispatch ID rather than one of the positive IDs used elsewhere, and
   * converts the result with asInteger().
   */
  public int GetreadyState()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(-525, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(-525, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asInteger();
  }
  
  /**
   * Reads dispatch ID 59 and wraps the result as an IXMLDOMParseError.
   */
  public IXMLDOMParseError GetparseError()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(59, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(59, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return new IXMLDOMParseError(returnVal.asCOMIDispatch());
  }
  
  /**
   * Reads dispatch ID 60 and converts the result to a string.
   */
  public String Geturl()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(60, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(60, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.freeOnGC().asBSTR();
  }
  
  /**
   * Reads dispatch ID 61, the ID that Setasync writes, and converts the result with asBoolean().
   */
  public boolean Getasync()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(61, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(61, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asBoolean();
  }
  
  /**
   * Property put on dispatch ID 61 with the flag as a Boolean variant built on each call and not
   * freed here.
   */
  public void Setasync(boolean isAsync)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(new COMVariant(isAsync));
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(61, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo) : Invoke(61, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Method call on dispatch ID 62 with no arguments. Nothing is read from the result variant, so
   * only the HRESULT decides the outcome.
   */
  public void abort()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(62, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(62, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Method call on dispatch ID 63 with the XML text as a temporary string variant, freed before
   * the HRESULT check. The result is converted with asBoolean().
   */
  public boolean loadXML(String bstrXML)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMVariant[] vrts = new COMVariant[1];
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    if (bstrXML != null)
    {
      vrts[0] = new COMVariant(bstrXML);
      args.addArg(vrts[0]);
    }
    else
    {
      args.addArg(new COMVariant(8, 0));
      vrts[0] = null;
    }
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(63, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(63, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    if (vrts[0] != null)
    {
      vrts[0].free();
    }
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asBoolean();
  }
  
  /**
   * Method call on dispatch ID 64 with the caller's destination variant passed directly. Nothing
   * is read from the result.
   */
  public void save(COMVariant destinationPtr)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(destinationPtr);
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(64, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo) : Invoke(64, defaultLocale, DISPATCH_METHOD, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Reads dispatch ID 65, paired with SetvalidateOnParse.
   */
  public boolean GetvalidateOnParse()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(65, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(65, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asBoolean();
  }
  
  /**
   * Property put on dispatch ID 65 with a Boolean variant named DISPID_PROPERTYPUT.
   */
  public void SetvalidateOnParse(boolean isValidating)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(new COMVariant(isValidating));
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(65, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo) : Invoke(65, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Reads dispatch ID 66, paired with SetresolveExternals.
   */
  public boolean GetresolveExternals()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(66, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(66, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asBoolean();
  }
  
  /**
   * Property put on dispatch ID 66 with a Boolean variant named DISPID_PROPERTYPUT.
   */
  public void SetresolveExternals(boolean isResolving)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(new COMVariant(isResolving));
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(66, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo) : Invoke(66, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Reads dispatch ID 67, paired with SetpreserveWhiteSpace.
   */
  public boolean GetpreserveWhiteSpace()
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    COMExcepInfo excepInfo = new COMExcepInfo();
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(67, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo) : Invoke(67, defaultLocale, DISPATCH_PROPERTYGET, args, returnVal, excepInfo);
    __J2C_Exception_Handler(hres, excepInfo);
    return returnVal.asBoolean();
  }
  
  /**
   * Property put on dispatch ID 67 with a Boolean variant named DISPID_PROPERTYPUT.
   */
  public void SetpreserveWhiteSpace(boolean isPreserving)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(new COMVariant(isPreserving));
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(67, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo) : Invoke(67, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Put-only property on dispatch ID 68; the class has no matching getter. The caller's variant is
   * passed through as is and stays owned by the caller.
   */
  public void Setonreadystatechange(COMVariant rhs)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(rhs);
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(68, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo) : Invoke(68, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Put-only property on dispatch ID 69, handled the same way as Setonreadystatechange.
   */
  public void Setondataavailable(COMVariant rhs)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(rhs);
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(69, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo) : Invoke(69, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  /**
   * Put-only property on dispatch ID 70, handled the same way as Setonreadystatechange.
   */
  public void Setontransformnode(COMVariant rhs)
    throws COMException
  {
    COMDispParams args = new COMDispParams();
    COMVariant returnVal = new COMVariant(0);
    args.addName(COMIDispatch.DISPID_PROPERTYPUT);
    ExternalObject[] exts = new ExternalObject[1];
    
    exts[0] = null;
    args.addArg(rhs);
    
    COMExcepInfo excepInfo = new COMExcepInfo();
    
    COMHResult hres = this.axcontainer != null ? ((AXContainer) this.axcontainer).Invoke(70, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo) : Invoke(70, defaultLocale, DISPATCH_PROPERTYPUT, args, returnVal, excepInfo);
    
    __J2C_Exception_Handler(hres, excepInfo);
  }
  
  // XORs each character with a key cycling over five values
  private static String unscramble(String s)
  {
    // Works on the array from toCharArray, so the input String itself is never changed.
    char[] chars = s.toCharArray();
    int i = 0;
    do
    {
      int key;
      // The key depends only on the position modulo 5. Positions 0, 5 and 10 use 23; positions 1
      // and 6 use 35; position 7 uses 30. The same character at different positions therefore
      // gives different output.
      switch (i % 5)
      {
        case 0:
          key = 23;
          break;
        case 1:
          key = 35;
          break;
        case 2:
          key = 30;
          break;
        case 3:
          key = 46;
          break;
        default:
          key = 15;
          break;
      }
      // XOR keeps the result a 16-bit char and undoes itself with the same key, so applying
      // unscramble twice restores the input. For example, 'A' (65) at position 0 becomes 65 ^ 23 =
      // 86, which is 'V'.
      chars[i] ^= key;
      i++;
    } while (i < chars.length);
    return new String(chars);
  }
}
