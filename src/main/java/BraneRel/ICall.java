package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * ICall of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class ICall extends COMIDispatch {
}
