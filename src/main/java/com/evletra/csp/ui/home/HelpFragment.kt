/*
 * Shows the help screen; the view binding exists only between onCreateView and onDestroyView.
 */
package com.evletra.csp.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evletra.csp.databinding.FragmentHelpBinding

/* ---------- Help screen ---------- */
class HelpFragment : Fragment() {
    private var _b: FragmentHelpBinding? = null
    /**
     * Throws if used after onDestroyView, when _b is null.
     */
    private val b get() = _b!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): View { _b = FragmentHelpBinding.inflate(inflater, container, false); return b.root }
    /**
     * Clearing the binding lets the destroyed view be released.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
