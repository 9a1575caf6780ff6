/*
 * Feeds the results of a Firestore query into a RecyclerView through FirestoreBaseAdapter, one row
 * per snapshot. onCreateViewHolder gives each holder the same click callback. onBindViewHolder
 * passes the snapshot at the row's position to the holder. The holder maps the snapshot to a
 * BotProfile, loads its avatar with Glide, shows its name, and reports clicks with that profile.
 */
package com.pelrovex.soulbook.bots

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.pelrovex.soulbook.chat.model.BotProfile
import com.pelrovex.soulbook.databinding.BotsInboxItemLayoutBinding
import `in`.dorvavio.mobile.R

class BotsInboxRecyclerAdapter(
    query: Query, private val onItemClicked: ((BotProfile?) -> Unit)
) : FirestoreBaseAdapter<BotsInboxRecyclerAdapter.BotsInboxViewHolder>(query) {
    override fun onBindViewHolder(viewHolder: BotsInboxViewHolder, position: Int) {
        // The snapshot comes from the base adapter by adapter position, so row order follows the
        // query order.
        viewHolder.bindSnapshot(getSnapshot(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BotsInboxViewHolder {
        val binding = BotsInboxItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BotsInboxViewHolder(binding, onItemClicked)
    }

    class BotsInboxViewHolder(
        private val binding: BotsInboxItemLayoutBinding,
        private val onItemClicked: ((BotProfile?) -> Unit)
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindSnapshot(snapshot: DocumentSnapshot) {
            // toObject can return null, so every read below uses safe calls and the click may
            // report a null profile.
            val chatBot = snapshot.toObject(BotProfile::class.java)
            // The group avatar stays hidden. dialogAvatar is hidden only while the load is set up
            // and is shown again below.
            binding.dialogGroupAvatar.visibility = View.GONE
            binding.dialogAvatar.visibility = View.GONE
            // Load avatar, in case of missing photo, show placeholder
            binding.dialogAvatar.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // The same placeholder is used while loading and on error, so a failed URL falls back
            // to the default image.
            val options: RequestOptions = RequestOptions()
                .placeholder(R.drawable.ic_profile_placeholder)
                .dontAnimate()
                .apply(RequestOptions.circleCropTransform()).error(R.drawable.ic_profile_placeholder)
                .priority(Priority.HIGH)
            if (chatBot?.profilePic?.isNotEmpty() == true && chatBot.profilePic?.let { logoUrl ->
                    logoUrl.isNotEmpty() && logoUrl.split(
                        "/".toRegex()
                    ).toTypedArray().size > 4
                } == true)
                // updatedAt's time is the cache signature, so the image is fetched again when
                // updatedAt changes. Without updatedAt, the current time makes each bind a new
                // cache key.
                Glide.with(binding.dialogAvatar.context).applyDefaultRequestOptions(options)
                    .load(
                        chatBot.profilePic
                    )
                    .signature(
                        ObjectKey(
                            if (chatBot.updatedAt != null) chatBot.updatedAt!!
                                .time else System.currentTimeMillis()
                        )
                    )
                    .thumbnail(0.5f)
                    .into(binding.dialogAvatar)
            else
                Glide.with(binding.dialogAvatar.context).applyDefaultRequestOptions(options)
                    .load(R.drawable.ic_profile_placeholder)
                    .into(binding.dialogAvatar)

            binding.dialogAvatar.visibility = View.VISIBLE
            // A null name is passed straight to setText, and TextView shows null as empty text.
            binding.dialogName.text = chatBot?.chatBotName
            // The listener is set again on every bind and captures this bind's profile, so a
            // recycled row reports the bot it currently shows.
            binding.dialogRoot.setOnClickListener(
                View.OnClickListener { v: View? ->
                    onItemClicked.invoke(
                        chatBot
                    )
                })
        }
    }
}
