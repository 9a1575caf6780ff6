/*
 * Pages phone contacts into a search list where every row shares one layout. bind toggles that
 * layout between a section header and a contact row. A contact row shows the name, a circular
 * Glide avatar and an invite button when the entry has no id. What a tap does depends on whether
 * contactEntity is present: with one, the whole row calls clickCallback; without one, only the
 * invite button does. DiffUtil matches entries by id.
 */
package com.pelrovex.soulbook.chat.conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.pelrovex.soulbook.databinding.ItemContactSearchBinding
import `in`.dorvavio.mobile.R

/**
 * clickCallback is passed into each bind call rather than stored by the holder.
 */
class ContactsSearchAdapter(
    private val clickCallback: (PhoneContactEntity) -> Unit
) : PagingDataAdapter<PhoneContactEntity, ContactsSearchAdapter.ContactsSearchViewHolder>(DiffCallBack()) {

    class ContactsSearchViewHolder(
        private val binding: ItemContactSearchBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        private fun loadAvatar(phoneContactEntity: PhoneContactEntity) {
            binding.ivProfileImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // These options are shared by both loads: a placeholder during loading and on error, a
            // circle crop, no fade-in, and high request priority.
            val glideOptions = RequestOptions().placeholder(R.drawable.ic_profile_placeholder)
                .dontAnimate()
                .apply(
                    RequestOptions.circleCropTransform()
                )
                .error(R.drawable.ic_profile_placeholder)
                .priority(Priority.HIGH)

            val url = phoneContactEntity.contactEntity?.image
            // With a null or empty image, the placeholder drawable itself is loaded into the view.
            // This replaces any photo left over from a previous contact in a recycled row.
            if (url.isNullOrEmpty()) {
                Glide.with(binding.ivProfileImage.context)
                    .applyDefaultRequestOptions(
                        glideOptions

                    )
                    .load(R.drawable.ic_profile_placeholder)
                    .into(binding.ivProfileImage)
            } else {

                Glide.with(binding.ivProfileImage)
                    .applyDefaultRequestOptions(
                        glideOptions

                    )
                    .load(phoneContactEntity.contactEntity?.image)
                    .signature(ObjectKey(phoneContactEntity.updatedAt)) // make one signature
                    .thumbnail(0.5f)
                    .into(binding.ivProfileImage)
            }

        }


        fun bind(
            phoneContactEntity: PhoneContactEntity,
            clickCallback: (PhoneContactEntity) -> Unit
        ) {

            // Header entries reuse contactName as the section title and hide the whole contact
            // row.
            if (phoneContactEntity.isHeader) {
                binding.dialogHeaderContainer.visibility = View.VISIBLE
                binding.rlContact.visibility = View.GONE
                binding.dialogHeader.text = phoneContactEntity.contactName
            } else {
                binding.dialogHeaderContainer.visibility = View.GONE
                binding.rlContact.visibility = View.VISIBLE
                // An id that is null or "" shows the invite button.
                binding.btnInvite.visibility = if (phoneContactEntity.id.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.tvContactName.text = phoneContactEntity.contactName
                loadAvatar(phoneContactEntity)
                // Whichever listener is unused is cleared, so a recycled row cannot keep a click
                // handler from an earlier contact.
                if (
                    phoneContactEntity.contactEntity != null

                ) {
                    itemView.setOnClickListener {
                        clickCallback.invoke(phoneContactEntity)
                    }
                    binding.btnInvite.setOnClickListener(null)

                } else {
                    binding.btnInvite.setOnClickListener {
                        clickCallback.invoke(phoneContactEntity)
                    }
                    itemView.setOnClickListener(null)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ContactsSearchViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet; such a row is left
        // unbound.
        getItem(position)?.let {
            holder.bind(it, clickCallback)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContactsSearchViewHolder {
        return ContactsSearchViewHolder(
            ItemContactSearchBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same layout id, so header and contact entries share one
        // holder type.
        return R.layout.item_contact_search
    }

    private class DiffCallBack : DiffUtil.ItemCallback<PhoneContactEntity>() {
        override fun areItemsTheSame(
            oldItem: PhoneContactEntity,
            newItem: PhoneContactEntity
        ): Boolean {
            // Two entries whose ids are both null count as the same item.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: PhoneContactEntity,
            newItem: PhoneContactEntity
        ): Boolean {
            // Contents are compared with PhoneContactEntity's equals, so any difference it detects
            // rebinds the row.
            return oldItem == newItem
        }

    }
}
