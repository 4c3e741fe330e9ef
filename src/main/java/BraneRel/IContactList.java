package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IContactList of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IContactList extends COMIDispatch {
}
