/*
 * Hosts one full-screen fragment chosen from the launching intent's extras and handles back
 * presses, permission results and touches around it. onCreate builds the layout through
 * ActivityInitializer and then asks the application object to show the screen named by
 * SCREEN_NAME, with LOGIN as the fallback. currentFragment keeps that fragment so permission
 * results can be forwarded to it. The back button pops the fragment back stack until one entry is
 * left and then closes the activity.
 */
package com.pelrovex.soulbook;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.chat.NewConversationFragment;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

public class FullscreenActivity extends BaseActivity {

    ActivityInitializer activityInitializer;
    /**
     * Set once by showInitialScreen and read only when permission results are forwarded.
     */
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showInitialScreen, which places the fragment in full_screen_container
        // from this layout.
        activityInitializer = ActivityInitializer.create(this, R.layout.activity_fullscreen, false, false, false);
        showInitialScreen();
    }

    private void showInitialScreen() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            ScreenName screenName = ScreenName.LOGIN;
            // An unrecognised SCREEN_NAME string makes ScreenName.valueOf throw
            // IllegalArgumentException; a missing one keeps LOGIN. SCREEN_CODE defaults to 0 and
            // SCREEN_DATA to null.
            String screenNameStr = args.getString("SCREEN_NAME", null);
            if (screenNameStr != null) {
                screenName = ScreenName.valueOf(screenNameStr);
            }
            int actionCode = args.getInt("SCREEN_CODE", 0);
            currentFragment = SoulBookApplication.getInstance().showFragment(getSupportFragmentManager(), R.id.full_screen_container, screenName, args.getString("SCREEN_DATA", null),
                    actionCode);
        } else {
            currentFragment = SoulBookApplication.getInstance().showFragment(getSupportFragmentManager(), R.id.full_screen_container, ScreenName.LOGIN, null, 0);
        }
    }

    public void refreshNewConversation() {
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
        // Reloads contacts only when the container currently holds a NewConversationFragment;
        // otherwise it does nothing.
        if (fragmentById != null && fragmentById instanceof NewConversationFragment) {
            ((NewConversationFragment) fragmentById).loadContacts();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch while a view has focus hides the keyboard first, then normal dispatch
        // proceeds.
        if (getCurrentFocus() != null)
            Utils.hideKeyboard(FullscreenActivity.this);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // With 2 entries, one is popped and 1 remains; with 1 or 0, the activity finishes, and if
        // calls were enabled they are switched off and the CHAT screen is started.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
            if (SoulBookApplication.getInstance().isCallsEnabled()) {
                SoulBookApplication.getInstance().setCallsEnabled(false);
                SoulBookApplication.getInstance().startFullscreenScreen(this, ScreenName.CHAT);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(currentFragment != null){
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button finishes the activity without consulting the back stack.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
