/*
 * Lets a Java listener receive the 33 phone events raised through a COM connection point, by
 * showing it to native callers as a dispatch object with a matching vtable. ConnectListener gets
 * the source's connection point container and finds the point for _IPhoneEvents_If.IID. It then
 * builds a dispatch through GetStdDispatch from the loaded type info, a fresh instance and
 * VTable(), and returns an Object[3] token that DisconnectListener later takes apart. When the
 * source fires an event, the native call reaches an _Impl method, which turns raw int pointers,
 * BSTRs and flags into Java values and calls the matching public event method. That method fetches
 * the listener with getPrivateData, calls it, and turns the listener's failures into an HRESULT.
 * DISPID2VTABLE, _J2CWIZMETHODTABLE, _J2CWIZPARAMVTS, _J2CWIZRETURNVT and VTable all index the
 * same 33 events in one order and must be changed together.
 */
package BraneRel;

import com.pelririo.COMBSTR;
import com.pelririo.COMDispatch2VTable;
import com.pelririo.COMExcepInfo;
import com.pelririo.COMException;
import com.pelririo.COMHResult;
import com.pelririo.COMIConnectionPoint;
import com.pelririo.COMIConnectionPointContainer;
import com.pelririo.COMIUnknown;
import com.pelririo.COMServer;
import com.pelririo.COMStdDispatch;
import com.pelririo.COMVTable;
import com.pelririo.Coroutine;
import com.pelririo.GUID;
import com.pelririo.JCallback;

/**
 * Acts as the Java side of a native event sink: native calls land in the _Impl methods, and the
 * public event methods, which implement _IPhoneEvents_If, pass each event on to the listener
 * returned by getPrivateData. The class declares no fields, so per-sink state lives in the
 * JCallback base and in the dispatch built by GetStdDispatch.
 */
public class _IPhoneEvents extends JCallback implements COMDispatch2VTable, _IPhoneEvents_If {

  public float _J2C_WIZ_VER() {
    return 9;
  }

  /**
   * Frees a block through ole32's CoTaskMemFree, passing cb as the single int argument that holds
   * the block's address.
   */
  private void CoTaskMemFree (int cb)
  {
    // Each call builds and invokes a new Coroutine bound by library and function name, so nothing
    // is cached between calls.
    Coroutine c = new Coroutine ("ole32","CoTaskMemFree");
    c.addArg (cb);
    c.invoke ();
  }

  /**
   * Turns a failed HRESULT into a thrown COMException and returns quietly for any success value,
   * so callers continue only when the call succeeded.
   */
  void __J2C_Exception_Handler (COMHResult hr, COMExcepInfo j) throws COMException
  {
    if (hr.success ())
      return;

    COMException exception;
    // An IDispatch exception (DISP_E_EXCEPTION) carries the description from the exception info
    // and keeps that info on the exception. Any other failure gets only a hex code and null info.
    // A negative value is shifted by 2^32 first so the hex reads as the unsigned 32-bit code:
    // getValue() of -1 becomes 0xFFFFFFFF and prints as "COM exception ffffffff", while a
    // non-negative value is printed as it is.
    if (hr.getValue () == COMHResult.DISP_E_EXCEPTION)
      exception = new COMException ("COM IDispatch exception:" + j.getDescription (),hr,j);
    else
      exception = new COMException ("COM exception " + Long.toString ((hr.getValue () >= 0 ? hr.getValue () : hr.getValue ()
        + 0x100000000L), 16),hr,null);

    throw exception;
  }

  /**
   * Identifies the type library that getTypeInfo loads the event interface's type info from; it
   * goes to LoadTypeInfo together with _TypeGUID and the two version numbers. A new GUID object is
   * built on each call.
   */
  public static GUID _TypeLibGUID() {
    return(new GUID("{0E406CB6-AE4C-4D15-8440-8134BBE7E60E}"));
  }

  /**
   * Major version of the type library, paired with the minor version 5, so getTypeInfo requests
   * version 1.5.
   */
  public static int _TypeLibMajorVersion() {
    return(1);
  }

  /**
   * Read only by getTypeInfo, together with the major version; both must match a registered
   * version of the library.
   */
  public static int _TypeLibMinorVersion() {
    return(5);
  }

  /**
   * GUID of the event interface itself: getTypeInfo uses it to pick the type within the library,
   * and GetStdDispatch hands it to BuildStdDispatch.
   */
  public static GUID _TypeGUID() {
    return(new GUID("{02BE7178-39BC-4668-A216-04F6D604EF58}"));
  }

  /**
   * Instance form of _TypeGUID with the same literal, so a change to one string must be copied to
   * the other.
   */
  public GUID _TypeGUID2() {
    return(new GUID("{02BE7178-39BC-4668-A216-04F6D604EF58}"));
  }

  /**
   * Identity overload, so code that converts mixed arguments can call _toInt on an int and on a
   * COMIUnknown alike.
   */
  private int _toInt (int e)
  {
    return e;
  }

  /**
   * Yields the wrapped interface pointer as an int; if ifPtr returns a wider type, the cast keeps
   * only its low 32 bits.
   */
  private int _toInt (COMIUnknown e)
  {
    return (int)e.ifPtr ();
  }

  /**
   * Forwards the speaker-volume event (DISPID 0x1, vtable slot 0) to the listener and gives back
   * the listener's own HRESULT. Every event method in this class follows the same steps: no
   * listener gives E_NOTIMPL, a RuntimeException wrapping a COMException gives E_NOTIMPL, and
   * anything else thrown is logged and gives E_SERVER_EXEC_FAILURE.
   */
  public COMHResult OnSpeakerVolumeChange(int aVolume) {
    COMHResult hr;
    // The listener comes from the callback's private data, not from a field of this class, so an
    // instance only forwards to whatever was attached to it.
    Object t = getPrivateData ();
    // With nothing attached, the event is reported as not implemented instead of failing, so a
    // sink can exist without a listener.
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        // The cast is inside the try, so private data that is not an _IPhoneEvents_If raises a
        // ClassCastException that the catch below logs and reports as E_SERVER_EXEC_FAILURE.
        hr = ((_IPhoneEvents_If)t).OnSpeakerVolumeChange(aVolume);
      }
      catch (Throwable e) {    
        // The test compares classes exactly: only a plain RuntimeException whose cause is exactly
        // a COMException maps to E_NOTIMPL. A subclass of either, such as an IllegalStateException
        // wrapping a COMException, falls through to the failure branch.
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          // The throwable is written to the debug output before the code is chosen, because the
          // HRESULT alone carries nothing of the Java exception.
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    // When the listener returns normally, its HRESULT is passed on unchanged, including any
    // failure code it chose itself.
    return (hr);
  }

  /**
   * DISPID 0x2, vtable slot 1: forwards aVolume to the listener unchanged, mapping failures as
   * OnSpeakerVolumeChange does.
   */
  public COMHResult OnMicrophoneVolumeChange(int aVolume) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnMicrophoneVolumeChange(aVolume);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x3, slot 2; aLevel is the raw int from the native call, passed on by
   * OnSpeakerLevelChanged_Impl without conversion.
   */
  public COMHResult OnSpeakerLevelChanged(int aLevel) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnSpeakerLevelChanged(aLevel);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x4, slot 3; same forwarding and HRESULT mapping as the volume events, with aLevel as a
   * raw int.
   */
  public COMHResult OnMicrophoneLevelChanged(int aLevel) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnMicrophoneLevelChanged(aLevel);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x5, slot 4; anICall and anISipSignal are wrappers that OnIncomingCall_Impl built
   * around the native pointers, so the listener always receives objects rather than raw addresses.
   */
  public COMHResult OnIncomingCall(ICall anICall, ISipSignal anISipSignal) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnIncomingCall(anICall, anISipSignal);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x6, slot 5; aMessage is the Java String that OnAccountStatus_Impl read from the native
   * BSTR, while anEventType and anError are passed through as raw ints.
   */
  public COMHResult OnAccountStatus(IAccount anIAccount, int anEventType, int anError, String aMessage) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnAccountStatus(anIAccount, anEventType, anError, aMessage);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x7, slot 6; the call wrapper comes from OnCallStatus_Impl and anEventType is the raw
   * int.
   */
  public COMHResult OnCallStatus(ICall anICall, int anEventType) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnCallStatus(anICall, anEventType);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x8, slot 7; state arrives as the raw int and no object is wrapped for this event.
   */
  public COMHResult OnNetworkStatus(int state) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnNetworkStatus(state);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x9, slot 8; aMessage here is an ISipMessage wrapper, not a string, built by
   * OnAdornSipMessage_Impl from the native pointer.
   */
  public COMHResult OnAdornSipMessage(ISipMessage aMessage, int aEventType) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnAdornSipMessage(aMessage, aEventType);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0xA, slot 9; the session wrapper is the only argument.
   */
  public COMHResult OnIncomingInstantMessageSession(IInstantMessageSession anIInstantMessageSession) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnIncomingInstantMessageSession(anIInstantMessageSession);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0xB, slot 10; two wrappers, the session and the message, plus anEventType as a raw int,
   * in the order the native call supplied them.
   */
  public COMHResult OnInstantMessageSessionStatus(IInstantMessageSession anIInstantMessageSession, IInstantMessage aMessage, int anEventType) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnInstantMessageSessionStatus(anIInstantMessageSession, aMessage, anEventType);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0xC, slot 11; a contact list wrapper and a raw event type.
   */
  public COMHResult OnContactListStatus(IContactList anIContactList, int anEventType) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnContactListStatus(anIContactList, anEventType);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0xD, slot 12; bAuthorized is already a Java boolean, derived by
   * OnNewPresenceSubscriptionRequest_Impl from a nonzero test on the native int.
   */
  public COMHResult OnNewPresenceSubscriptionRequest(IBuddy aBuddy, IBuddyManager aBuddyManager, boolean bAuthorized, ISubscriptionRequest aSubscriptionRequest) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnNewPresenceSubscriptionRequest(aBuddy, aBuddyManager, bAuthorized, aSubscriptionRequest);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0xE, slot 13; aDisconnectReason sits between the two wrappers, matching the native
   * argument order.
   */
  public COMHResult OnCallDisconnected(ICall anICall, int aDisconnectReason, ISipSignal anISipSignal) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnCallDisconnected(anICall, aDisconnectReason, anISipSignal);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0xF, slot 14; isAllowed is a one-element array whose element 0 the listener may change.
   * Because this method never lets the listener's exception escape,
   * OnRequestToChangeCallOptions_Impl writes element 0 back even when E_NOTIMPL or
   * E_SERVER_EXEC_FAILURE is returned: with no listener, a true input is written back as true.
   */
  public COMHResult OnRequestToChangeCallOptions(int aRequestOption, int aState, boolean[] isAllowed) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnRequestToChangeCallOptions(aRequestOption, aState, isAllowed);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x10, slot 15; three wrappers, presence list then buddy then buddy manager.
   */
  public COMHResult OnBuddyPresenceChanged(IPresenceList anIPresenceList, IBuddy aBuddy, IBuddyManager aBuddyManager) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnBuddyPresenceChanged(anIPresenceList, aBuddy, aBuddyManager);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x11, slot 16; a buddy list wrapper and a raw event type.
   */
  public COMHResult OnBuddyListStatus(IBuddyList anIBuddyList, int anEventType) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnBuddyListStatus(anIBuddyList, anEventType);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x12, slot 17; a privacy rule list wrapper and a raw event type.
   */
  public COMHResult OnPrivacyRuleStatus(IPrivacyRuleList anIPrivacyRuleList, int anEventType) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnPrivacyRuleStatus(anIPrivacyRuleList, anEventType);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x13, slot 18; the added category arrives as a string list wrapper, unlike the removal
   * and rename events, which receive Java strings.
   */
  public COMHResult OnCategoryAdded(IStringList anIStringList) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnCategoryAdded(anIStringList);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x14, slot 19; Category is the Java String that OnCategoryRemoved_Impl read from the
   * native BSTR.
   */
  public COMHResult OnCategoryRemoved(String Category) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnCategoryRemoved(Category);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x15, slot 20; both names are Java Strings, converted by OnCategoryRenamed_Impl old
   * name first.
   */
  public COMHResult OnCategoryRenamed(String OldCategory, String NewCategory) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnCategoryRenamed(OldCategory, NewCategory);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x16, slot 21; aNewMessage is the boolean derived from a nonzero test, between the
   * account and list wrappers.
   */
  public COMHResult OnMessageWaitingNotification(IAccount anIAccount, boolean aNewMessage, IMWIList anIMWIList) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnMessageWaitingNotification(anIAccount, aNewMessage, anIMWIList);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x17, slot 22; aErrorCode is the raw int from the native call.
   */
  public COMHResult OnMessageWaitingSubscriptionError(IAccount anIAccount, int aErrorCode) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnMessageWaitingSubscriptionError(anIAccount, aErrorCode);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x18, slot 23; the event carries no arguments, so only the listener lookup and the
   * HRESULT mapping apply.
   */
  public COMHResult OnReadyToDial() {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnReadyToDial();
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x19, slot 24; no arguments, handled like OnReadyToDial.
   */
  public COMHResult OnDialingTimedOut() {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnDialingTimedOut();
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x1A, slot 25; aAccepted is a one-element out array treated like isAllowed in
   * OnRequestToChangeCallOptions: OnTransferRequest_Impl writes element 0 back after this returns.
   */
  public COMHResult OnTransferRequest(ICall anICall, ITransferRequest anITransferRequest, boolean[] aAccepted) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnTransferRequest(anICall, anITransferRequest, aAccepted);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x1B, slot 26; a single call wrapper.
   */
  public COMHResult OnTransferAccepted(ICall aICall) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnTransferAccepted(aICall);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x1C, slot 27; a single provisioning result wrapper.
   */
  public COMHResult OnProvisioningResult(IProvisioningResult anIProvisioningResult) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnProvisioningResult(anIProvisioningResult);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x1D, slot 28; the session and message wrappers, in native order.
   */
  public COMHResult OnInstantMessageReceived(IInstantMessageSession anIInstantMessageSession, IInstantMessage anIInstantMessage) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnInstantMessageReceived(anIInstantMessageSession, anIInstantMessage);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x1E, slot 29; a session wrapper and a raw event type.
   */
  public COMHResult OnInstantMessageChatStatus(IInstantMessageSession anIInstantMessageSession, int aEventType) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnInstantMessageChatStatus(anIInstantMessageSession, aEventType);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x1F, slot 30; a session wrapper and aReason as a raw int.
   */
  public COMHResult OnInstantMessageSessionClosed(IInstantMessageSession anIInstantMessageSession, int aReason) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnInstantMessageSessionClosed(anIInstantMessageSession, aReason);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x20, slot 31; the token is wrapped, while aMessageId and aStatus pass through as raw
   * ints.
   */
  public COMHResult OnInstantMessageSendStatus(IInstantMessageToken aToken, int aMessageId, int aStatus) {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnInstantMessageSendStatus(aToken, aMessageId, aStatus);
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * DISPID 0x21, slot 32, the last entry in every table; no arguments.
   */
  public COMHResult OnPhoneStarted() {
    COMHResult hr;
    Object t = getPrivateData ();
    if (t == null)
      hr = new COMHResult (COMHResult.E_NOTIMPL);
    else {
      try {
        hr = ((_IPhoneEvents_If)t).OnPhoneStarted();
      }
      catch (Throwable e) {    
        if (e.getClass () == RuntimeException.class && e.getCause () != null 
          && e.getCause ().getClass () == COMException.class)
          hr = new COMHResult (COMHResult.E_NOTIMPL);
        else
        {     
          COMServer.OutputDebugString (e);
          hr = new COMHResult (COMHResult.E_SERVER_EXEC_FAILURE);
        }
      }
    }
    return (hr);
  }

  /**
   * Native entry for slot 0: the first int is the native this-pointer and is not passed on, and
   * aVolume goes through as it is. Each _Impl method returns the event method's HRESULT as an int
   * and catches anything that escapes that call, such as a failure in getPrivateData, which runs
   * outside the event method's try. It logs the throwable and returns E_SERVER_EXEC_FAILURE.
   */
  public int OnSpeakerVolumeChange_Impl(int __param_this, int aVolume)
  {
    // The default COMHResult is only a placeholder: it is replaced on the normal path and never
    // returned on the catch path.
    COMHResult hr = new COMHResult ();
    try {
      hr = OnSpeakerVolumeChange(aVolume);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    // value() is narrowed to the 32-bit int the native slot returns; a code held as the long
    // 0xFFFFFFFF becomes -1 as an int with the same bits.
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 1; the volume is passed on unchanged.
   */
  public int OnMicrophoneVolumeChange_Impl(int __param_this, int aVolume)
  {
    COMHResult hr = new COMHResult ();
    try {
      hr = OnMicrophoneVolumeChange(aVolume);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 2; the level is passed on unchanged.
   */
  public int OnSpeakerLevelChanged_Impl(int __param_this, int aLevel)
  {
    COMHResult hr = new COMHResult ();
    try {
      hr = OnSpeakerLevelChanged(aLevel);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 3; the level is passed on unchanged.
   */
  public int OnMicrophoneLevelChanged_Impl(int __param_this, int aLevel)
  {
    COMHResult hr = new COMHResult ();
    try {
      hr = OnMicrophoneLevelChanged(aLevel);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Wraps each raw pointer in a new proxy through setIfPtr before the call. These wrappers are
   * built outside the try, so a failure there is not turned into an HRESULT by this method.
   */
  public int OnIncomingCall_Impl(int __param_this, int anICall, int anISipSignal)
  {
    ICall _anICall = new ICall ();
    _anICall.setIfPtr (anICall);
    ISipSignal _anISipSignal = new ISipSignal ();
    _anISipSignal.setIfPtr (anISipSignal);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnIncomingCall(_anICall, _anISipSignal);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Builds the IAccount wrapper and reads the BSTR at aMessage into a Java String before the try.
   * The String is taken with asString before giveUp is called on the wrapper, and only the String
   * reaches the listener.
   */
  public int OnAccountStatus_Impl(int __param_this, int anIAccount, int anEventType, int anError, int aMessage)
  {
    IAccount _anIAccount = new IAccount ();
    _anIAccount.setIfPtr (anIAccount);
    COMBSTR tempString = COMBSTR.fromPtr (aMessage);
    String _aMessage = tempString.asString ();
    tempString.giveUp ();
    COMHResult hr = new COMHResult ();
    try {
      hr = OnAccountStatus(_anIAccount, anEventType, anError, _aMessage);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 6; one call wrapper and the raw event type.
   */
  public int OnCallStatus_Impl(int __param_this, int anICall, int anEventType)
  {
    ICall _anICall = new ICall ();
    _anICall.setIfPtr (anICall);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnCallStatus(_anICall, anEventType);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 7; no conversion is needed because the only argument is an int.
   */
  public int OnNetworkStatus_Impl(int __param_this, int state)
  {
    COMHResult hr = new COMHResult ();
    try {
      hr = OnNetworkStatus(state);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 8; the message pointer is wrapped as an ISipMessage.
   */
  public int OnAdornSipMessage_Impl(int __param_this, int aMessage, int aEventType)
  {
    ISipMessage _aMessage = new ISipMessage ();
    _aMessage.setIfPtr (aMessage);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnAdornSipMessage(_aMessage, aEventType);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 9; one session wrapper.
   */
  public int OnIncomingInstantMessageSession_Impl(int __param_this, int anIInstantMessageSession)
  {
    IInstantMessageSession _anIInstantMessageSession = new IInstantMessageSession ();
    _anIInstantMessageSession.setIfPtr (anIInstantMessageSession);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnIncomingInstantMessageSession(_anIInstantMessageSession);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 10; the session and message pointers each get their own wrapper.
   */
  public int OnInstantMessageSessionStatus_Impl(int __param_this, int anIInstantMessageSession, int aMessage, int anEventType)
  {
    IInstantMessageSession _anIInstantMessageSession = new IInstantMessageSession ();
    _anIInstantMessageSession.setIfPtr (anIInstantMessageSession);
    IInstantMessage _aMessage = new IInstantMessage ();
    _aMessage.setIfPtr (aMessage);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnInstantMessageSessionStatus(_anIInstantMessageSession, _aMessage, anEventType);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 11; one contact list wrapper.
   */
  public int OnContactListStatus_Impl(int __param_this, int anIContactList, int anEventType)
  {
    IContactList _anIContactList = new IContactList ();
    _anIContactList.setIfPtr (anIContactList);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnContactListStatus(_anIContactList, anEventType);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * bAuthorized arrives as an int, and any nonzero value counts as true: -1 and 1 both give true,
   * and only 0 gives false. Three wrappers are built around the other pointers.
   */
  public int OnNewPresenceSubscriptionRequest_Impl(int __param_this, int aBuddy, int aBuddyManager, int bAuthorized, int aSubscriptionRequest)
  {
    IBuddy _aBuddy = new IBuddy ();
    _aBuddy.setIfPtr (aBuddy);
    IBuddyManager _aBuddyManager = new IBuddyManager ();
    _aBuddyManager.setIfPtr (aBuddyManager);
    boolean _bAuthorized = (bAuthorized != 0);
    ISubscriptionRequest _aSubscriptionRequest = new ISubscriptionRequest ();
    _aSubscriptionRequest.setIfPtr (aSubscriptionRequest);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnNewPresenceSubscriptionRequest(_aBuddy, _aBuddyManager, _bAuthorized, _aSubscriptionRequest);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 13; the reason int stays between the two wrapped pointers.
   */
  public int OnCallDisconnected_Impl(int __param_this, int anICall, int aDisconnectReason, int anISipSignal)
  {
    ICall _anICall = new ICall ();
    _anICall.setIfPtr (anICall);
    ISipSignal _anISipSignal = new ISipSignal ();
    _anISipSignal.setIfPtr (anISipSignal);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnCallDisconnected(_anICall, aDisconnectReason, _anISipSignal);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * isAllowed is the address of the caller's flag, not the flag itself. Its current value is read
   * into a one-element array that the listener can change, and the element is written back to that
   * address after the call.
   */
  public int OnRequestToChangeCallOptions_Impl(int __param_this, int aRequestOption, int aState, int isAllowed)
  {
    boolean[] _isAllowed = new boolean[1];
    // The array starts from the caller's value, so a listener that leaves it alone returns the
    // flag unchanged.
    _isAllowed[0] = COMStdDispatch.boolean_FromPtr (isAllowed);
    COMHResult hr = new COMHResult ();
    try {
      // The write-back runs after any normal return of the event method, whatever HRESULT it
      // carries: true is stored as the short 0xFFFF, which is -1, and false as 0. It is skipped
      // only if the event method itself throws; the catch then returns E_SERVER_EXEC_FAILURE and
      // the caller's flag keeps its old value.
      hr = OnRequestToChangeCallOptions(aRequestOption, aState, _isAllowed);
      // write the out flag back as a VARIANT_BOOL
      new Coroutine ().shortAtPut (isAllowed, _isAllowed[0] ? (short)0xFFFF : (short)0);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 15; three wrappers in native argument order.
   */
  public int OnBuddyPresenceChanged_Impl(int __param_this, int anIPresenceList, int aBuddy, int aBuddyManager)
  {
    IPresenceList _anIPresenceList = new IPresenceList ();
    _anIPresenceList.setIfPtr (anIPresenceList);
    IBuddy _aBuddy = new IBuddy ();
    _aBuddy.setIfPtr (aBuddy);
    IBuddyManager _aBuddyManager = new IBuddyManager ();
    _aBuddyManager.setIfPtr (aBuddyManager);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnBuddyPresenceChanged(_anIPresenceList, _aBuddy, _aBuddyManager);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 16; one buddy list wrapper.
   */
  public int OnBuddyListStatus_Impl(int __param_this, int anIBuddyList, int anEventType)
  {
    IBuddyList _anIBuddyList = new IBuddyList ();
    _anIBuddyList.setIfPtr (anIBuddyList);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnBuddyListStatus(_anIBuddyList, anEventType);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 17; one privacy rule list wrapper.
   */
  public int OnPrivacyRuleStatus_Impl(int __param_this, int anIPrivacyRuleList, int anEventType)
  {
    IPrivacyRuleList _anIPrivacyRuleList = new IPrivacyRuleList ();
    _anIPrivacyRuleList.setIfPtr (anIPrivacyRuleList);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnPrivacyRuleStatus(_anIPrivacyRuleList, anEventType);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 18; the category pointer is wrapped as a string list, not read as a
   * BSTR.
   */
  public int OnCategoryAdded_Impl(int __param_this, int anIStringList)
  {
    IStringList _anIStringList = new IStringList ();
    _anIStringList.setIfPtr (anIStringList);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnCategoryAdded(_anIStringList);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Reads the BSTR at Category into a Java String, taking the value with asString before giveUp is
   * called on the wrapper.
   */
  public int OnCategoryRemoved_Impl(int __param_this, int Category)
  {
    COMBSTR tempString = COMBSTR.fromPtr (Category);
    String _Category = tempString.asString ();
    tempString.giveUp ();
    COMHResult hr = new COMHResult ();
    try {
      hr = OnCategoryRemoved(_Category);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Both BSTRs are converted in order, old name then new. tempString is reassigned to the second
   * wrapper only after giveUp on the first, so each wrapper is given up once.
   */
  public int OnCategoryRenamed_Impl(int __param_this, int OldCategory, int NewCategory)
  {
    COMBSTR tempString = COMBSTR.fromPtr (OldCategory);
    String _OldCategory = tempString.asString ();
    tempString.giveUp ();
    tempString = COMBSTR.fromPtr (NewCategory);
    String _NewCategory = tempString.asString ();
    tempString.giveUp ();
    COMHResult hr = new COMHResult ();
    try {
      hr = OnCategoryRenamed(_OldCategory, _NewCategory);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * aNewMessage follows the same nonzero rule as bAuthorized: 0 gives false and any other value
   * gives true.
   */
  public int OnMessageWaitingNotification_Impl(int __param_this, int anIAccount, int aNewMessage, int anIMWIList)
  {
    IAccount _anIAccount = new IAccount ();
    _anIAccount.setIfPtr (anIAccount);
    boolean _aNewMessage = (aNewMessage != 0);
    IMWIList _anIMWIList = new IMWIList ();
    _anIMWIList.setIfPtr (anIMWIList);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnMessageWaitingNotification(_anIAccount, _aNewMessage, _anIMWIList);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 22; an account wrapper and the raw error code.
   */
  public int OnMessageWaitingSubscriptionError_Impl(int __param_this, int anIAccount, int aErrorCode)
  {
    IAccount _anIAccount = new IAccount ();
    _anIAccount.setIfPtr (anIAccount);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnMessageWaitingSubscriptionError(_anIAccount, aErrorCode);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Only the this-pointer arrives, so there is nothing to convert; the vtable entry counts one
   * argument for it.
   */
  public int OnReadyToDial_Impl(int __param_this) {    
    COMHResult hr = new COMHResult ();
    try {
      hr = OnReadyToDial();
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 24, with only the this-pointer, like OnReadyToDial_Impl.
   */
  public int OnDialingTimedOut_Impl(int __param_this) {    
    COMHResult hr = new COMHResult ();
    try {
      hr = OnDialingTimedOut();
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * aAccepted is handled like isAllowed in OnRequestToChangeCallOptions_Impl: it is read through
   * the pointer, offered to the listener in a one-element array, and then stored back as 0xFFFF or
   * 0.
   */
  public int OnTransferRequest_Impl(int __param_this, int anICall, int anITransferRequest, int aAccepted)
  {
    ICall _anICall = new ICall ();
    _anICall.setIfPtr (anICall);
    ITransferRequest _anITransferRequest = new ITransferRequest ();
    _anITransferRequest.setIfPtr (anITransferRequest);
    boolean[] _aAccepted = new boolean[1];
    _aAccepted[0] = COMStdDispatch.boolean_FromPtr (aAccepted);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnTransferRequest(_anICall, _anITransferRequest, _aAccepted);
      // write the out flag back as a VARIANT_BOOL
      new Coroutine ().shortAtPut (aAccepted, _aAccepted[0] ? (short)0xFFFF : (short)0);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 26; one call wrapper.
   */
  public int OnTransferAccepted_Impl(int __param_this, int aICall)
  {
    ICall _aICall = new ICall ();
    _aICall.setIfPtr (aICall);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnTransferAccepted(_aICall);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 27; one provisioning result wrapper.
   */
  public int OnProvisioningResult_Impl(int __param_this, int anIProvisioningResult)
  {
    IProvisioningResult _anIProvisioningResult = new IProvisioningResult ();
    _anIProvisioningResult.setIfPtr (anIProvisioningResult);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnProvisioningResult(_anIProvisioningResult);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 28; the session and message wrappers.
   */
  public int OnInstantMessageReceived_Impl(int __param_this, int anIInstantMessageSession, int anIInstantMessage)
  {
    IInstantMessageSession _anIInstantMessageSession = new IInstantMessageSession ();
    _anIInstantMessageSession.setIfPtr (anIInstantMessageSession);
    IInstantMessage _anIInstantMessage = new IInstantMessage ();
    _anIInstantMessage.setIfPtr (anIInstantMessage);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnInstantMessageReceived(_anIInstantMessageSession, _anIInstantMessage);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 29; a session wrapper and the raw event type.
   */
  public int OnInstantMessageChatStatus_Impl(int __param_this, int anIInstantMessageSession, int aEventType)
  {
    IInstantMessageSession _anIInstantMessageSession = new IInstantMessageSession ();
    _anIInstantMessageSession.setIfPtr (anIInstantMessageSession);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnInstantMessageChatStatus(_anIInstantMessageSession, aEventType);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 30; a session wrapper and the raw reason.
   */
  public int OnInstantMessageSessionClosed_Impl(int __param_this, int anIInstantMessageSession, int aReason)
  {
    IInstantMessageSession _anIInstantMessageSession = new IInstantMessageSession ();
    _anIInstantMessageSession.setIfPtr (anIInstantMessageSession);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnInstantMessageSessionClosed(_anIInstantMessageSession, aReason);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 31; the token is wrapped, and the message id and status pass through.
   */
  public int OnInstantMessageSendStatus_Impl(int __param_this, int aToken, int aMessageId, int aStatus)
  {
    IInstantMessageToken _aToken = new IInstantMessageToken ();
    _aToken.setIfPtr (aToken);
    COMHResult hr = new COMHResult ();
    try {
      hr = OnInstantMessageSendStatus(_aToken, aMessageId, aStatus);
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }
  /**
   * Native entry for slot 32, the last; only the this-pointer arrives.
   */
  public int OnPhoneStarted_Impl(int __param_this) {    
    COMHResult hr = new COMHResult ();
    try {
      hr = OnPhoneStarted();
    }
    catch (Throwable e) {    
      COMServer.OutputDebugString (e);
      return ((int)COMHResult.E_SERVER_EXEC_FAILURE);
    }
    return ((int)hr.value());
  }

  /**
   * Turns a DISPID into a zero-based vtable slot: DISPIDs 0x1 to 0x21 map to n - 1, in the order
   * of the addMethod calls in VTable. So 0x6 gives 5, the sixth entry, OnAccountStatus_Impl, and
   * 0x21 gives 32, OnPhoneStarted_Impl.
   */
  public int DISPID2VTABLE(long DISPID) {    
    if (DISPID == 0x1L) return(0);
    else if (DISPID == 0x2L) return(1);
    else if (DISPID == 0x3L) return(2);
    else if (DISPID == 0x4L) return(3);
    else if (DISPID == 0x5L) return(4);
    else if (DISPID == 0x6L) return(5);
    else if (DISPID == 0x7L) return(6);
    else if (DISPID == 0x8L) return(7);
    else if (DISPID == 0x9L) return(8);
    else if (DISPID == 0xAL) return(9);
    else if (DISPID == 0xBL) return(10);
    else if (DISPID == 0xCL) return(11);
    else if (DISPID == 0xDL) return(12);
    else if (DISPID == 0xEL) return(13);
    else if (DISPID == 0xFL) return(14);
    else if (DISPID == 0x10L) return(15);
    else if (DISPID == 0x11L) return(16);
    else if (DISPID == 0x12L) return(17);
    else if (DISPID == 0x13L) return(18);
    else if (DISPID == 0x14L) return(19);
    else if (DISPID == 0x15L) return(20);
    else if (DISPID == 0x16L) return(21);
    else if (DISPID == 0x17L) return(22);
    else if (DISPID == 0x18L) return(23);
    else if (DISPID == 0x19L) return(24);
    else if (DISPID == 0x1AL) return(25);
    else if (DISPID == 0x1BL) return(26);
    else if (DISPID == 0x1CL) return(27);
    else if (DISPID == 0x1DL) return(28);
    else if (DISPID == 0x1EL) return(29);
    else if (DISPID == 0x1FL) return(30);
    else if (DISPID == 0x20L) return(31);
    else if (DISPID == 0x21L) return(32);
    // -1 for any DISPID outside 0x1 to 0x21, including 0 and 0x22. A new event needs a new branch
    // here, a new addMethod call in VTable, and entries in the per-callback tables below.
    return(-1);
  }

  /**
   * For callback number n (1 to 33, the numbering of _J2CWIZMETHODTABLE, one more than the vtable
   * slot), gives one type code per event parameter after the this-pointer, in declaration order.
   * Each array's length is the VTable count minus one: callback 6, OnAccountStatus_Impl, has count
   * 5 and four codes. Callbacks 24, 25 and 33, the events without arguments, get empty arrays.
   */
  public int[] _J2CWIZPARAMVTS(int _J2C_CB_NUM) {
    if (_J2C_CB_NUM == 1) return(new int[]{3});
    else if (_J2C_CB_NUM == 2) return(new int[]{3});
    else if (_J2C_CB_NUM == 3) return(new int[]{3});
    else if (_J2C_CB_NUM == 4) return(new int[]{3});
    else if (_J2C_CB_NUM == 5) return(new int[]{
      31,
      31});
    else if (_J2C_CB_NUM == 6) return(new int[]{
      31,
      29,
      3,
      8});
    else if (_J2C_CB_NUM == 7) return(new int[]{
      31,
      29});
    else if (_J2C_CB_NUM == 8) return(new int[]{
      29});
    else if (_J2C_CB_NUM == 9) return(new int[]{
      31,
      29});
    else if (_J2C_CB_NUM == 10) return(new int[]{
      31});
    else if (_J2C_CB_NUM == 11) return(new int[]{
      31,
      31,
      29});
    else if (_J2C_CB_NUM == 12) return(new int[]{
      31,
      29});
    else if (_J2C_CB_NUM == 13) return(new int[]{
      31,
      31,
      11,
      31});
    else if (_J2C_CB_NUM == 14) return(new int[]{
      31,
      29,
      31});
    else if (_J2C_CB_NUM == 15) return(new int[]{
      29,
      29,
      27});
    else if (_J2C_CB_NUM == 16) return(new int[]{
      31,
      31,
      31});
    else if (_J2C_CB_NUM == 17) return(new int[]{
      31,
      29});
    else if (_J2C_CB_NUM == 18) return(new int[]{
      31,
      29});
    else if (_J2C_CB_NUM == 19) return(new int[]{
      31});
    else if (_J2C_CB_NUM == 20) return(new int[]{
      8});
    else if (_J2C_CB_NUM == 21) return(new int[]{
      8,
      8});
    else if (_J2C_CB_NUM == 22) return(new int[]{
      31,
      11,
      31});
    else if (_J2C_CB_NUM == 23) return(new int[]{
      31,
      29});
    else if (_J2C_CB_NUM == 24) return(new int[]{
    });
    else if (_J2C_CB_NUM == 25) return(new int[]{
    });
    else if (_J2C_CB_NUM == 26) return(new int[]{
      31,
      31,
      27});
    else if (_J2C_CB_NUM == 27) return(new int[]{
      31});
    else if (_J2C_CB_NUM == 28) return(new int[]{
      31});
    else if (_J2C_CB_NUM == 29) return(new int[]{
      31,
      31});
    else if (_J2C_CB_NUM == 30) return(new int[]{
      31,
      29});
    else if (_J2C_CB_NUM == 31) return(new int[]{
      31,
      29});
    else if (_J2C_CB_NUM == 32) return(new int[]{
      31,
      29,
      3});
    else if (_J2C_CB_NUM == 33) return(new int[]{
    });
    // null marks an unknown callback number, which differs from the empty array of an event that
    // has no parameters.
    return(null);
  }

  /**
   * Gives the return type code for callback n; all 33 callbacks share the code 25, and each _Impl
   * method returns its HRESULT as an int.
   */
  public int _J2CWIZRETURNVT(int _J2C_CB_NUM) {
    if (_J2C_CB_NUM == 1) return(25);
    else if (_J2C_CB_NUM == 2) return(25);
    else if (_J2C_CB_NUM == 3) return(25);
    else if (_J2C_CB_NUM == 4) return(25);
    else if (_J2C_CB_NUM == 5) return(25);
    else if (_J2C_CB_NUM == 6) return(25);
    else if (_J2C_CB_NUM == 7) return(25);
    else if (_J2C_CB_NUM == 8) return(25);
    else if (_J2C_CB_NUM == 9) return(25);
    else if (_J2C_CB_NUM == 10) return(25);
    else if (_J2C_CB_NUM == 11) return(25);
    else if (_J2C_CB_NUM == 12) return(25);
    else if (_J2C_CB_NUM == 13) return(25);
    else if (_J2C_CB_NUM == 14) return(25);
    else if (_J2C_CB_NUM == 15) return(25);
    else if (_J2C_CB_NUM == 16) return(25);
    else if (_J2C_CB_NUM == 17) return(25);
    else if (_J2C_CB_NUM == 18) return(25);
    else if (_J2C_CB_NUM == 19) return(25);
    else if (_J2C_CB_NUM == 20) return(25);
    else if (_J2C_CB_NUM == 21) return(25);
    else if (_J2C_CB_NUM == 22) return(25);
    else if (_J2C_CB_NUM == 23) return(25);
    else if (_J2C_CB_NUM == 24) return(25);
    else if (_J2C_CB_NUM == 25) return(25);
    else if (_J2C_CB_NUM == 26) return(25);
    else if (_J2C_CB_NUM == 27) return(25);
    else if (_J2C_CB_NUM == 28) return(25);
    else if (_J2C_CB_NUM == 29) return(25);
    else if (_J2C_CB_NUM == 30) return(25);
    else if (_J2C_CB_NUM == 31) return(25);
    else if (_J2C_CB_NUM == 32) return(25);
    else if (_J2C_CB_NUM == 33) return(25);
    // 0 marks a callback number outside 1 to 33.
    return(0);
  }

  /**
   * Resolves callback number n (1 to 33) to the reflective handle of its _Impl method. Each method
   * is looked up with one int parameter class per native argument, this-pointer included, so each
   * array length equals the count given to addMethod in VTable. getDeclaredMethod on the runtime
   * class does not search superclasses, so it finds the _Impl methods only when the runtime class
   * itself declares them.
   */
  public java.lang.reflect.Method _J2CWIZMETHODTABLE(int methodNum) {
    // Stays null for numbers outside 1 to 33 and when the lookup throws.
    java.lang.reflect.Method ret = null;
    Class args[];

    try {
      COMVTable vt = new COMVTable();
      // Two ints: the this-pointer and aVolume.
      if (1 == methodNum) {
        args = new Class[2];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnSpeakerVolumeChange_Impl", args);
      }
      else if (2 == methodNum) {
        args = new Class[2];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnMicrophoneVolumeChange_Impl", args);
      }
      else if (3 == methodNum) {
        args = new Class[2];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnSpeakerLevelChanged_Impl", args);
      }
      else if (4 == methodNum) {
        args = new Class[2];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnMicrophoneLevelChanged_Impl", args);
      }
      else if (5 == methodNum) {
        args = new Class[3];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnIncomingCall_Impl", args);
      }
      else if (6 == methodNum) {
        // Five ints, since the BSTR pointer for aMessage travels as an int like the interface
        // pointers.
        args = new Class[5];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        args[3] = java.lang.Integer.TYPE;
        args[4] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnAccountStatus_Impl", args);
      }
      else if (7 == methodNum) {
        args = new Class[3];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnCallStatus_Impl", args);
      }
      else if (8 == methodNum) {
        args = new Class[2];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnNetworkStatus_Impl", args);
      }
      else if (9 == methodNum) {
        args = new Class[3];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnAdornSipMessage_Impl", args);
      }
      else if (10 == methodNum) {
        args = new Class[2];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnIncomingInstantMessageSession_Impl", args);
      }
      else if (11 == methodNum) {
        args = new Class[4];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        args[3] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnInstantMessageSessionStatus_Impl", args);
      }
      else if (12 == methodNum) {
        args = new Class[3];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnContactListStatus_Impl", args);
      }
      else if (13 == methodNum) {
        args = new Class[5];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        args[3] = java.lang.Integer.TYPE;
        args[4] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnNewPresenceSubscriptionRequest_Impl", args);
      }
      else if (14 == methodNum) {
        args = new Class[4];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        args[3] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnCallDisconnected_Impl", args);
      }
      else if (15 == methodNum) {
        // Four ints, the last being the address of the isAllowed flag rather than its value.
        args = new Class[4];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        args[3] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnRequestToChangeCallOptions_Impl", args);
      }
      else if (16 == methodNum) {
        args = new Class[4];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        args[3] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnBuddyPresenceChanged_Impl", args);
      }
      else if (17 == methodNum) {
        args = new Class[3];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnBuddyListStatus_Impl", args);
      }
      else if (18 == methodNum) {
        args = new Class[3];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnPrivacyRuleStatus_Impl", args);
      }
      else if (19 == methodNum) {
        args = new Class[2];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnCategoryAdded_Impl", args);
      }
      else if (20 == methodNum) {
        args = new Class[2];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnCategoryRemoved_Impl", args);
      }
      else if (21 == methodNum) {
        args = new Class[3];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnCategoryRenamed_Impl", args);
      }
      else if (22 == methodNum) {
        args = new Class[4];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        args[3] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnMessageWaitingNotification_Impl", args);
      }
      else if (23 == methodNum) {
        args = new Class[3];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnMessageWaitingSubscriptionError_Impl", args);
      }
      else if (24 == methodNum) {
        // Only the this-pointer, matching the empty parameter array for callback 24.
        args = new Class[1];
        args[0] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnReadyToDial_Impl", args);
      }
      else if (25 == methodNum) {
        args = new Class[1];
        args[0] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnDialingTimedOut_Impl", args);
      }
      else if (26 == methodNum) {
        // Four ints, the last being the address of the aAccepted flag.
        args = new Class[4];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        args[3] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnTransferRequest_Impl", args);
      }
      else if (27 == methodNum) {
        args = new Class[2];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnTransferAccepted_Impl", args);
      }
      else if (28 == methodNum) {
        args = new Class[2];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnProvisioningResult_Impl", args);
      }
      else if (29 == methodNum) {
        args = new Class[3];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnInstantMessageReceived_Impl", args);
      }
      else if (30 == methodNum) {
        args = new Class[3];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnInstantMessageChatStatus_Impl", args);
      }
      else if (31 == methodNum) {
        args = new Class[3];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnInstantMessageSessionClosed_Impl", args);
      }
      else if (32 == methodNum) {
        args = new Class[4];
        args[0] = java.lang.Integer.TYPE;
        args[1] = java.lang.Integer.TYPE;
        args[2] = java.lang.Integer.TYPE;
        args[3] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnInstantMessageSendStatus_Impl", args);
      }
      else if (33 == methodNum) {
        args = new Class[1];
        args[0] = java.lang.Integer.TYPE;
        ret = getClass().getDeclaredMethod("OnPhoneStarted_Impl", args);
      }
    }
    catch (Exception e)
    { e.printStackTrace (); }

    // A failed lookup has already been printed by the catch, so callers see only null.
    return (ret);
  }
  /**
   * The order of addMethod calls fixes the native slot order; it must stay in step with
   * DISPID2VTABLE and _J2CWIZMETHODTABLE. Each number is the native argument count including the
   * this-pointer, for example OnAccountStatus_Impl has 4 parameters plus the this-pointer, giving
   * 5.
   */
  public static COMVTable VTable() {
    // Stays null if construction throws; the exception is printed, and GetStdDispatch passes the
    // null on to BuildStdDispatch.
    COMVTable vtab = null;
    try {
      // A single fresh instance is handed to every addMethod call in this table.
      _IPhoneEvents sInst = new _IPhoneEvents();
      vtab = new COMVTable();
      // Slot 0; the entries follow DISPID order, so the nth call here answers DISPID n.
      vtab.addMethod(sInst, "OnSpeakerVolumeChange_Impl", 2);
      vtab.addMethod(sInst, "OnMicrophoneVolumeChange_Impl", 2);
      vtab.addMethod(sInst, "OnSpeakerLevelChanged_Impl", 2);
      vtab.addMethod(sInst, "OnMicrophoneLevelChanged_Impl", 2);
      vtab.addMethod(sInst, "OnIncomingCall_Impl", 3);
      // Slot 5, the count of 5 matching the five int parameters that _J2CWIZMETHODTABLE looks up
      // for callback 6.
      vtab.addMethod(sInst, "OnAccountStatus_Impl", 5);
      vtab.addMethod(sInst, "OnCallStatus_Impl", 3);
      vtab.addMethod(sInst, "OnNetworkStatus_Impl", 2);
      vtab.addMethod(sInst, "OnAdornSipMessage_Impl", 3);
      vtab.addMethod(sInst, "OnIncomingInstantMessageSession_Impl", 2);
      vtab.addMethod(sInst, "OnInstantMessageSessionStatus_Impl", 4);
      vtab.addMethod(sInst, "OnContactListStatus_Impl", 3);
      vtab.addMethod(sInst, "OnNewPresenceSubscriptionRequest_Impl", 5);
      vtab.addMethod(sInst, "OnCallDisconnected_Impl", 4);
      // Slot 14, the count includes the flag address that the method writes back.
      vtab.addMethod(sInst, "OnRequestToChangeCallOptions_Impl", 4);
      vtab.addMethod(sInst, "OnBuddyPresenceChanged_Impl", 4);
      vtab.addMethod(sInst, "OnBuddyListStatus_Impl", 3);
      vtab.addMethod(sInst, "OnPrivacyRuleStatus_Impl", 3);
      vtab.addMethod(sInst, "OnCategoryAdded_Impl", 2);
      vtab.addMethod(sInst, "OnCategoryRemoved_Impl", 2);
      vtab.addMethod(sInst, "OnCategoryRenamed_Impl", 3);
      vtab.addMethod(sInst, "OnMessageWaitingNotification_Impl", 4);
      vtab.addMethod(sInst, "OnMessageWaitingSubscriptionError_Impl", 3);
      // A count of 1 means only the this-pointer, because OnReadyToDial_Impl takes no event
      // arguments.
      vtab.addMethod(sInst, "OnReadyToDial_Impl", 1);
      vtab.addMethod(sInst, "OnDialingTimedOut_Impl", 1);
      vtab.addMethod(sInst, "OnTransferRequest_Impl", 4);
      vtab.addMethod(sInst, "OnTransferAccepted_Impl", 2);
      vtab.addMethod(sInst, "OnProvisioningResult_Impl", 2);
      vtab.addMethod(sInst, "OnInstantMessageReceived_Impl", 3);
      vtab.addMethod(sInst, "OnInstantMessageChatStatus_Impl", 3);
      vtab.addMethod(sInst, "OnInstantMessageSessionClosed_Impl", 3);
      vtab.addMethod(sInst, "OnInstantMessageSendStatus_Impl", 4);
      // Slot 32, the last; DISPID2VTABLE returns 32 for DISPID 0x21.
      vtab.addMethod(sInst, "OnPhoneStarted_Impl", 1);
    }
    catch (Exception e)
    { e.printStackTrace (); }

    return(vtab);
  }

  /**
   * Loads the event interface's type info from the type library named by _TypeLibGUID at version
   * 1.5 and returns it as an int handle. Whatever LoadTypeInfo throws is passed to the caller.
   */
  public static int getTypeInfo() throws Exception {

    return(COMStdDispatch.LoadTypeInfo(_TypeLibGUID(),
      _TypeGUID(),
      _TypeLibMajorVersion(),
      _TypeLibMinorVersion(),
      0));

  }

  /**
   * Builds a new dispatch object for one listener: on each call the type info is loaded again, a
   * new _IPhoneEvents and a new vtable are made, and obj is passed as the last argument of
   * BuildStdDispatch. Nothing is cached, so two calls for the same listener give two separate
   * dispatch objects.
   */
  public static COMStdDispatch GetStdDispatch(Object obj) throws Exception {

    int ti = getTypeInfo();
    COMStdDispatch ret = new COMStdDispatch();
    ret.BuildStdDispatch(ti, new _IPhoneEvents(), VTable(), _TypeGUID(), obj);
    return(ret);

  }

  /**
   * Instance form that ignores this instance and delegates to the static GetStdDispatch.
   */
  public COMStdDispatch
  GetStdDispatch2(Object obj) throws Exception {

    return(GetStdDispatch(obj));

  }

  /**
   * Gives the same result as GetStdDispatch, but the parameter type requires an _IPhoneEvents_If.
   * A wrong listener type is then caught at compile time instead of as a ClassCastException inside
   * each event method.
   */
  public static COMStdDispatch BuildDispinterfaceSink(_IPhoneEvents_If obj) throws Exception
  {
    return GetStdDispatch(obj);
  }

  /**
   * Returns the dispatch as a bare COMIUnknown built from its native pointer, for callers that
   * hand the sink to native code themselves rather than through ConnectListener.
   */
  public static COMIUnknown BuildSink(_IPhoneEvents_If obj) throws Exception
  {
    return new COMIUnknown(GetStdDispatch(obj).asNativePtr());
  }

  /**
   * Lower-case alias of BuildDispinterfaceSink with the same behaviour.
   */
  public static COMStdDispatch buildDispinterfaceSink(_IPhoneEvents_If obj) throws Exception {

    return(GetStdDispatch(obj));

  }

  /**
   * Lower-case alias of BuildSink with the same behaviour.
   */
  public static COMIUnknown buildSink(_IPhoneEvents_If obj) throws Exception {

    return(new COMIUnknown(GetStdDispatch(obj).asNativePtr()));

  }

  /**
   * Attaches aListener to the event source conTarget and returns an opaque token for
   * DisconnectListener. The token is an Object[3] holding the connection point, the listener's
   * dispatch and the Advise cookie as an Integer, in that order and with those exact classes,
   * which DisconnectListener checks. A COMException is rethrown unchanged; any other throwable is
   * wrapped in a COMException with E_UNEXPECTED and the original as cause.
   */
  public static Object ConnectListener(COMIUnknown conTarget, _IPhoneEvents_If aListener) throws COMException
  {
    try
    {
      COMIConnectionPoint cpi;
      COMIConnectionPointContainer cpc = new COMIConnectionPointContainer();
      Object[] ret = null;
      int cookie = 0;
      COMStdDispatch cListener = null;
      // The source must expose a connection point container; QueryInterface fills cpc.
      conTarget.QueryInterface(cpc);
      // Looks up the point by the event interface IID, so the source must offer this exact
      // interface.
      cpi = cpc.FindConnectionPoint(_IPhoneEvents_If.IID);
      // The container is released once the point is found; only the point and the listener
      // dispatch are kept in the token.
      cpc.Release();
      cpc = null;
      cListener = GetStdDispatch(aListener);
      // Advise hands the dispatch to the source, and the returned cookie is needed later to undo
      // it.
      cookie = cpi.Advise(cListener);
      ret = new Object[3];
      ret[0] = cpi;
      ret[1] = cListener;
      // Boxing the cookie as an Integer matches the exact class that DisconnectListener tests.
      ret[2] = new Integer(cookie);
      return ret;
    }
    catch (COMException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      COMException ce = new COMException("Unexpected exception in ConnectListener; use getCause()", new COMHResult(COMHResult.E_UNEXPECTED));
      ce.initCause(e);
      throw ce;
    }
  }

  /**
   * Undoes ConnectListener for a token it returned: the token is checked, the advise is cancelled
   * with the cookie, and the connection point and the listener dispatch are released. Slots 0 and
   * 1 of the token are then set to null. Passing the same token again fails the class check and
   * throws "Invalid parameter" instead of unadvising twice.
   */
  public static void DisconnectListener(Object aToken) throws COMException
  {
    try
    {
      COMIConnectionPoint cpi;
      Object[] token = null;
      COMStdDispatch cListener = null;
      // A null token makes getClass throw a NullPointerException, which the final catch reports as
      // an unexpected exception with E_UNEXPECTED.
      if (aToken.getClass().isArray() && ((Object[])aToken).length == 3)
      {
        token = (Object[])aToken;
        // Classes are compared exactly, so a subclass in any slot is rejected like a wrong type.
        if (token[0] == null || token[0].getClass() != COMIConnectionPoint.class
          || token[1] == null || token[1].getClass() != COMStdDispatch.class
          || token[2] == null || token[2].getClass() != Integer.class)
          throw new COMException("Invalid parameter in DisconnectListener", new COMHResult(COMHResult.E_UNEXPECTED));
      }
      else
        throw new COMException("Invalid parameter in DisconnectListener", new COMHResult(COMHResult.E_UNEXPECTED));
      cpi = (COMIConnectionPoint)token[0];
      cListener = (COMStdDispatch)token[1];
      // Unadvise comes before either release, so the source stops using the dispatch before it is
      // released. If Unadvise throws, nothing is released and the token stays intact.
      cpi.Unadvise(((Integer)token[2]).intValue());
      // The point is released and its slot cleared before the listener is released; the cookie in
      // slot 2 is left as it is.
      cpi.Release();
      cpi = null;
      ((Object[])aToken)[0] = null;
      cListener.Release();
      cListener = null;
      ((Object[])aToken)[1] = null;
    }
    catch (COMException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      COMException ce = new COMException("Unexpected exception in DisconnectListener; use getCause()", new COMHResult(COMHResult.E_UNEXPECTED));
      ce.initCause(e);
      throw ce;
    }
  }

  /**
   * Lower-case alias of ConnectListener; it returns the same token.
   */
  public static Object connectListener(COMIUnknown conTarget, _IPhoneEvents_If aListener)  throws COMException
  {
    return(ConnectListener(conTarget, aListener));
  }

  /**
   * Lower-case alias of DisconnectListener; it takes the token from either connect method.
   */
  public static void disconnectListener(Object aToken) throws COMException
  {
    DisconnectListener(aToken);
  }
}
