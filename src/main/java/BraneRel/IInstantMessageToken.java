package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IInstantMessageToken of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IInstantMessageToken extends COMIDispatch {
}
