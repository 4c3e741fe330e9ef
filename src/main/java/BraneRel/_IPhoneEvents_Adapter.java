/*
 * Implements each event callback of _IPhoneEvents_If with a body that throws at once: a
 * RuntimeException wrapping a COMException whose HRESULT is E_NOTIMPL. No method reads its
 * arguments or returns a COMHResult. A subclass overrides just the events it handles, and any
 * event left alone fails in the caller instead of being ignored. The wrapping is needed because
 * COMException extends the checked java.lang.Exception and these methods declare no throws clause,
 * so callers must catch RuntimeException and inspect getCause() to reach the HRESULT.
 */
package BraneRel;

import com.pelririo.COMException;
import com.pelririo.COMHResult;

/**
 * The class is concrete rather than abstract, so it can be instantiated as is, and such an
 * instance throws on every event it receives.
 */
public class _IPhoneEvents_Adapter implements _IPhoneEvents_If {
	/**
	 * Every stub builds a fresh COMHResult and COMException on each call, so repeated events never
	 * share an exception instance.
	 */
	public COMHResult OnSpeakerVolumeChange (int volume) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnMicrophoneVolumeChange (int volume) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnSpeakerLevelChanged (int level) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnMicrophoneLevelChanged (int level) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }

	/**
	 * Nothing is done with the incoming call or signal, so a subclass must override this to react
	 * to an incoming call at all.
	 */
	public COMHResult OnIncomingCall (ICall call, ISipSignal signal) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnAccountStatus (IAccount account, int status, int code, String text) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnCallStatus (ICall call, int status) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnNetworkStatus (int status) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnAdornSipMessage (ISipMessage message, int type) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnIncomingInstantMessageSession (IInstantMessageSession session) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	/**
	 * The session and message are ignored, like every other argument in this class, because the
	 * throw comes first.
	 */
	public COMHResult OnInstantMessageSessionStatus (IInstantMessageSession session, IInstantMessage message, int status){ throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnContactListStatus (IContactList list, int status) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnNewPresenceSubscriptionRequest (IBuddy buddy, IBuddyManager manager, boolean flag, ISubscriptionRequest request) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnCallDisconnected (ICall call, int reason, ISipSignal signal) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	/**
	 * The boolean[] array is never written, so a caller that catches the exception finds it
	 * holding whatever it held before the call.
	 */
	public COMHResult OnRequestToChangeCallOptions (int option, int value, boolean[] result) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnBuddyPresenceChanged (IPresenceList list, IBuddy buddy, IBuddyManager manager) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnBuddyListStatus (IBuddyList list, int status) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnPrivacyRuleStatus (IPrivacyRuleList list, int status) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnCategoryAdded (IStringList categories) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnCategoryRemoved (String category) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnCategoryRenamed (String oldName, String newName) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnMessageWaitingNotification (IAccount account, boolean waiting, IMWIList list) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnMessageWaitingSubscriptionError (IAccount account, int error) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	/**
	 * Parameterless events throw the same way, so a notification carrying no data still raises an
	 * exception if it is not overridden.
	 */
	public COMHResult OnReadyToDial () { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnDialingTimedOut () { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	/**
	 * As with the call-options handler, result is not written here, so an override must write into
	 * the array itself for the caller to see a value.
	 */
	public COMHResult OnTransferRequest (ICall call, ITransferRequest request, boolean[] result) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnTransferAccepted (ICall call) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnProvisioningResult (IProvisioningResult result) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnInstantMessageReceived (IInstantMessageSession session, IInstantMessage message) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnInstantMessageChatStatus (IInstantMessageSession session, int status) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnInstantMessageSessionClosed (IInstantMessageSession session, int reason) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	public COMHResult OnInstantMessageSendStatus (IInstantMessageToken token, int status, int code) { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
	/**
	 * This throws the same E_NOTIMPL as every other stub, and no method in this class succeeds by
	 * default.
	 */
	public COMHResult OnPhoneStarted () { throw new RuntimeException(new COMException(new COMHResult(COMHResult.E_NOTIMPL))); }
}
