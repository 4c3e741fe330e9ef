package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * ITransferRequest of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class ITransferRequest extends COMIDispatch {
}
