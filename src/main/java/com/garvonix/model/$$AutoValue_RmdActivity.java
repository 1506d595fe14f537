/*
 * Immutable activity record of 24 properties covering title and description, money amounts,
 * timing, state, recipients, responses, an optional chat reference and a welcome message, with
 * value-based equals, hashCode and toString. Nine properties are required: uuid, title,
 * amountPerPerson, payUrl, startAt, state, createdAt, recipientSummary and eventType; the other
 * fifteen may be null. The builder rejects null for required reference values as they are set,
 * autoBuild then reports any required property never set, and only after that check is the
 * AutoValue_RmdActivity constructor called, which repeats the null checks.
 */
package com.garvonix.model;

import java.util.Date;
import java.util.List;

abstract class $$AutoValue_RmdActivity extends RmdActivity {

  private final String uuid;
  private final String title;
  /**
   * Primitive int, so it is always present on a built instance and needs no null check; zero and
   * negative amounts are accepted.
   */
  private final int amountPerPerson;
  private final String payUrl;
  /**
   * These four counters are boxed Integers and may be null, which equals treats as distinct from
   * an explicit 0.
   */
  private final Integer totalCollected;
  private final Integer totalDeposited;
  private final Integer currentBalance;
  private final Integer transactionsCount;
  private final String description;
  private final Date startAt;
  /**
   * Any non-null string is accepted; no allowed set of states is checked here.
   */
  private final String state;
  /**
   * Lists are stored as the given instances and may be null; equality compares them element by
   * element in order, so the same items in another order are unequal.
   */
  private final List<GroupSummary> groupSummaries;
  private final Date createdAt;
  /**
   * Optional summary of the requesting user; null when absent, and compared through that type's
   * own equals.
   */
  private final RelatedUserSummary requester;
  private final String location;
  /**
   * Required; unlike requester, the constructor rejects null here.
   */
  private final RmdActivity.RecipientSummary recipientSummary;
  /**
   * respondedUserUuids and respondedUsers are separate optional lists; nothing in this class keeps
   * them the same length or in matching order.
   */
  private final List<String> respondedUserUuids;
  private final List<RelatedUserSummary> respondedUsers;
  private final String eventType;
  /**
   * Optional list of recipient ids as boxed Longs, compared element by element with Long.equals.
   */
  private final List<Long> recipientsIds;
  /**
   * Three-state flag: null, TRUE and FALSE are all distinct values for equals.
   */
  private final Boolean repliesDisabled;
  private final RmdActivityResponse myRsvp;
  private final RmdActivity.ChatId chat;
  private final String welcomeMessage;

  /**
   * Checks the eight required reference arguments for null in declaration order and throws
   * NullPointerException naming the first null one; amountPerPerson needs no check and the fifteen
   * optional values are stored without checks.
   */
  $$AutoValue_RmdActivity(
      String uuid,
      String title,
      int amountPerPerson,
      String payUrl,
      Integer totalCollected,
      Integer totalDeposited,
      Integer currentBalance,
      Integer transactionsCount,
      String description,
      Date startAt,
      String state,
      List<GroupSummary> groupSummaries,
      Date createdAt,
      RelatedUserSummary requester,
      String location,
      RmdActivity.RecipientSummary recipientSummary,
      List<String> respondedUserUuids,
      List<RelatedUserSummary> respondedUsers,
      String eventType,
      List<Long> recipientsIds,
      Boolean repliesDisabled,
      RmdActivityResponse myRsvp,
      RmdActivity.ChatId chat,
      String welcomeMessage) {
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.amountPerPerson = amountPerPerson;
    if (payUrl == null) {
      throw new NullPointerException("Null payUrl");
    }
    this.payUrl = payUrl;
    // Optional counters are stored without checks; null means no value was supplied.
    this.totalCollected = totalCollected;
    this.totalDeposited = totalDeposited;
    this.currentBalance = currentBalance;
    this.transactionsCount = transactionsCount;
    this.description = description;
    if (startAt == null) {
      throw new NullPointerException("Null startAt");
    }
    this.startAt = startAt;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    // groupSummaries is optional and kept as the same list instance passed in.
    this.groupSummaries = groupSummaries;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    this.requester = requester;
    this.location = location;
    if (recipientSummary == null) {
      throw new NullPointerException("Null recipientSummary");
    }
    this.recipientSummary = recipientSummary;
    this.respondedUserUuids = respondedUserUuids;
    this.respondedUsers = respondedUsers;
    if (eventType == null) {
      throw new NullPointerException("Null eventType");
    }
    this.eventType = eventType;
    this.recipientsIds = recipientsIds;
    this.repliesDisabled = repliesDisabled;
    this.myRsvp = myRsvp;
    this.chat = chat;
    this.welcomeMessage = welcomeMessage;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public int getAmountPerPerson() {
    return amountPerPerson;
  }

  @Override
  public String getPayUrl() {
    return payUrl;
  }

  @Override
  public Integer getTotalCollected() {
    return totalCollected;
  }

  @Override
  public Integer getTotalDeposited() {
    return totalDeposited;
  }

  @Override
  public Integer getCurrentBalance() {
    return currentBalance;
  }

  @Override
  public Integer getTransactionsCount() {
    return transactionsCount;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public Date getStartAt() {
    return startAt;
  }

  @Override
  public String getState() {
    return state;
  }

  @Override
  public List<GroupSummary> getGroupSummaries() {
    return groupSummaries;
  }

  @Override
  public Date getCreatedAt() {
    return createdAt;
  }

  @Override
  public RelatedUserSummary getRequester() {
    return requester;
  }

  @Override
  public String getLocation() {
    return location;
  }

  @Override
  public RmdActivity.RecipientSummary getRecipientSummary() {
    return recipientSummary;
  }

  @Override
  public List<String> getRespondedUserUuids() {
    return respondedUserUuids;
  }

  @Override
  public List<RelatedUserSummary> getRespondedUsers() {
    return respondedUsers;
  }

  @Override
  public String getEventType() {
    return eventType;
  }

  @Override
  public List<Long> getRecipientsIds() {
    return recipientsIds;
  }

  @Override
  public Boolean getRepliesDisabled() {
    return repliesDisabled;
  }

  @Override
  public RmdActivityResponse getMyRsvp() {
    return myRsvp;
  }

  @Override
  public RmdActivity.ChatId getChat() {
    return chat;
  }

  @Override
  public String getWelcomeMessage() {
    return welcomeMessage;
  }

  /**
   * Prints every property in declaration order, with null optional values shown as the text null.
   */
  @Override
  public String toString() {
    return "RmdActivity{"
        + "uuid=" + uuid
        + ", title=" + title
        + ", amountPerPerson=" + amountPerPerson
        + ", payUrl=" + payUrl
        + ", totalCollected=" + totalCollected
        + ", totalDeposited=" + totalDeposited
        + ", currentBalance=" + currentBalance
        + ", transactionsCount=" + transactionsCount
        + ", description=" + description
        + ", startAt=" + startAt
        + ", state=" + state
        + ", groupSummaries=" + groupSummaries
        + ", createdAt=" + createdAt
        + ", requester=" + requester
        + ", location=" + location
        + ", recipientSummary=" + recipientSummary
        + ", respondedUserUuids=" + respondedUserUuids
        + ", respondedUsers=" + respondedUsers
        + ", eventType=" + eventType
        + ", recipientsIds=" + recipientsIds
        + ", repliesDisabled=" + repliesDisabled
        + ", myRsvp=" + myRsvp
        + ", chat=" + chat
        + ", welcomeMessage=" + welcomeMessage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // The identity check skips all 24 comparisons when an object is compared with itself.
    if (o == this) {
      return true;
    }
    // Accepts any RmdActivity implementation and compares all 24 properties through its getters.
    if (o instanceof RmdActivity) {
      RmdActivity that = (RmdActivity) o;
      // Required reference fields are compared directly with equals since they cannot be null, and
      // startAt and createdAt by their millisecond time values through Date.equals; each optional
      // field uses a null-aware check, so both-null counts as a match and one-null as a mismatch.
      // The conjunction short-circuits, so the first differing property ends the comparison.
      return this.uuid.equals(that.getUuid())
          && this.title.equals(that.getTitle())
          && this.amountPerPerson == that.getAmountPerPerson()
          && this.payUrl.equals(that.getPayUrl())
          && (this.totalCollected == null ? that.getTotalCollected() == null : this.totalCollected.equals(that.getTotalCollected()))
          && (this.totalDeposited == null ? that.getTotalDeposited() == null : this.totalDeposited.equals(that.getTotalDeposited()))
          && (this.currentBalance == null ? that.getCurrentBalance() == null : this.currentBalance.equals(that.getCurrentBalance()))
          && (this.transactionsCount == null ? that.getTransactionsCount() == null : this.transactionsCount.equals(that.getTransactionsCount()))
          && (this.description == null ? that.getDescription() == null : this.description.equals(that.getDescription()))
          && this.startAt.equals(that.getStartAt())
          && this.state.equals(that.getState())
          && (this.groupSummaries == null ? that.getGroupSummaries() == null : this.groupSummaries.equals(that.getGroupSummaries()))
          && this.createdAt.equals(that.getCreatedAt())
          && (this.requester == null ? that.getRequester() == null : this.requester.equals(that.getRequester()))
          && (this.location == null ? that.getLocation() == null : this.location.equals(that.getLocation()))
          && this.recipientSummary.equals(that.getRecipientSummary())
          && (this.respondedUserUuids == null ? that.getRespondedUserUuids() == null : this.respondedUserUuids.equals(that.getRespondedUserUuids()))
          && (this.respondedUsers == null ? that.getRespondedUsers() == null : this.respondedUsers.equals(that.getRespondedUsers()))
          && this.eventType.equals(that.getEventType())
          && (this.recipientsIds == null ? that.getRecipientsIds() == null : this.recipientsIds.equals(that.getRecipientsIds()))
          && (this.repliesDisabled == null ? that.getRepliesDisabled() == null : this.repliesDisabled.equals(that.getRepliesDisabled()))
          && (this.myRsvp == null ? that.getMyRsvp() == null : this.myRsvp.equals(that.getMyRsvp()))
          && (this.chat == null ? that.getChat() == null : this.chat.equals(that.getChat()))
          && (this.welcomeMessage == null ? that.getWelcomeMessage() == null : this.welcomeMessage.equals(that.getWelcomeMessage()));
    }
    // Null and any object that is not an RmdActivity are unequal.
    return false;
  }

  @Override
  public int hashCode() {
    // Folds fields in declaration order: start at 1, and for each field multiply by 1000003 and
    // XOR in its hash. The product overflows int freely, which only wraps the value, and optional
    // fields contribute 0 when null.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uuid.hashCode();
    h$ *= 1000003;
    h$ ^= title.hashCode();
    h$ *= 1000003;
    // amountPerPerson is its own hash, so an amount of 50 just XORs 50 into the running value.
    h$ ^= amountPerPerson;
    h$ *= 1000003;
    h$ ^= payUrl.hashCode();
    h$ *= 1000003;
    // A null counter contributes 0, the same as Integer 0, so such pairs collide in hashing though
    // equals still separates them.
    h$ ^= (totalCollected == null) ? 0 : totalCollected.hashCode();
    h$ *= 1000003;
    h$ ^= (totalDeposited == null) ? 0 : totalDeposited.hashCode();
    h$ *= 1000003;
    h$ ^= (currentBalance == null) ? 0 : currentBalance.hashCode();
    h$ *= 1000003;
    h$ ^= (transactionsCount == null) ? 0 : transactionsCount.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    h$ *= 1000003;
    h$ ^= startAt.hashCode();
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= (groupSummaries == null) ? 0 : groupSummaries.hashCode();
    h$ *= 1000003;
    h$ ^= createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= (requester == null) ? 0 : requester.hashCode();
    h$ *= 1000003;
    h$ ^= (location == null) ? 0 : location.hashCode();
    h$ *= 1000003;
    // recipientSummary is required and so hashed without a null guard.
    h$ ^= recipientSummary.hashCode();
    h$ *= 1000003;
    h$ ^= (respondedUserUuids == null) ? 0 : respondedUserUuids.hashCode();
    h$ *= 1000003;
    h$ ^= (respondedUsers == null) ? 0 : respondedUsers.hashCode();
    h$ *= 1000003;
    h$ ^= eventType.hashCode();
    h$ *= 1000003;
    h$ ^= (recipientsIds == null) ? 0 : recipientsIds.hashCode();
    h$ *= 1000003;
    h$ ^= (repliesDisabled == null) ? 0 : repliesDisabled.hashCode();
    h$ *= 1000003;
    h$ ^= (myRsvp == null) ? 0 : myRsvp.hashCode();
    h$ *= 1000003;
    h$ ^= (chat == null) ? 0 : chat.hashCode();
    h$ *= 1000003;
    h$ ^= (welcomeMessage == null) ? 0 : welcomeMessage.hashCode();
    return h$;
  }

  /**
   * Mutable builder; its fields persist after autoBuild, so a second autoBuild yields an equal
   * instance unless setters change values in between.
   */
  static final class Builder extends RmdActivity.Builder {
    private String uuid;
    private String title;
    /**
     * Boxed Integer so autoBuild can detect an amount that was never set; setAmountPerPerson takes
     * an int, so once set it can never become null again.
     */
    private Integer amountPerPerson;
    private String payUrl;
    private Integer totalCollected;
    private Integer totalDeposited;
    private Integer currentBalance;
    private Integer transactionsCount;
    private String description;
    private Date startAt;
    private String state;
    private List<GroupSummary> groupSummaries;
    private Date createdAt;
    private RelatedUserSummary requester;
    private String location;
    private RmdActivity.RecipientSummary recipientSummary;
    private List<String> respondedUserUuids;
    private List<RelatedUserSummary> respondedUsers;
    private String eventType;
    private List<Long> recipientsIds;
    private Boolean repliesDisabled;
    private RmdActivityResponse myRsvp;
    private RmdActivity.ChatId chat;
    private String welcomeMessage;

    /**
     * Starts with every property null, so all nine required ones must be set before autoBuild.
     */
    Builder() {
    }

    /**
     * Setters for required reference values throw NullPointerException on null right away, so the
     * error points at the caller rather than surfacing later in autoBuild.
     */
    @Override
    public RmdActivity.Builder setUuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }

    @Override
    public RmdActivity.Builder setTitle(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }

    /**
     * Autoboxes the int; any value, including 0, counts as set.
     */
    @Override
    public RmdActivity.Builder setAmountPerPerson(int amountPerPerson) {
      this.amountPerPerson = amountPerPerson;
      return this;
    }

    @Override
    public RmdActivity.Builder setPayUrl(String payUrl) {
      if (payUrl == null) {
        throw new NullPointerException("Null payUrl");
      }
      this.payUrl = payUrl;
      return this;
    }

    /**
     * Optional setters accept null, which clears a value set earlier.
     */
    @Override
    public RmdActivity.Builder setTotalCollected(Integer totalCollected) {
      this.totalCollected = totalCollected;
      return this;
    }

    @Override
    public RmdActivity.Builder setTotalDeposited(Integer totalDeposited) {
      this.totalDeposited = totalDeposited;
      return this;
    }

    @Override
    public RmdActivity.Builder setCurrentBalance(Integer currentBalance) {
      this.currentBalance = currentBalance;
      return this;
    }

    @Override
    public RmdActivity.Builder setTransactionsCount(Integer transactionsCount) {
      this.transactionsCount = transactionsCount;
      return this;
    }

    @Override
    public RmdActivity.Builder setDescription(String description) {
      this.description = description;
      return this;
    }

    @Override
    public RmdActivity.Builder setStartAt(Date startAt) {
      if (startAt == null) {
        throw new NullPointerException("Null startAt");
      }
      this.startAt = startAt;
      return this;
    }

    @Override
    public RmdActivity.Builder setState(String state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }

    /**
     * Stores the caller's list instance; null clears it.
     */
    @Override
    public RmdActivity.Builder setGroupSummaries(List<GroupSummary> groupSummaries) {
      this.groupSummaries = groupSummaries;
      return this;
    }

    @Override
    public RmdActivity.Builder setCreatedAt(Date createdAt) {
      if (createdAt == null) {
        throw new NullPointerException("Null createdAt");
      }
      this.createdAt = createdAt;
      return this;
    }

    @Override
    public RmdActivity.Builder setRequester(RelatedUserSummary requester) {
      this.requester = requester;
      return this;
    }

    @Override
    public RmdActivity.Builder setLocation(String location) {
      this.location = location;
      return this;
    }

    /**
     * recipientSummary has no default, so autoBuild fails unless this is called with a non-null
     * value.
     */
    @Override
    public RmdActivity.Builder setRecipientSummary(RmdActivity.RecipientSummary recipientSummary) {
      if (recipientSummary == null) {
        throw new NullPointerException("Null recipientSummary");
      }
      this.recipientSummary = recipientSummary;
      return this;
    }

    @Override
    public RmdActivity.Builder setRespondedUserUuids(List<String> respondedUserUuids) {
      this.respondedUserUuids = respondedUserUuids;
      return this;
    }

    @Override
    public RmdActivity.Builder setRespondedUsers(List<RelatedUserSummary> respondedUsers) {
      this.respondedUsers = respondedUsers;
      return this;
    }

    /**
     * eventType, like state, must be non-null; the string itself is not validated.
     */
    @Override
    public RmdActivity.Builder setEventType(String eventType) {
      if (eventType == null) {
        throw new NullPointerException("Null eventType");
      }
      this.eventType = eventType;
      return this;
    }

    @Override
    public RmdActivity.Builder setRecipientsIds(List<Long> recipientsIds) {
      this.recipientsIds = recipientsIds;
      return this;
    }

    /**
     * Null, TRUE and FALSE are all accepted and kept apart.
     */
    @Override
    public RmdActivity.Builder setRepliesDisabled(Boolean repliesDisabled) {
      this.repliesDisabled = repliesDisabled;
      return this;
    }

    @Override
    public RmdActivity.Builder setMyRsvp(RmdActivityResponse myRsvp) {
      this.myRsvp = myRsvp;
      return this;
    }

    @Override
    public RmdActivity.Builder setChat(RmdActivity.ChatId chat) {
      this.chat = chat;
      return this;
    }

    @Override
    public RmdActivity.Builder setWelcomeMessage(String welcomeMessage) {
      this.welcomeMessage = welcomeMessage;
      return this;
    }

    /**
     * Package-private; checks the nine required properties in declaration order and lists every
     * one still unset, e.g. a builder given only uuid and title fails with Missing required
     * properties: amountPerPerson payUrl startAt state createdAt recipientSummary eventType.
     */
    @Override
    RmdActivity autoBuild() {
      String missing = "";
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.title == null) {
        missing += " title";
      }
      if (this.amountPerPerson == null) {
        missing += " amountPerPerson";
      }
      if (this.payUrl == null) {
        missing += " payUrl";
      }
      if (this.startAt == null) {
        missing += " startAt";
      }
      if (this.state == null) {
        missing += " state";
      }
      if (this.createdAt == null) {
        missing += " createdAt";
      }
      if (this.recipientSummary == null) {
        missing += " recipientSummary";
      }
      if (this.eventType == null) {
        missing += " eventType";
      }
      // An empty missing string means every required property is set.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reached only when all required values are present, so unboxing amountPerPerson cannot
      // throw; optional values pass through as they are, null or not.
      return new AutoValue_RmdActivity(
          this.uuid,
          this.title,
          this.amountPerPerson,
          this.payUrl,
          this.totalCollected,
          this.totalDeposited,
          this.currentBalance,
          this.transactionsCount,
          this.description,
          this.startAt,
          this.state,
          this.groupSummaries,
          this.createdAt,
          this.requester,
          this.location,
          this.recipientSummary,
          this.respondedUserUuids,
          this.respondedUsers,
          this.eventType,
          this.recipientsIds,
          this.repliesDisabled,
          this.myRsvp,
          this.chat,
          this.welcomeMessage);
    }
  }
}
