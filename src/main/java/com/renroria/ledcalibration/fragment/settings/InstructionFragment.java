/*
 * Settings page that only sets the host's title to "Instruction" and calls setBackHidden(false);
 * its content comes from the fragment_instruction layout.
 */
package com.renroria.ledcalibration.fragment.settings;

import com.renroria.ledcalibration.R;

public class InstructionFragment extends SBaseFragment {

    @Override
    public void init() {
        mActivity.setTitle("Instruction");
        mActivity.setBackHidden(false);
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_instruction;
    }
}
