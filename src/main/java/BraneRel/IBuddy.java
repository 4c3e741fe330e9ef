package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IBuddy of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IBuddy extends COMIDispatch {
}
