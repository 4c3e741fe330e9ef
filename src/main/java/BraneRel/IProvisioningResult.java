package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IProvisioningResult of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IProvisioningResult extends COMIDispatch {
}
