package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IStringList of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IStringList extends COMIDispatch {
}
