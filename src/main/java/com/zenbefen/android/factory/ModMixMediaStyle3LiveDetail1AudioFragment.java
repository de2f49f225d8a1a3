/*
 * Audio live detail fragment variant that, once the parent has read module data, sets id_2 from
 * the "id" entry in mxuParamsMap, provided arguments exist.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailAudioFragment;

public class ModMixMediaStyle3LiveDetail1AudioFragment extends ModMixMediaStyle3LiveDetailAudioFragment{

    @Override
    protected void getModuleData() {
        super.getModuleData();
        if (getArguments() == null) return;
        id_2 = mxuParamsMap.get("id");
    }
}
