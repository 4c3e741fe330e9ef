package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IAccount of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IAccount extends COMIDispatch {
}
