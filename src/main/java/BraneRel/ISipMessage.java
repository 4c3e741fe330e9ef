package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * ISipMessage of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class ISipMessage extends COMIDispatch {
}
