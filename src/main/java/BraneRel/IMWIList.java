package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IMWIList of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IMWIList extends COMIDispatch {
}
