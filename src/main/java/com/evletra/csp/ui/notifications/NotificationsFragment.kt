/*
 * Shows up to 50 notifications in a swipe-to-refresh list and lets the user open, accept or reject
 * a notification, or mark all of them as read. Each change goes through Repository and, on
 * success, reloads the list through load, which replaces the adapter's rows. Successful read calls
 * also ask MainActivity to refresh its bell badge. The binding exists only between onCreateView
 * and onDestroyView, so callbacks that may finish after the view is gone check _b first.
 */
package com.evletra.csp.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evletra.csp.data.NotificationRow
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.FragmentNotificationsBinding
import com.evletra.csp.ui.MainActivity
import kotlinx.coroutines.launch

class NotificationsFragment : Fragment() {

    private var _b: FragmentNotificationsBinding? = null
    /**
     * Throws if read outside the view's lifetime, when _b is null.
     */
    private val binding get() = _b!!
    /**
     * Built once per fragment, so it outlives view recreation; it starts empty and load fills it
     * through submit.
     */
    private val adapter = NotificationsAdapter(
        emptyList(),
        onOpen = { openNotification(it) },
        onAccept = { act(it, "accept") },
        onReject = { act(it, "reject") }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.setPageHeader(
            "🔔 सूचनाएँ",
            "KO ↔ SubKO — दोनों तरफ़ की सूचना",
        )
        binding.recyclerNotifications.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerNotifications.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { load() }
        binding.btnMarkAllRead.setOnClickListener { markAllRead() }
        load()
    }

    private fun load() {
        // Cleared in both result branches, but only while the view still exists.
        binding.swipeRefresh.isRefreshing = true
        viewLifecycleOwner.lifecycleScope.launch {
            Repository.notifications(limit = 50)
                .onSuccess { res ->
                    // The view may have been destroyed while the request was running
                    if (_b == null) return@onSuccess
                    adapter.submit(res.rows)
                    binding.emptyState.visibility = if (res.rows.isEmpty()) View.VISIBLE else View.GONE
                    binding.swipeRefresh.isRefreshing = false
                }
                .onFailure { t ->
                    if (_b == null) return@onFailure
                    binding.swipeRefresh.isRefreshing = false
                    toast(t.message ?: "लोड नहीं हुआ")
                }
        }
    }

    private fun openNotification(n: NotificationRow) {
        markReadIfNeeded(n)
        (activity as? MainActivity)?.openFragmentForNotification(n.ref_type, n.type)
    }

    private fun markReadIfNeeded(n: NotificationRow) {
        // Already-read rows make no network call.
        if (n.is_read) return
        // The activity's scope: opening the row replaces this fragment, which cancels its own.
        val host = requireActivity()
        host.lifecycleScope.launch {
            Repository.notificationRead(n.id)
                .onSuccess {
                    // Reload so the row shows as read (while the list is shown), then update the bell count.
                    if (_b != null) load()
                    (host as? MainActivity)?.refreshBellBadge()
                }
        }
    }

    private fun markAllRead() {
        // Tied to the view lifecycle, so destroying the view cancels the request and its reload.
        viewLifecycleOwner.lifecycleScope.launch {
            Repository.notificationsReadAll()
                .onSuccess {
                    load()
                    (activity as? MainActivity)?.refreshBellBadge()
                }
        }
    }

    private fun act(n: NotificationRow, action: String) {
        // A null or blank ref_id ends the action with no message.
        val refId = n.ref_id ?: return
        if (refId.isBlank()) return
        viewLifecycleOwner.lifecycleScope.launch {
            // Only transfer and mutual map to a call; any other ref_type gives null. Because
            // onSuccess and onFailure hand back the same Result, the trailing elvis toast fires
            // only for that null case.
            when (n.ref_type) {
                "transfer" -> Repository.transferApprove(refId, action)
                "mutual" -> Repository.mutualConfirm(refId, action)
                else -> null
            }?.onSuccess {
                toast(if (action == "accept") "स्वीकृत ✅" else "अस्वीकृत")
                // Uses the is_read value captured in n, so an unread row gets a mark-read call and
                // a second reload after this one.
                markReadIfNeeded(n)
                load()
            }?.onFailure { toast(it.message ?: "कार्रवाई विफल") }
                ?: toast("यह कार्रवाई यहाँ से संभव नहीं")
        }
    }

    private fun toast(m: String) =
        Toast.makeText(requireContext(), m, Toast.LENGTH_SHORT).show()

    /**
     * Drops the binding so pending callbacks see null and skip view updates.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
