package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * ISipSignal of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class ISipSignal extends COMIDispatch {
}
