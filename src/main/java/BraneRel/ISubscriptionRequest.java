package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * ISubscriptionRequest of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class ISubscriptionRequest extends COMIDispatch {
}
