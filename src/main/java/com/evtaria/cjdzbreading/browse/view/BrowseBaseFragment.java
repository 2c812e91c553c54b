/*
 * Base for the browse pages: each page reports the end of its step through notifyStepFinished to
 * its host activity, and onAttach requires that host to implement OnFragmentInteractionListener.
 */
package com.evtaria.cjdzbreading.browse.view;

import android.content.Context;

import com.evtaria.cjdzbreading.common.base.SimpleFragment;

public abstract class BrowseBaseFragment extends SimpleFragment {
    protected OnFragmentInteractionListener listener;
    /**
     * Does nothing while detached, since onDetach clears the listener.
     */
    public void notifyStepFinished() {
        if (listener != null) {
            listener.onStepFinished();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the interface makes the attach fail at once rather than at the first
            // callback.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * 由宿主Activity实现，当前步骤结束时回调。
     */
    public interface OnFragmentInteractionListener {
        void onStepFinished();
    }
}
