package BraneRel;

import com.pelririo.COMIDispatch;

/**
 * IPrivacyRuleList of the phone SDK: a wrapper of the interface pointer that an event hands over.
 */
public class IPrivacyRuleList extends COMIDispatch {
}
