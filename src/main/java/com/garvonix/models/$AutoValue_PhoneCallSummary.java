/*
 * Holds an immutable summary of a call: its uuid, caller and callee uuids, a status, an Integer
 * duration, a note and a list of reason strings, as the concrete base for PhoneCallSummary. All
 * seven values are required. The constructor, each setter and build all reject null, so a built
 * instance never holds a null field. The nested Builder collects the values one by one, and
 * toBuilder copies all seven from an existing summary so a single field can be changed and a new
 * value built. equals and hashCode both cover the seven fields in the same order.
 */
package com.garvonix.models;

import java.util.List;

abstract class $AutoValue_PhoneCallSummary extends PhoneCallSummary {

  private final String uuid;
  private final String callerUuid;
  private final String calleeUuid;
  private final String status;
  private final Integer duration;
  private final String note;
  private final List<String> reasons;

  $AutoValue_PhoneCallSummary(
      String uuid,
      String callerUuid,
      String calleeUuid,
      String status,
      Integer duration,
      String note,
      List<String> reasons) {
    // The null checks run in declaration order, so when several arguments are null the exception
    // names only the first one, uuid before callerUuid and so on.
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    if (callerUuid == null) {
      throw new NullPointerException("Null callerUuid");
    }
    this.callerUuid = callerUuid;
    if (calleeUuid == null) {
      throw new NullPointerException("Null calleeUuid");
    }
    this.calleeUuid = calleeUuid;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    // duration is boxed but still required, so a null Integer is refused here rather than failing
    // later when unboxed.
    if (duration == null) {
      throw new NullPointerException("Null duration");
    }
    this.duration = duration;
    if (note == null) {
      throw new NullPointerException("Null note");
    }
    this.note = note;
    // reasons is stored as the given list reference; an empty list passes, and only null is
    // refused.
    if (reasons == null) {
      throw new NullPointerException("Null reasons");
    }
    this.reasons = reasons;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public String getCallerUuid() {
    return callerUuid;
  }

  @Override
  public String getCalleeUuid() {
    return calleeUuid;
  }

  @Override
  public String getStatus() {
    return status;
  }

  @Override
  public Integer getDuration() {
    return duration;
  }

  @Override
  public String getNote() {
    return note;
  }

  @Override
  public List<String> getReasons() {
    return reasons;
  }

  @Override
  public String toString() {
    return "PhoneCallSummary{"
        + "uuid=" + uuid
        + ", callerUuid=" + callerUuid
        + ", calleeUuid=" + calleeUuid
        + ", status=" + status
        + ", duration=" + duration
        + ", note=" + note
        + ", reasons=" + reasons
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The comparison goes through the getters of any PhoneCallSummary and stops at the first field
    // that differs. duration uses Integer.equals, so the numeric value decides, not object
    // identity.
    if (o instanceof PhoneCallSummary) {
      PhoneCallSummary that = (PhoneCallSummary) o;
      return (this.uuid.equals(that.getUuid()))
          && (this.callerUuid.equals(that.getCallerUuid()))
          && (this.calleeUuid.equals(that.getCalleeUuid()))
          && (this.status.equals(that.getStatus()))
          && (this.duration.equals(that.getDuration()))
          && (this.note.equals(that.getNote()))
          && (this.reasons.equals(that.getReasons()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running value by 1000003 and then XOR-ing in the
    // field's hash, and int overflow simply wraps. The first step gives 1 * 1000003 = 1000003,
    // which is XOR-ed with uuid's hash. The next multiply mixes that result before callerUuid is
    // added, so the order of the fields changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.uuid.hashCode();
    h$ *= 1000003;
    h$ ^= this.callerUuid.hashCode();
    h$ *= 1000003;
    h$ ^= this.calleeUuid.hashCode();
    h$ *= 1000003;
    h$ ^= this.status.hashCode();
    h$ *= 1000003;
    h$ ^= this.duration.hashCode();
    h$ *= 1000003;
    h$ ^= this.note.hashCode();
    h$ *= 1000003;
    h$ ^= this.reasons.hashCode();
    return h$;
  }

  @Override
  public PhoneCallSummary.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends PhoneCallSummary.Builder {
    private String uuid;
    private String callerUuid;
    private String calleeUuid;
    private String status;
    private Integer duration;
    private String note;
    private List<String> reasons;
    Builder() {
    }
    /**
     * Takes its values through the source's getters, so any PhoneCallSummary can seed a builder;
     * the reasons list reference is carried over, not duplicated.
     */
    Builder(PhoneCallSummary source) {
      this.uuid = source.getUuid();
      this.callerUuid = source.getCallerUuid();
      this.calleeUuid = source.getCalleeUuid();
      this.status = source.getStatus();
      this.duration = source.getDuration();
      this.note = source.getNote();
      this.reasons = source.getReasons();
    }
    @Override
    public PhoneCallSummary.Builder setUuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }
    @Override
    public PhoneCallSummary.Builder setCallerUuid(String callerUuid) {
      if (callerUuid == null) {
        throw new NullPointerException("Null callerUuid");
      }
      this.callerUuid = callerUuid;
      return this;
    }
    @Override
    public PhoneCallSummary.Builder setCalleeUuid(String calleeUuid) {
      if (calleeUuid == null) {
        throw new NullPointerException("Null calleeUuid");
      }
      this.calleeUuid = calleeUuid;
      return this;
    }
    @Override
    public PhoneCallSummary.Builder setStatus(String status) {
      if (status == null) {
        throw new NullPointerException("Null status");
      }
      this.status = status;
      return this;
    }
    @Override
    public PhoneCallSummary.Builder setDuration(Integer duration) {
      if (duration == null) {
        throw new NullPointerException("Null duration");
      }
      this.duration = duration;
      return this;
    }
    @Override
    public PhoneCallSummary.Builder setNote(String note) {
      if (note == null) {
        throw new NullPointerException("Null note");
      }
      this.note = note;
      return this;
    }
    @Override
    public PhoneCallSummary.Builder setReasons(List<String> reasons) {
      if (reasons == null) {
        throw new NullPointerException("Null reasons");
      }
      this.reasons = reasons;
      return this;
    }
    @Override
    public PhoneCallSummary build() {
      // All seven fields are checked before anything is thrown, so the message lists every missing
      // one at once. For example, setting only uuid and status fails with "Missing required
      // properties: callerUuid calleeUuid duration note reasons".
      String missing = "";
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.callerUuid == null) {
        missing += " callerUuid";
      }
      if (this.calleeUuid == null) {
        missing += " calleeUuid";
      }
      if (this.status == null) {
        missing += " status";
      }
      if (this.duration == null) {
        missing += " duration";
      }
      if (this.note == null) {
        missing += " note";
      }
      if (this.reasons == null) {
        missing += " reasons";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PhoneCallSummary(
          this.uuid,
          this.callerUuid,
          this.calleeUuid,
          this.status,
          this.duration,
          this.note,
          this.reasons);
    }
  }
}
