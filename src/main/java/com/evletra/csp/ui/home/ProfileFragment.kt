/*
 * Shows the stored user name and role label, answers the four settings rows with a coming-soon
 * toast, and passes logout to the host activity.
 */
package com.evletra.csp.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.databinding.FragmentProfileBinding
import com.evletra.csp.ui.HomeActivity

class ProfileFragment : Fragment() {

    private var _b: FragmentProfileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the non-null
     * assertion throws.
     */
    private val b get() = _b!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentProfileBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        b.txtName.text = TokenStore.userName ?: "यूज़र"
        b.txtRole.text = Formats.roleLabel(TokenStore.role)

        val soon = View.OnClickListener { Toast.makeText(requireContext(), getString(R.string.coming_soon_toast), Toast.LENGTH_SHORT).show() }
        b.rowAccount.setOnClickListener(soon)
        b.rowChangePw.setOnClickListener(soon)
        b.rowSettings.setOnClickListener(soon)
        b.rowHelp.setOnClickListener(soon)
        // If the host is not a HomeActivity, the click does nothing.
        b.btnLogout.setOnClickListener { (activity as? HomeActivity)?.logout() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment keeps no reference to the destroyed view hierarchy.
        _b = null
    }
}
