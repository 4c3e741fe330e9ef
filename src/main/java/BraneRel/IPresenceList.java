package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IPresenceList of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IPresenceList extends COMIDispatch {
}
