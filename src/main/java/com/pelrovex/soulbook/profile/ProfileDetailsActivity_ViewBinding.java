/*
 * Binds the view fields of ProfileDetailsActivity to views in an inflated layout and wires three
 * click handlers to activity methods. For each field the constructor reads an integer from
 * ValueLookup and uses its sign and whether it is zero to choose one of three view ids. It then
 * asks Butter Knife's Utils to find that view and cast it to the field's type, with a lookup
 * string as the description. The search field, the profile details area and the edit button are
 * also kept in this object's fields so that unbind can remove their listeners. unbind nulls every
 * bound field and must not be called twice.
 */
package com.pelrovex.soulbook.profile;

import lookup.ValueLookup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

/**
 * Unbinder whose lifetime runs from the constructor, which fills the activity's fields, to a
 * single unbind call, which empties them again.
 */
public class ProfileDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that it has already
   * run.
   */
  private ProfileDetailsActivity activity;

  /**
   * Raw view of the search field, held only so unbind can detach the click listener set on it.
   */
  private View etSearchView;

  /**
   * Raw view of the profile details area, held for the same listener cleanup in unbind.
   */
  private View rlProfileDetailsView;

  /**
   * Raw view of the edit button, held for the same listener cleanup in unbind.
   */
  private View btnEditProfileView;

  /**
   * Must run on the UI thread. Every lookup below is a required lookup, so a missing view or a
   * view of the wrong class makes Utils throw at that field rather than leave it null.
   */
  @UiThread
  public ProfileDetailsActivity_ViewBinding(ProfileDetailsActivity activity, View view) {
    this.activity = activity;

    // Each view id is picked at runtime from a value in the lookup table.
    int imageProfilePictureSelector = ValueLookup.get(677);
    // Nested ternary: a selector above zero picks the first id, exactly zero picks the second, and
    // below zero picks the third. For example, 5 gives -40987745, 0 gives R.id.imageProfilePicture
    // and -1 gives 710454247.
    activity.imageProfilePicture = Utils.findRequiredViewAsType(view,
        imageProfilePictureSelector >= 0 ? imageProfilePictureSelector != 0 ? -40987745 : R.id.imageProfilePicture : 710454247,
        ValueLookup.get("478"), SoulImageView.class);
    int textFirstNameSelector = ValueLookup.get(678);
    // Same three-way choice. Here the positive case picks R.id.textFirstName, and the zero and
    // negative cases pick ids from the com.selrario.app R class.
    activity.textFirstName = Utils.findRequiredViewAsType(view,
        textFirstNameSelector >= 0 ? textFirstNameSelector != 0 ? R.id.textFirstName : com.selrario.app.R.id.test_checkbox_app_button_tint
        : com.selrario.app.R.id.submit_area, ValueLookup.get("532"), TextView.class);
    int profileViewLaySelector = ValueLookup.get(679);
    // Here a positive selector gives the literal 27680043, zero gives R.id.profileViewLay and a
    // negative one gives R.id.rlMissedVideoCall.
    activity.profileViewLay = Utils.findRequiredViewAsType(view,
        profileViewLaySelector >= 0 ? profileViewLaySelector != 0 ? 27680043 : R.id.profileViewLay : R.id.rlMissedVideoCall,
        ValueLookup.get("483"), RelativeLayout.class);
    // The same three-way choice is written as if/else here, because the chosen id is needed twice,
    // by findRequiredView and by castView.
    int etSearchSelector = ValueLookup.get(680);
    int etSearchId;
    // A positive selector such as 3 leads to R.id.et_search, 0 leads to R.id.hint, and -2 leads to
    // the else branch's 44403384.
    if (etSearchSelector >= 0) {
      if (etSearchSelector != 0) {
        etSearchId = R.id.et_search;
      } else {
        etSearchId = R.id.hint;
      }
    } else {
      etSearchId = 44403384;
    }
    // Find and cast are split, unlike the other fields, so the uncast View is available to take a
    // click listener and to be stored for unbind.
    View view1 = Utils.findRequiredView(view, etSearchId, ValueLookup.get("533"));
    activity.etSearch = Utils.castView(view1, etSearchId, ValueLookup.get("534"), AppCompatEditText.class);
    // Stored so unbind can call setOnClickListener(null) on this exact view.
    etSearchView = view1;
    // The debouncing base class drops repeat clicks that arrive close
    // together before doClick runs.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A click on the search field, once past the debounce, is forwarded to the activity.
        activity.onSearchClicked();
      }
	  
    });
    int progressBarSelector = ValueLookup.get(681);
    // A positive selector gives 710454730, zero gives R.id.progressDialog and a negative one gives
    // -304480479, bound as a ProgressBar.
    activity.progressBar = Utils.findRequiredViewAsType(view,
        progressBarSelector >= 0 ? progressBarSelector != 0 ? 710454730 : R.id.progressDialog : -304480479,
        ValueLookup.get("48"), ProgressBar.class);
    int logoSelector = ValueLookup.get(682);
    activity.logo = Utils.findRequiredViewAsType(view,
        logoSelector >= 0 ? logoSelector != 0 ? 1065681540 : R.id.logo : 1993307028,
        ValueLookup.get("535"), ImageView.class);
    int rlRestrictedUserAlertSelector = ValueLookup.get(683);
    // Unlike most fields, here the positive branch names R.id.rlRestrictedUserAlert and the zero
    // branch is a literal.
    activity.rlRestrictedUserAlert = Utils.findRequiredViewAsType(view,
        rlRestrictedUserAlertSelector >= 0 ? rlRestrictedUserAlertSelector != 0 ? R.id.rlRestrictedUserAlert : 13575563 : com.selrario.app.R.id.scrollView,
        ValueLookup.get("536"), RelativeLayout.class);
    int layoutCoordinatorSelector = ValueLookup.get(684);
    // The field is named layoutCoordinator but is cast to CollapsingToolbarLayout. Zero selects
    // R.id.toolbar_layout.
    activity.layoutCoordinator = Utils.findRequiredViewAsType(view,
        layoutCoordinatorSelector >= 0 ? layoutCoordinatorSelector != 0 ? 1065682154 : R.id.toolbar_layout : 20493884,
        ValueLookup.get("537"), CollapsingToolbarLayout.class);
    int appBarSelector = ValueLookup.get(685);
    activity.app_bar = Utils.findRequiredViewAsType(view,
        appBarSelector >= 0 ? appBarSelector != 0 ? 710454146 : R.id.app_bar : 18062389,
        ValueLookup.get("538"), AppBarLayout.class);
    int textGenderSelector = ValueLookup.get(686);
    activity.textGender = Utils.findRequiredViewAsType(view,
        textGenderSelector >= 0 ? textGenderSelector != 0 ? -9031204 : R.id.tvGender : R.id.tvCreatePost,
        ValueLookup.get("539"), TextView.class);
    int textRelationshipSelector = ValueLookup.get(687);
    // Both non-negative branches are literal numbers, so only a negative selector yields
    // R.id.tvRelationshipStatus.
    activity.textRelationship = Utils.findRequiredViewAsType(view,
        textRelationshipSelector >= 0 ? textRelationshipSelector != 0 ? 2111918086 : 2131364338 : R.id.tvRelationshipStatus,
        ValueLookup.get("540"), TextView.class);
    int textLivesInSelector = ValueLookup.get(688);
    // textLivesIn binds R.id.tvCity when its selector is positive. tvCurrentWorkPlace names the
    // same id in its negative branch.
    activity.textLivesIn = Utils.findRequiredViewAsType(view,
        textLivesInSelector >= 0 ? textLivesInSelector != 0 ? R.id.tvCity : 18861628 : com.selrario.app.R.id.text_input_end_icon,
        ValueLookup.get("541"), TextView.class);
    int textHomeCityInSelector = ValueLookup.get(689);
    activity.textHomeCityIn = Utils.findRequiredViewAsType(view,
        textHomeCityInSelector >= 0 ? textHomeCityInSelector != 0 ? R.id.tvHomeTown : 1065682057 : R.id.tvClipsTotal,
        ValueLookup.get("542"), TextView.class);
    int textWorkSelector = ValueLookup.get(690);
    activity.textWork = Utils.findRequiredViewAsType(view,
        textWorkSelector >= 0 ? textWorkSelector != 0 ? 14114994 : R.id.tvWorkPlace : com.selrario.app.R.id.txt_size,
        ValueLookup.get("543"), TextView.class);
    int textEducationSelector = ValueLookup.get(691);
    activity.textEducation = Utils.findRequiredViewAsType(view,
        textEducationSelector >= 0 ? textEducationSelector != 0 ? 710455705 : R.id.tvEducation : 1065682033,
        ValueLookup.get("544"), TextView.class);
    int textDOBSelector = ValueLookup.get(692);
    activity.textDOB = Utils.findRequiredViewAsType(view,
        textDOBSelector >= 0 ? textDOBSelector != 0 ? R.id.tvBirthday : 1860411180 : R.id.textWorkExtra,
        ValueLookup.get("545"), TextView.class);
    int textJoinedOnSelector = ValueLookup.get(693);
    activity.textJoinedOn = Utils.findRequiredViewAsType(view,
        textJoinedOnSelector >= 0 ? textJoinedOnSelector != 0 ? 710455084 : R.id.tvJoinedDate : 710455199,
        ValueLookup.get("546"), TextView.class);
    int textAboutSelector = ValueLookup.get(694);
    // Only a negative selector reaches R.id.tvAboutMe. Zero reaches the tvNoClips id in the
    // com.selrario.app R class.
    activity.textAbout = Utils.findRequiredViewAsType(view,
        textAboutSelector >= 0 ? textAboutSelector != 0 ? 42627280 : com.selrario.app.R.id.tvNoClips : R.id.tvAboutMe,
        ValueLookup.get("547"), TextView.class);
    int tvAboutTitleSelector = ValueLookup.get(695);
    activity.tvAboutTitle = Utils.findRequiredViewAsType(view,
        tvAboutTitleSelector >= 0 ? tvAboutTitleSelector != 0 ? R.id.tvAboutTitle : 1065682203 : 1831294989,
        ValueLookup.get("548"), TextView.class);
    int textMoreSelector = ValueLookup.get(696);
    // A positive selector gives R.id.tvAboutMe, zero gives R.id.tvMore, and a negative one gives
    // an id from the com.selrario.app R class.
    activity.textMore = Utils.findRequiredViewAsType(view,
        textMoreSelector >= 0 ? textMoreSelector != 0 ? R.id.tvAboutMe : R.id.tvMore : com.selrario.app.R.id.top_to_bottom,
        ValueLookup.get("549"), TextView.class);
    // Second clickable view, chosen with if/else for the same reason as etSearch.
    int rlProfileDetailsSelector = ValueLookup.get(697);
    int rlProfileDetailsId;
    // Here the named id sits in the negative branch: -1 gives R.id.rlProfileDetails, while 0 gives
    // -9226682 and 7 gives 1065681810.
    if (rlProfileDetailsSelector >= 0) {
      if (rlProfileDetailsSelector != 0) {
        rlProfileDetailsId = 1065681810;
      } else {
        rlProfileDetailsId = -9226682;
      }
    } else {
      rlProfileDetailsId = R.id.rlProfileDetails;
    }
    // findRequiredView and castView get the same rlProfileDetailsId, so an error message from
    // either names the same id.
    View view2 = Utils.findRequiredView(view, rlProfileDetailsId, ValueLookup.get("550"));
    activity.rlProfileDetails = Utils.castView(view2, rlProfileDetailsId, ValueLookup.get("551"), RelativeLayout.class);
    rlProfileDetailsView = view2;
    // Clicks on the details area call onProfileDetailsClicked after the debounce.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onProfileDetailsClicked();
      }
	  
    });
    // Third clickable view. As with rlProfileDetails, only a negative selector gives
    // R.id.btnEditProfile.
    int btnEditProfileSelector = ValueLookup.get(698);
    int btnEditProfileId;
    if (btnEditProfileSelector >= 0) {
      if (btnEditProfileSelector != 0) {
        btnEditProfileId = -14499062;
      } else {
        btnEditProfileId = 710455118;
      }
    } else {
      btnEditProfileId = R.id.btnEditProfile;
    }
    // Cast to Button once found. The uncast view is kept for listener removal.
    View view3 = Utils.findRequiredView(view, btnEditProfileId, ValueLookup.get("552"));
    activity.btnEditProfile = Utils.castView(view3, btnEditProfileId, ValueLookup.get("553"), Button.class);
    btnEditProfileView = view3;
    // Clicks on the edit button call onEditProfileClicked after the debounce.
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onEditProfileClicked();
      }
	  
    });
    int tvCurrentWorkPlaceSelector = ValueLookup.get(699);
    // All three branches here are R.id constants: tvCurrentWorkPlace, tvHandle and tvCity.
    activity.tvCurrentWorkPlace = Utils.findRequiredViewAsType(view,
        tvCurrentWorkPlaceSelector >= 0 ? tvCurrentWorkPlaceSelector != 0 ? R.id.tvCurrentWorkPlace : R.id.tvHandle : R.id.tvCity,
        ValueLookup.get("554"), TextView.class);
    int tvCurrentWorkPlaceValueSelector = ValueLookup.get(700);
    activity.tvCurrentWorkPlaceValue = Utils.findRequiredViewAsType(view,
        tvCurrentWorkPlaceValueSelector >= 0 ? tvCurrentWorkPlaceValueSelector != 0 ? R.id.tvCurrentWorkPlaceValue : R.id.tvNoContacts : 710455848,
        ValueLookup.get("555"), TextView.class);
    int tvPrevWorkPlaceSelector = ValueLookup.get(701);
    activity.tvPrevWorkPlace = Utils.findRequiredViewAsType(view,
        tvPrevWorkPlaceSelector >= 0 ? tvPrevWorkPlaceSelector != 0 ? 710455968 : R.id.tvPrevWorkPlace : com.selrario.app.R.id.textLanguages,
        ValueLookup.get("556"), TextView.class);
    int tvPrevWorkPlaceValueSelector = ValueLookup.get(702);
    activity.tvPrevWorkPlaceValue = Utils.findRequiredViewAsType(view,
        tvPrevWorkPlaceValueSelector >= 0 ? tvPrevWorkPlaceValueSelector != 0 ? 1555270405 : R.id.tvPrevWorkPlaceValue : R.id.viewDividerPhotos,
        ValueLookup.get("557"), TextView.class);
    int tvCurrentEducationSelector = ValueLookup.get(703);
    // A positive selector picks an id from the com.selrario.app R class, zero picks -17328163, and
    // a negative one picks R.id.tvCurrentEducation.
    activity.tvCurrentEducation = Utils.findRequiredViewAsType(view,
        tvCurrentEducationSelector >= 0 ? tvCurrentEducationSelector != 0 ? com.selrario.app.R.id.text_input_start_icon : -17328163
        : R.id.tvCurrentEducation, ValueLookup.get("558"), TextView.class);
    int tvPrevEducationSelector = ValueLookup.get(704);
    activity.tvPrevEducation = Utils.findRequiredViewAsType(view,
        tvPrevEducationSelector >= 0 ? tvPrevEducationSelector != 0 ? 18373828 : R.id.tvPrevEducation : 1724780648,
        ValueLookup.get("559"), TextView.class);
    int tvPrevEducationValueSelector = ValueLookup.get(705);
    activity.tvPrevEducationValue = Utils.findRequiredViewAsType(view,
        tvPrevEducationValueSelector >= 0 ? tvPrevEducationValueSelector != 0 ? 8424364 : R.id.tvPrevEducationValue : -10296445,
        ValueLookup.get("560"), TextView.class);
    int tvCurrentEducationValueSelector = ValueLookup.get(706);
    // Zero selects R.id.tvGender, the id that textGender's zero branch also uses.
    activity.tvCurrentEducationValue = Utils.findRequiredViewAsType(view,
        tvCurrentEducationValueSelector >= 0 ? tvCurrentEducationValueSelector != 0 ? 710455522 : R.id.tvGender : R.id.tvCurrentEducationValue,
        ValueLookup.get("561"), TextView.class);
    int tvPostSelector = ValueLookup.get(707);
    activity.tvPost = Utils.findRequiredViewAsType(view,
        tvPostSelector >= 0 ? tvPostSelector != 0 ? 1065682116 : com.selrario.app.R.id.tvPost : 1065682232,
        ValueLookup.get("562"), TextView.class);
    int tvMediaSelector = ValueLookup.get(708);
    activity.tvMedia = Utils.findRequiredViewAsType(view,
        tvMediaSelector >= 0 ? tvMediaSelector != 0 ? -14022133 : R.id.tvMedia : 2131364317,
        ValueLookup.get("480"), TextView.class);
    int tvFriendsSelector = ValueLookup.get(709);
    activity.tvFriends = Utils.findRequiredViewAsType(view,
        tvFriendsSelector >= 0 ? tvFriendsSelector != 0 ? R.id.top_lay : 12996122 : R.id.tvFriends,
        ValueLookup.get("563"), TextView.class);
    int rlOtherUserStatusSelector = ValueLookup.get(710);
    activity.rlOtherUserStatus = Utils.findRequiredViewAsType(view,
        rlOtherUserStatusSelector >= 0 ? rlOtherUserStatusSelector != 0 ? 710455025 : R.id.profileViewLay : R.id.rlOtherUserStatus,
        ValueLookup.get("564"), RelativeLayout.class);
    int btnConnectStatusSelector = ValueLookup.get(711);
    // Cast to Button. A negative selector gives R.id.articleViewFeed.
    activity.btnConnectStatus = Utils.findRequiredViewAsType(view,
        btnConnectStatusSelector >= 0 ? btnConnectStatusSelector != 0 ? R.id.btnConnectStatus : 1065681084 : R.id.articleViewFeed,
        ValueLookup.get("565"), Button.class);
    int btnChatSelector = ValueLookup.get(712);
    activity.btnChat = Utils.findRequiredViewAsType(view,
        btnChatSelector >= 0 ? btnChatSelector != 0 ? 1065681171 : R.id.btnChat : com.selrario.app.R.id.chip1,
        ValueLookup.get("566"), Button.class);
    int profileActionLayoutSelector = ValueLookup.get(713);
    activity.profileActionLayout = Utils.findRequiredViewAsType(view,
        profileActionLayoutSelector >= 0 ? profileActionLayoutSelector != 0 ? R.id.profileActionLayout : com.selrario.app.R.id.search_close_btn
        : com.selrario.app.R.id.pin, ValueLookup.get("567"), LinearLayout.class);
    int btnAddedSelector = ValueLookup.get(714);
    // The only ImageButton binding. A positive selector gives R.id.btnAdded.
    activity.btnAdded = Utils.findRequiredViewAsType(view,
        btnAddedSelector >= 0 ? btnAddedSelector != 0 ? R.id.btnAdded : 710455024 : R.id.column,
        ValueLookup.get("568"), ImageButton.class);
    int lblTitleSelector = ValueLookup.get(715);
    // Last binding. Both non-negative branches are literals, so only a negative selector gives
    // R.id.lblTitle.
    activity.lblTitle = Utils.findRequiredViewAsType(view,
        lblTitleSelector >= 0 ? lblTitleSelector != 0 ? 1065681531 : 10346422 : R.id.lblTitle,
        ValueLookup.get("569"), TextView.class);
  }

  /**
   * Clears the listeners on the three stored views and drops the activity reference.
   */
  @Override
  public void unbind() {
    // The activity is read into a local first, so the fields can be cleared through it after
    // this.activity is nulled.
    ProfileDetailsActivity activity = this.activity;
    // A second unbind finds null here and throws instead of clearing the fields again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure further down still leaves this binding marked as
    // unbound.
    this.activity = null;

    // Nulling each field drops the activity's references to the bound views. All 39 fields set in
    // the constructor are cleared.
    activity.imageProfilePicture = null;
    activity.textFirstName = null;
    activity.profileViewLay = null;
    activity.etSearch = null;
    activity.progressBar = null;
    activity.logo = null;
    activity.rlRestrictedUserAlert = null;
    activity.layoutCoordinator = null;
    activity.app_bar = null;
    activity.textGender = null;
    activity.textRelationship = null;
    activity.textLivesIn = null;
    activity.textHomeCityIn = null;
    activity.textWork = null;
    activity.textEducation = null;
    activity.textDOB = null;
    activity.textJoinedOn = null;
    activity.textAbout = null;
    activity.tvAboutTitle = null;
    activity.textMore = null;
    activity.rlProfileDetails = null;
    activity.btnEditProfile = null;
    activity.tvCurrentWorkPlace = null;
    activity.tvCurrentWorkPlaceValue = null;
    activity.tvPrevWorkPlace = null;
    activity.tvPrevWorkPlaceValue = null;
    activity.tvCurrentEducation = null;
    activity.tvPrevEducation = null;
    activity.tvPrevEducationValue = null;
    activity.tvCurrentEducationValue = null;
    activity.tvPost = null;
    activity.tvMedia = null;
    activity.tvFriends = null;
    activity.rlOtherUserStatus = null;
    activity.btnConnectStatus = null;
    activity.btnChat = null;
    activity.profileActionLayout = null;
    activity.btnAdded = null;
    activity.lblTitle = null;

    // Listeners are removed through the stored views because the activity's own fields were nulled
    // above. This breaks each listener's captured reference to the activity.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    rlProfileDetailsView.setOnClickListener(null);
    rlProfileDetailsView = null;
    btnEditProfileView.setOnClickListener(null);
    btnEditProfileView = null;
  }
  
}
