package com.valberex.calll.showw.pending;

import com.valberex.calll.showw.ad.AdGate;
import com.valberex.calll.showw.base.BaseFragment;

/**
 * Fragment whose action is ad-gated: requestPendingAction() goes through AdGate with the
 * secondary counter, and onPendingActionReady() is the action.
 */
public abstract class PendingActionFragment extends BaseFragment {

    protected void requestPendingAction() {
        AdGate.run(requireActivity(), false, this::onPendingActionReady);
    }

    protected void onPendingActionReady() {
    }
}
