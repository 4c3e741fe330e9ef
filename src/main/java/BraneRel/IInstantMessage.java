package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IInstantMessage of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IInstantMessage extends COMIDispatch {
}
