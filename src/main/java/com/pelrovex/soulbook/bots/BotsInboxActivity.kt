/*
 * Hosts the bots screen in one full-screen container and sends back presses and network status
 * changes to whichever fragment currently fills that container. onCreate shows the bots list,
 * records the bots screen as the last known screen, and then installs a back handler. Back on the
 * list closes the activity. Back on any other fragment pops the back stack. In both cases, the
 * fragment left on top is refreshed a moment later, either its network banner or its thread.
 */
package com.pelrovex.soulbook.bots

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.pelrovex.soulbook.base.BaseActivity
import com.pelrovex.soulbook.chat.ThreadDetailFragment
import com.pelrovex.soulbook.databinding.ActivityBotsInboxBinding
import com.pelrovex.soulbook.util.LastKnownScreen
import com.pelrovex.soulbook.util.NetworkUtil
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This Activity hosts the list of Bots
 *
 */
class BotsInboxActivity:BaseActivity() {
    private var binding: ActivityBotsInboxBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBotsInboxBinding.inflate(layoutInflater)
        // The binding is assigned just above, so this let always sets the inflated root as the
        // content view.
        binding?.let { setContentView(it.root) }

        showBotsFragment()
        //Save current screen.
        val lastKnownScreen = LastKnownScreen()
        lastKnownScreen.saveScreen(LastKnownScreen.BOTS)
        setupBackPressHandler()
    }

    private fun setupBackPressHandler() {
        // Registering with the activity as lifecycle owner ties the callback to this activity's
        // lifecycle, so it stops handling back presses once the activity is destroyed.
        onBackPressedDispatcher.addCallback(this) {
            if (supportFragmentManager.findFragmentById(R.id.full_screen_container) is BotsInboxFragment) {
                finish()
                overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
            } else {
                // Popping after the FragmentManager has saved its state would raise a state-loss
                // exception, so the pop is skipped then.
                if (!supportFragmentManager.isStateSaved) {
                    supportFragmentManager.popBackStack()
                }
            }
            // Refresh the visible fragment shortly after handling back
            lifecycleScope.launch(Dispatchers.Main) {
                // popBackStack runs asynchronously, so the short wait lets the pop finish before
                // the container is read again.
                delay(100)
                refreshCurrentFragment()
            }
        }
    }

    // Dynamically display bots fragment
    private fun showBotsFragment() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the list becomes the only
        // fragment in the container.
        supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        val fragment = BotsInboxFragment()
        // The list itself goes on the back stack. The back handler checks for the list first and
        // finishes the activity, so the stack is never popped down to an empty container.
        supportFragmentManager.beginTransaction().addToBackStack(fragment::class.simpleName)
            .add(R.id.full_screen_container, fragment)
            .commit()
    }

    /**
     * Only the list and the thread detail fragment are refreshed. Any other fragment in the
     * container is left unchanged.
     */
    private fun refreshCurrentFragment() {
        val current = supportFragmentManager.findFragmentById(R.id.full_screen_container)
        if (current is BotsInboxFragment) {
            current.refreshNetworkState()
        } else if (current is ThreadDetailFragment) {
            current.setupThread()
        }
    }

    /**
     * Only the list gets status 0 replaced with a fresh NetworkUtil reading. The thread detail
     * fragment receives the raw status unchanged.
     */
    fun updateNetworkStatus(status: Int) {
        val current = supportFragmentManager.findFragmentById(R.id.full_screen_container)
        if (current is BotsInboxFragment) {
            // Status 0 is replaced with the current network status.
            current.updateNetworkState(if (status == 0) NetworkUtil.getNetworkStatus() else status)
        } else if (current is ThreadDetailFragment) {
            current.updateConnectionState(status)
        }
    }

    /**
     * Forwarding to the dispatcher means direct calls to onBackPressed also reach the callback
     * registered in setupBackPressHandler.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }
}
