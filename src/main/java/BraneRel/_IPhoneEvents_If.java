package BraneRel;

import com.pelririo.COMHResult;
import com.pelririo.GUID;

/**
 * The phone's event interface, _IPhoneEvents: what a listener implements.
 */
public interface _IPhoneEvents_If {
	public static final GUID IID = _IPhoneEvents._TypeGUID();

	public COMHResult OnSpeakerVolumeChange (int volume);
	public COMHResult OnMicrophoneVolumeChange (int volume);
	public COMHResult OnSpeakerLevelChanged (int level);
	public COMHResult OnMicrophoneLevelChanged (int level);
	public COMHResult OnIncomingCall (ICall call, ISipSignal signal);
	public COMHResult OnAccountStatus (IAccount account, int status, int code, String text);
	public COMHResult OnCallStatus (ICall call, int status);
	public COMHResult OnNetworkStatus (int status);
	public COMHResult OnAdornSipMessage (ISipMessage message, int type);
	public COMHResult OnIncomingInstantMessageSession (IInstantMessageSession session);
	public COMHResult OnInstantMessageSessionStatus (IInstantMessageSession session, IInstantMessage message, int status);
	public COMHResult OnContactListStatus (IContactList list, int status);
	public COMHResult OnNewPresenceSubscriptionRequest (IBuddy buddy, IBuddyManager manager, boolean flag, ISubscriptionRequest request);
	public COMHResult OnCallDisconnected (ICall call, int reason, ISipSignal signal);
	public COMHResult OnRequestToChangeCallOptions (int option, int value, boolean[] result);
	public COMHResult OnBuddyPresenceChanged (IPresenceList list, IBuddy buddy, IBuddyManager manager);
	public COMHResult OnBuddyListStatus (IBuddyList list, int status);
	public COMHResult OnPrivacyRuleStatus (IPrivacyRuleList list, int status);
	public COMHResult OnCategoryAdded (IStringList categories);
	public COMHResult OnCategoryRemoved (String category);
	public COMHResult OnCategoryRenamed (String oldName, String newName);
	public COMHResult OnMessageWaitingNotification (IAccount account, boolean waiting, IMWIList list);
	public COMHResult OnMessageWaitingSubscriptionError (IAccount account, int error);
	public COMHResult OnReadyToDial ();
	public COMHResult OnDialingTimedOut ();
	public COMHResult OnTransferRequest (ICall call, ITransferRequest request, boolean[] result);
	public COMHResult OnTransferAccepted (ICall call);
	public COMHResult OnProvisioningResult (IProvisioningResult result);
	public COMHResult OnInstantMessageReceived (IInstantMessageSession session, IInstantMessage message);
	public COMHResult OnInstantMessageChatStatus (IInstantMessageSession session, int status);
	public COMHResult OnInstantMessageSessionClosed (IInstantMessageSession session, int reason);
	public COMHResult OnInstantMessageSendStatus (IInstantMessageToken token, int status, int code);
	public COMHResult OnPhoneStarted ();
}
