package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IBuddyList of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IBuddyList extends COMIDispatch {
}
