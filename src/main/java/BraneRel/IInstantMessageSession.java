package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IInstantMessageSession of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IInstantMessageSession extends COMIDispatch {
}
