/*
 * Shows the fields of a shared contact and returns the ones the user picks to the host activity.
 * onCreateView reads a JSON payload from the activity's "SCREEN_DATA" extra and turns its
 * "contactData" value into a Contact with Gson. populateAdapter then fills a selectable
 * RecyclerView. Pressing the forward button runs processAndSendContactDetails on a background
 * coroutine, where checkForDorvavioUser and then fillMobileNumber build a ContactShare. That order
 * matters, because fillMobileNumber only fills a number the lookup left empty. The ContactShare
 * goes back as JSON in the "contact" extra of an OK result, and the activity finishes.
 */
package com.pelrovex.soulbook.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvavio.Utils.Logger
import com.dorvavio.Utils.SharedPrefUtils
import com.google.gson.Gson
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.chat.adapter.ContactDetailListAdapter
import com.pelrovex.soulbook.chat.model.DorvavioContactDetails
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import com.pelrovex.soulbook.databinding.LayoutContactDetailFieldBinding
import com.pelrovex.soulbook.util.Utils
import com.phone.book.contacts.Contact
import com.ui.chat.commons.models.ContactData
import com.ui.chat.commons.models.ContactShare
import com.ui.chat.commons.models.FieldType
import `in`.dorvavio.mobile.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Declares no fields: the binding, adapter and parsed contact live as locals in onCreateView and
 * are captured by the button's click listener.
 */
class ContactDetailFieldListFragment : Fragment() {

    /**
     * Adds rows in a fixed order: addresses, emails, phones, websites, then birthday. Null lists
     * are skipped, and each row's label is the enum constant name from type.name.
     */
    private fun populateAdapter(contact: Contact, adapter: ContactDetailListAdapter) {
        contact.addresses?.let {
            for (addr in it) {
                adapter.addAddress(addr.type.name, addr.value)
            }
        }

        contact.emails?.let {
            for (mail in it) {
                adapter.addEmail(mail.type.name, mail.address)
            }
        }

        contact.phoneNumbers?.let {
            for (phone in it) {
                adapter.addPhone(phone.type.name, phone.number)
            }
        }

        contact.websites?.let {
            for (content in it) {
                adapter.addWebsite(content.type.name, content.url)
            }
        }

        contact.birthday?.let {
            var birth = it.date
            val isoFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val format: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val display: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            try {
                // DateFormat.parse reads from the start of the text and may ignore what follows,
                // so "2024-03-05T10:00" is also shown as "05-03-2024".
                birth = display.format(isoFormat.parse(birth))
            } catch (_: ParseException) {
                // The second pass runs only when the ISO parse failed: an ISO date "2024-03-05"
                // becomes "05-03-2024" above and is not parsed again. A compact "20240305" is
                // converted here, and any other text is shown unchanged.
                try {
                    birth = display.format(format.parse(birth))
                } catch (_: ParseException) {
                }
            }
            // Added even when both parses fail, so unparsed birthday text still appears as a row.
            adapter.addBirthday(it.type.name, birth)
        }
    }

    /**
     * Any exception is logged and swallowed, so contactShare keeps whatever the loop set before
     * the failure, and fillMobileNumber still runs afterwards.
     */
    private suspend fun checkForDorvavioUser(contactData: ArrayList<ContactData>, contactShare: ContactShare) {
        try {
            // The country code defaults to "+91" unless the stored user has a non-null
            // countryCode. It is prepended when each typed number is formatted for the lookup.
            var countryCode = "+91"
            val dorvavioUser = SharedPrefUtils.getInstance().user
            if (dorvavioUser != null && dorvavioUser.countryCode != null) {
                countryCode = dorvavioUser.countryCode
            }
            // Every selected phone field is looked up, so when several match, the last match wins
            // both mobileNumber and dorvavioContactDetails.
            for (data in contactData) {
                if (data.isSelected && data.fieldType == FieldType.`phone`) {
                    val repository = ContactsSyncRepository.instance
                    val phone = Utils.formatPhoneNumber(countryCode, data.fieldValue)
                    val phoneContactEntity = repository.getContactEntityByMobile(phone)
                    if (phoneContactEntity != null) {
                        val contactEntity = phoneContactEntity.contactEntity
                        // A match counts only when the found entity wraps a contactEntity with a
                        // non-empty id; otherwise contactShare is left untouched for this phone.
                        if (contactEntity != null && !TextUtils.isEmpty(contactEntity.id)) {
                            // Takes the number stored on the matched entity, not the text the user
                            // selected.
                            contactShare.mobileNumber = phoneContactEntity.mobileNumber
                            val dorvavioContactDetails = DorvavioContactDetails()
                            dorvavioContactDetails.id = contactEntity.id
                            dorvavioContactDetails.name = contactEntity.name
                            // Prefers image and falls back to profilePhoto when image is null or
                            // empty.
                            dorvavioContactDetails.profilePicture = if (!contactEntity.image.isNullOrEmpty()) contactEntity.image else contactEntity.profilePhoto
                            // The details are stored as a JSON string inside contactShare, so the
                            // returned ContactShare JSON nests a serialized object as a string
                            // value.
                            contactShare.dorvavioContactDetails = Gson().toJson(dorvavioContactDetails)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Runs after checkForDorvavioUser and only fills a number it did not set. The first selected
     * phone is used as typed, with no country code added.
     */
    private fun fillMobileNumber(contactData: ArrayList<ContactData>, contactShare: ContactShare) {
        if (contactShare.mobileNumber.isNullOrEmpty()) {
            for (data in contactData) {
                if (data.isSelected && data.fieldType == FieldType.`phone`) {
                    contactShare.mobileNumber = data.fieldValue
                    break
                }
            }
        }
    }

    /**
     * onSelectionChanged does nothing here; the selection is read only when the button is pressed,
     * through getSelectedContacts.
     */
    private fun initAdapter(): ContactDetailListAdapter {
        return object : ContactDetailListAdapter() {
            override fun onSelectionChanged(position: Int) {
            }
        }
    }

    /**
     * The lookup and building happen on Dispatchers.IO, and the result is delivered from a
     * separate Main-dispatcher launch. If the fragment has no activity by then, no result is set
     * and nothing finishes. Exceptions while building are logged and no result is sent.
     */
    private fun processAndSendContactDetails(selectedContacts: ArrayList<ContactData>, contact: Contact) {
        // Heavy processing - run on background thread
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val contactShare = ContactShare()
                contactShare.contactName = contact.displayName
                // Only the selected fields go into contactData, and that same list is what both
                // helpers scan for phone entries.
                contactShare.contactData = selectedContacts

                // Check for Dorvavio user (suspend function)
                checkForDorvavioUser(selectedContacts, contactShare)

                // Fill mobile number
                fillMobileNumber(selectedContacts, contactShare)

                // Send result on Main thread and finish
                CoroutineScope(Dispatchers.Main).launch {
                    activity?.let { act ->
                        val returnIntent = Intent()
                        // The whole ContactShare is serialized under the "contact" key, and
                        // RESULT_OK is set before finish() so the caller receives it.
                        returnIntent.putExtra("contact", Gson().toJson(contactShare))
                        act.setResult(Activity.RESULT_OK, returnIntent)
                        act.finish()
                    }
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    /**
     * Sets the toolbar only when the host is an AppCompatActivity. The share_contact title set
     * here may later be replaced by the chat title in onCreateView.
     */
    private fun setupToolbar(binding: LayoutContactDetailFieldBinding) {
        if (activity is AppCompatActivity) {
            val activity = activity as AppCompatActivity
            binding.toolbar.title = getString(R.string.share_contact)
            activity.setSupportActionBar(binding.toolbar)
            activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: LayoutContactDetailFieldBinding = DataBindingUtil.inflate(
            inflater, R.layout.layout_contact_detail_field, container, false
        )

        setupToolbar(binding)
        // The button starts visible and stays visible if the intent is missing or parsing throws
        // before the empty-contact check.
        binding.fabArrowNext.visibility = View.VISIBLE

        val activity: FragmentActivity? = activity
        if (activity != null && activity.intent != null) {
            // The payload is a JSON object with an optional "chatName" and a required
            // "contactData". A missing "contactData" key makes getString throw JSONException,
            // which is logged and leaves the list empty.
            val data = activity.intent.getStringExtra("SCREEN_DATA")

            try {
                // A missing extra makes data!! throw NullPointerException, which the catch below
                // logs.
                val json = JSONObject(data!!)
                if (json.has("chatName")) {
                    val chatName = json.getString("chatName")
                    if (chatName != null) {
                        // The send_to_chat text is joined directly to the unescaped chat name,
                        // replacing the share_contact title.
                        binding.toolbar.title = getString(R.string.send_to_chat) + SoulBookApplication.getInstance()
                            .unescapeText(chatName)
                    }
                }

                val mine = json.getString("contactData")
                val contact = Gson().fromJson(mine, Contact::class.java)

                // The contact counts as empty only when displayName and birthday are null and
                // every list is null or empty. In that case the button is hidden and a notice is
                // shown instead of a name.
                if (contact.displayName == null &&
                    (contact.addresses == null || contact.addresses.size <= 0) &&
                    contact.birthday == null &&
                    (contact.emails == null || contact.emails.size <= 0) &&
                    (contact.phoneNumbers == null || contact.phoneNumbers.size <= 0) &&
                    (contact.websites == null || contact.websites.size <= 0)
                ) {
                    binding.fabArrowNext.visibility = View.GONE
                    binding.textContactDisplayName.text = "There is no information to be sent in this contact."
                } else {
                    binding.fabArrowNext.visibility = View.VISIBLE
                    binding.textContactDisplayName.text = ""
                }

                // A non-null display name overwrites the text set just above. If displayName is
                // null but other fields exist, the text stays "".
                if (contact.displayName != null) {
                    binding.textContactDisplayName.text = contact.displayName
                }

                val adapter = initAdapter()
                populateAdapter(contact, adapter)

                binding.recyclerViewContacts.layoutManager = LinearLayoutManager(activity)
                binding.recyclerViewContacts.adapter = adapter

                // Each press reads the adapter's current selection and starts a new background
                // send with the contact parsed here.
                binding.fabArrowNext.setOnClickListener {
                    val selectedContacts = adapter.getSelectedContacts()
                    processAndSendContactDetails(selectedContacts, contact)
                }

            } catch (e: JSONException) {
                Logger.logException(e)
            } catch (e: NullPointerException) {
                Logger.logException(e)
            }
        }

        return binding.root
    }

    /**
     * Creates the fragment with no arguments; all of its input comes from the host activity's
     * intent.
     */
    companion object {
        fun newInstance(): ContactDetailFieldListFragment = ContactDetailFieldListFragment()
    }
}
