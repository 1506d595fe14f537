/*
 * Declares the contract for the current user's profile values: identity, role, contact and
 * organization fields, onboarding need flags, office hours, feature and permission checks, and
 * counters such as unread chats. Many values come as a getter and setter pair, some also with a
 * remove method, and bulk save methods take a whole User, OfficeHours, Grade or preferences
 * object. UserWrapper holds the one instance that callers use.
 */
package com.garvonix.users;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.core.SafeSharedPreferences;
import com.garvonix.models.Grade;
import com.garvonix.models.OfficeHours;
import com.garvonix.models.Organization;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.models.User;
import com.garvonix.models.UserRole;
import com.garvonix.utils.Feature;
import com.garvonix.utils.Permission;
import com.garvonix.utils.TruthyMap;

import java.util.List;
import java.util.Map;

public interface UserModule {

	void saveToUserPrefs(User user);

	void saveCountryToUserPrefs(User user);

	/**
	 * Returns a SafeSharedPreferences, letting callers work with keys beyond the typed methods
	 * here; getFlag and setFlag cover arbitrary boolean keys, with the caller passing the
	 * fallback.
	 */
	SafeSharedPreferences getPrefs();

	boolean getFlag(String key, boolean defaultValue);

	void setFlag(String key, boolean value);

	String getFCMToken();

	void setFCMToken(String token);

	/**
	 * getUserId returns a long while setUserId takes a String, so implementations convert between
	 * the two; getUserIdAsString gives the text form back.
	 */
	long getUserId();

	String getUserIdAsString();

	void setUserId(String userId);

	/**
	 * Clearing goes through removeLastSelectedClassId rather than a set call with some special id.
	 */
	long getLastSelectedClassId();

	void setLastSelectedClassId(long lastSelectedClassId);

	void removeLastSelectedClassId();

	TruthyMap hasNeeds();

	/**
	 * saveUserNeeds takes a whole User, whereas each needX and setNeedX pair reads or sets one
	 * step on its own.
	 */
	void saveUserNeeds(User user);

	boolean needBD();

	void setNeedBD(boolean needBD);

	boolean needPassword();

	void setNeedPassword(boolean needPassword);

	boolean needFullName();

	void setNeedFullName(boolean needFullName);

	boolean needOrganization();

	void setNeedOrganization(boolean needOrganization);

	boolean needRole();

	void setNeedRole(boolean needRole);

	boolean needSignature();

	void setNeedSignature(boolean needSignature);

	boolean needParentEmail();

	void setNeedParentEmail(boolean needParentEmail);

	boolean needPiiConsent();

	void setNeedPiiConsent(boolean needPiiConsent);

	boolean needRosterImportConfirmation();

	/** The stored class step of sign-up (1 create a class, 2 join one), else defaultValue. */
	int getUserNeed(int defaultValue);

	/**
	 * Roster import has only one setter, for the confirmation flag; needRosterImportSelect and
	 * needRosterImportAll are read-only in this interface.
	 */
	boolean needRosterImportSelect();

	boolean needRosterImportAll();

	void setNeedRosterImportConfirmation(boolean needRosterImportConfirmation);

	OfficeHours getUserOfficeHours();

	void setOfficeHours(OfficeHours officeHours);

	void setOfficeHoursEnabled(boolean officeHoursEnabled);

	void saveUserOfficeHours(OfficeHours officeHours);

	boolean userHasOfficeHours();

	@Nullable User.UserPreferences getPreferences();

	void saveUserPreferences(User.UserPreferences preferences);

	UserRole getUserRole();

	/**
	 * setUserRole takes an int, the same type getUserRoleOrdinal returns, while getUserRole gives
	 * the typed UserRole.
	 */
	int getUserRoleOrdinal();

	boolean isTeacher();

	boolean isUserChild();

	void setUserChild(boolean userChild);

	void setUserRole(int role);

	String getUserGradeName();

	void removeUserGradeName();

	void setUserGradeName(String userGradeName);

	String getUserSignature();

	void setUserSignature(String signature);

	void setUserOrganizationId(long userOrganizationId);

	long getPrimaryOrganizationId();

	boolean isAdminRoleSet();

	void setUserPrefix(String prefix);

	String getUserPrefix();

	@Nullable String getUserEmail();

	void setUserEmail(String email);

	boolean hasVerifiedOfficialEmail();

	void setHasVerifiedOfficialEmail(boolean hasVerifiedOfficialEmail);

	void setUserRegistrationAdminRole(String adminRole);

	void removeUserRegistrationAdminRole();

	void setUserOrganizationLead(String organizationLead);

	void setUserHasPassword(boolean hasPassword);

	void setUserFirstName(String firstName);

	void setUserLastName(String lastName);

	void setUserLastLogin(String lastLogin);

	void setUserDateOfBirth(long date);

	void setUserInitials(String userInitials);

	void setUserDisplayName(String displayName);

	void setUserUUID(String uuid);

	void setUserHomeCountry(String homeCountry);

	void setUserHomeCity(String homeCity);

	void setUserLoginPhoneNumber(String phoneNumber);

	void setUserPusherChannel(String channel);

	void setUserCreatedAt(long time);

	void setUserSmsSupported(boolean smsSupported);

	void setUserCampaignInfo(String campaignInfo);

	void setMessagesCharacterLimit(int messagesCharacterLimit);

	void setMessagesCharacterLimitFiles(int messagesCharacterLimitFile);

	void setIsUserOrgPickerEligible(boolean isUserOrgPickerEligible);

	boolean hasSeenVoiceEducation();

	void setHasSeenVoiceEducation(boolean hasSeenVoiceEducation);

	void removeIsUserOrgPickerEligible();

	String getProfilePictureUrl();

	void setProfilePictureUrl(@NonNull String profilePictureUrl);

	String getProfilePictureUrlKey();

	void setUserGradeJson(String gradeJson);

	void removeUserGradeJson();

	/**
	 * setUserOrgIds takes a List<Long> but getUserOrgIds returns a String, so callers get the ids
	 * back as text and must parse it to recover numbers.
	 */
	String getUserOrgIds();

	void setUserOrgIds(List<Long> orgIds);

	/**
	 * getFeature looks the key up in a map the caller passes, while isFeatureEnabled has no map
	 * parameter and relies on data the implementation holds; getPermissionForUser follows the
	 * getFeature form for Permission keys.
	 */
	boolean getFeature(Map<String, Boolean> features, Feature key);

	boolean isFeatureEnabled(Feature feature);

	void saveGrade(Grade grade);

	boolean isSchoolPickerSupported();

	boolean getPermissionForUser(Map<String, Boolean> permissions, Permission key);

	String getUserRegistrationAdminRole();

	boolean getIsUserRegistrationPendingAdmin();

	void setIsUserRegistrationPendingAdmin(boolean isUserRegistrationPendingAdmin);

	void removeUserRegistrationPendingAdmin();

	boolean isUser13YearsOld();

	boolean isUserInUS();

	boolean isUserInUsOrCa();

	boolean isUserSmsSupported();

	String getUserFirstName();

	String getUserLastName();

	String getUserLastLogin();

	String getUserInitials();

	String getUserHomeCountry();

	String getUserLoginPhoneNumber();

	/**
	 * The verification token kept for a texted code, or null; postSMS sends it with the code.
	 */
	String getSmsRegistrationToken();

	String getPusherChannel();

	String getUserDisplayName();

	String getUserUUID();

	String getUserOrganizationLead();

	boolean hasOrganizationInfo();

	boolean userHasPassword();

	int getMessagesCharacterLimit();

	int getMessagesCharacterLimitFiles();

	boolean isTwoWayMessagingEnabled();

	void setTwoWayMessagingEnabled(boolean isOn);

	int getChatsUnreadCount();

	void saveUnreadCount(int unreadChatCount);

	Grade getUserGrade();

	boolean shouldResetNotifications();

	void setResetNotifications(boolean resetNotifications);

	boolean isStudent();

	boolean isParent();

	boolean isStudentOrParent();

	boolean isWorksAtASchool();

	boolean canReceivePhoneCalls();

	void setCanReceivePhoneCalls(boolean canReceivePhoneCalls);
	boolean hasCanEditPhoneCallPreference();
	boolean canEditPhoneCallPreferences();
	void setCanEditPhoneCallPreferences(boolean canEditPhoneCallPreferences);

	RelatedUserSummary getCurrentUserSummary();
	boolean userIsAdminOrTeacherOfOrg(Organization organization);
	boolean userIsAdminOfOrg(Organization organization);

	boolean needsOfficialEmail();
	boolean isRegisteringAsAdmin();
	void setIsAdminNeedsOfficialEmail(boolean value);
	void setOnboardingAdminNeedsOfficialEmail(boolean value);
	void removeOnboardingAdminNeedsOfficialEmail();

	String userNeedsDebugString();

	void setRegistrationOrganizationId(long organizationId);
	/**
	 * The boxed Long admits null, unlike the primitive long of getPrimaryOrganizationId, so
	 * unboxing the result without a check would throw NullPointerException.
	 */
	Long getRegistrationOrganizationId();
	void removeRegistrationOrganizationId();

	String getUserCampaignInfo();
}
