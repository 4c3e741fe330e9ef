package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IBuddyManager of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IBuddyManager extends COMIDispatch {
}
