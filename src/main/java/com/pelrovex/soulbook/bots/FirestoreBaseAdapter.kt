/*
 * Mirrors a Firestore query's results in a list of document snapshots and tells RecyclerView of
 * each insert, change, move and removal; subclasses bind rows through getSnapshot. startListening
 * registers the adapter as the query's listener once, and stopListening removes it and empties the
 * list. After a restart, the first snapshot reports every document as added, which rebuilds the
 * list from empty.
 */
package com.pelrovex.soulbook.bots

import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

/**
 * Keeps the rows in step with a Firestore query: each snapshot's document changes are applied to
 * the list in place, between startListening and stopListening.
 */
abstract class FirestoreBaseAdapter<VH : RecyclerView.ViewHolder>(private val query: Query) :
    RecyclerView.Adapter<VH>(), EventListener<QuerySnapshot> {
    /**
     * Non-null exactly while a listener is registered, which keeps startListening from adding a
     * second one.
     */
    private var registration: ListenerRegistration? = null
    private val snapshots = ArrayList<DocumentSnapshot>()

    override fun onEvent(documentSnapshots: QuerySnapshot?, e: FirebaseFirestoreException?) {
        // An error or a missing snapshot leaves the list as it was.
        if (e != null || documentSnapshots == null) return
        // Each change's indexes count against the list as the earlier changes left it, so the
        // changes must be applied in this order.
        for (change in documentSnapshots.documentChanges) {
            when (change.type) {
                DocumentChange.Type.ADDED -> {
                    snapshots.add(change.newIndex, change.document)
                    notifyItemInserted(change.newIndex)
                }
                DocumentChange.Type.MODIFIED -> {
                    if (change.oldIndex == change.newIndex) {
                        snapshots[change.oldIndex] = change.document
                        notifyItemChanged(change.oldIndex)
                    } else {
                        // For oldIndex 3 and newIndex 0, the document leaves row 3 and enters row
                        // 0, and rows 0 to 2 shift down one. The change notice after the move then
                        // rebinds the new content.
                        snapshots.removeAt(change.oldIndex)
                        snapshots.add(change.newIndex, change.document)
                        notifyItemMoved(change.oldIndex, change.newIndex)
                        notifyItemChanged(change.newIndex)
                    }
                }
                DocumentChange.Type.REMOVED -> {
                    snapshots.removeAt(change.oldIndex)
                    notifyItemRemoved(change.oldIndex)
                }
                else -> {}
            }
        }
    }

    fun startListening() {
        if (registration == null) {
            registration = query.addSnapshotListener(this)
        }
    }

    fun stopListening() {
        registration?.remove()
        registration = null
        snapshots.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = snapshots.size

    protected fun getSnapshot(index: Int): DocumentSnapshot = snapshots[index]
}
