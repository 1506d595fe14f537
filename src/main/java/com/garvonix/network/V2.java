/*
 * Builds one implementation object per operation group in its constructor and hands every one the
 * same API instance. From then on its accessors only return those fixed objects. Callers reach it
 * through getInstance, which goes via API, and only code in this package can construct it. Three
 * groups, classes, chat and organizations, also have a get-prefixed accessor returning the
 * identical object, so both spellings can be mixed freely.
 */
package com.garvonix.network;

import com.garvonix.network.api.ActivitiesOperations;
import com.garvonix.network.api.PaymentOperations;
import com.garvonix.network.api.BugsOperations;
import com.garvonix.network.api.ChatOperations;
import com.garvonix.network.api.ClassesOperations;
import com.garvonix.network.api.DevicesOperations;
import com.garvonix.network.api.EventsOperations;
import com.garvonix.network.api.FamilyOperations;
import com.garvonix.network.api.LeadsOperations;
import com.garvonix.network.api.MessagesOperations;
import com.garvonix.network.api.NotificationsOperations;
import com.garvonix.network.api.NuxOperations;
import com.garvonix.network.api.OrganizationsOperations;
import com.garvonix.network.api.ProfilesOperations;
import com.garvonix.network.api.PromptOperations;
import com.garvonix.network.api.QuickPromotionOperations;
import com.garvonix.network.api.QuicklinkOperations;
import com.garvonix.network.api.RelatedUsersOperations;
import com.garvonix.network.api.RelationshipOperations;
import com.garvonix.network.api.SessionOperations;
import com.garvonix.network.api.SettingsOperations;
import com.garvonix.network.api.SisOperations;
import com.garvonix.network.api.SyncOperations;
import com.garvonix.network.api.TranslationsOperations;
import com.garvonix.network.api.UserOperations;
import com.garvonix.network.api.UsersOperations;
import com.garvonix.network.impl.ActivitiesOperationsImpl;
import com.garvonix.network.impl.PaymentOperationsImpl;
import com.garvonix.network.impl.BugsOperationsImpl;
import com.garvonix.network.impl.ChatOperationsImpl;
import com.garvonix.network.impl.ClassesOperationsImpl;
import com.garvonix.network.impl.DevicesOperationsImpl;
import com.garvonix.network.impl.EventsOperationsImpl;
import com.garvonix.network.impl.FamilyOperationsImpl;
import com.garvonix.network.impl.LeadsOperationsImpl;
import com.garvonix.network.impl.LoginOperations;
import com.garvonix.network.impl.LoginOperationsImpl;
import com.garvonix.network.impl.MessagesOperationsImpl;
import com.garvonix.network.impl.NotificationsOperationsImpl;
import com.garvonix.network.impl.NuxOperationImpl;
import com.garvonix.network.impl.OrganizationsOperationsImpl;
import com.garvonix.network.impl.ProfilesOperationsImpl;
import com.garvonix.network.impl.PromptOperationsImpl;
import com.garvonix.network.impl.QuickPromotionOperationsImpl;
import com.garvonix.network.impl.QuicklinkOperationsImpl;
import com.garvonix.network.impl.RelatedUsersOperationsImpl;
import com.garvonix.network.impl.RelationshipOperationsImpl;
import com.garvonix.network.impl.SessionOperationsImpl;
import com.garvonix.network.impl.SettingsOperationsImpl;
import com.garvonix.network.impl.SisOperationsImpl;
import com.garvonix.network.impl.SyncOperationsImpl;
import com.garvonix.network.impl.TranslationsOperationsImpl;
import com.garvonix.network.impl.UserOperationsImpl;
import com.garvonix.network.impl.UsersOperationsImpl;

/**
 * The v2 REST operations, grouped by subject. One instance per dispatcher; all groups share its
 * queues and base url.
 */
public class V2 {

    /**
     * Every field is final and assigned once in the constructor, so each accessor returns the same
     * object for the whole life of this V2.
     */
    private final SessionOperations session;
    private final UsersOperations users;
    private final UserOperations user;
    private final ProfilesOperations profiles;
    private final DevicesOperations devices;
    private final SettingsOperations settings;
    private final SyncOperations sync;
    private final NotificationsOperations notifications;
    private final ClassesOperations classes;
    private final ChatOperations chat;
    private final MessagesOperations messages;
    private final OrganizationsOperations organizations;
    private final FamilyOperations family;
    private final RelationshipOperations relationship;
    private final RelatedUsersOperations relatedUsers;
    private final LeadsOperations leads;
    private final QuickPromotionOperations quickPromotion;
    private final QuicklinkOperations quicklink;
    private final TranslationsOperations translations;
    private final SisOperations sis;
    private final NuxOperations nux;
    private final BugsOperations bugs;
    /**
     * Unlike the other fields, this one is typed by an interface from the impl package, not from
     * api.
     */
    private final LoginOperations loginOperations;
    private final PromptOperations prompt;
    private final EventsOperations events;
    private final ActivitiesOperations activities;
    private final PaymentOperations payments;

    /**
     * Static shortcut for callers without an API at hand: it asks API.getInstance for its V2, so
     * every static caller shares whichever V2 that API holds.
     */
    public static V2 getInstance() {
        return API.getInstance().getV2();
    }

    /**
     * Package-private, so a V2 can only be made inside com.garvonix.network. Each implementation
     * receives the same api reference and no other argument, so whatever state they share lives in
     * that one object.
     */
    V2(API api) {
        session = new SessionOperationsImpl(api);
        users = new UsersOperationsImpl(api);
        user = new UserOperationsImpl(api);
        profiles = new ProfilesOperationsImpl(api);
        devices = new DevicesOperationsImpl(api);
        settings = new SettingsOperationsImpl(api);
        sync = new SyncOperationsImpl(api);
        notifications = new NotificationsOperationsImpl(api);
        classes = new ClassesOperationsImpl(api);
        chat = new ChatOperationsImpl(api);
        messages = new MessagesOperationsImpl(api);
        organizations = new OrganizationsOperationsImpl(api);
        family = new FamilyOperationsImpl(api);
        relationship = new RelationshipOperationsImpl(api);
        relatedUsers = new RelatedUsersOperationsImpl(api);
        leads = new LeadsOperationsImpl(api);
        quickPromotion = new QuickPromotionOperationsImpl(api);
        quicklink = new QuicklinkOperationsImpl(api);
        translations = new TranslationsOperationsImpl(api);
        sis = new SisOperationsImpl(api);
        nux = new NuxOperationImpl(api);
        bugs = new BugsOperationsImpl(api);
        loginOperations = new LoginOperationsImpl(api);
        prompt = new PromptOperationsImpl(api);
        events = new EventsOperationsImpl(api);
        activities = new ActivitiesOperationsImpl(api);
        payments = new PaymentOperationsImpl(api);
    }

    public SessionOperations session() {
        return session;
    }

    /**
     * users() and user() are separate groups backed by separate implementations; the plural and
     * singular names are not aliases.
     */
    public UsersOperations users() {
        return users;
    }

    /**
     * The signed-in user's account calls in the form the screens on the older models call them.
     */
    public UserOperations user() {
        return user;
    }

    public ProfilesOperations profiles() {
        return profiles;
    }

    public DevicesOperations devices() {
        return devices;
    }

    public SettingsOperations settings() {
        return settings;
    }

    public SyncOperations sync() {
        return sync;
    }

    public NotificationsOperations notifications() {
        return notifications;
    }

    public ClassesOperations classes() {
        return classes;
    }

    /**
     * Same object as classes(); the get prefix lets Kotlin code read it as the property classes.
     */
    public ClassesOperations getClasses() {
        return classes;
    }

    public ChatOperations chat() {
        return chat;
    }

    /**
     * Same object as chat(); from Kotlin it reads as the property chat.
     */
    public ChatOperations getChat() {
        return chat;
    }

    public MessagesOperations messages() {
        return messages;
    }

    public OrganizationsOperations organizations() {
        return organizations;
    }

    /**
     * Same object as organizations(); from Kotlin it reads as the property organizations.
     */
    public OrganizationsOperations getOrganizations() {
        return organizations;
    }

    public FamilyOperations family() {
        return family;
    }

    /**
     * relationship and relatedUsers are distinct objects built from different implementations.
     */
    public RelationshipOperations relationship() {
        return relationship;
    }

    public RelatedUsersOperations relatedUsers() {
        return relatedUsers;
    }

    public LeadsOperations leads() {
        return leads;
    }

    public QuickPromotionOperations quickPromotion() {
        return quickPromotion;
    }

    /**
     * quicklink is a separate group from quickPromotion above, with its own implementation.
     */
    public QuicklinkOperations quicklink() {
        return quicklink;
    }

    public TranslationsOperations translations() {
        return translations;
    }

    public SisOperations sis() {
        return sis;
    }

    public NuxOperations nux() {
        return nux;
    }

    public BugsOperations bugs() {
        return bugs;
    }

    /**
     * Returned as the impl package's LoginOperations, so a caller must import from impl to use it.
     */
    public LoginOperations loginOperations() {
        return loginOperations;
    }

    public PromptOperations prompt() {
        return prompt;
    }

    public EventsOperations events() {
        return events;
    }

    public ActivitiesOperations activities() {
        return activities;
    }

    /**
     * Built last in the constructor; like every group, it holds the shared api and is never
     * replaced.
     */
    public PaymentOperations payments() {
        return payments;
    }
}
