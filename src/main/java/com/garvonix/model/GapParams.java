/*
 * Three nullable paging values, limit, since_seq and max_seq, that Jackson serializes. equals and
 * hashCode compare all three and treat two nulls as equal, so instances holding the same values
 * act as the same key in hash-based collections. Because the setters mutate those same fields, an
 * instance must not be changed while it sits in a HashSet or serves as a HashMap key.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class GapParams implements Serializable {

    @JsonProperty("limit")
    private Integer limit;

    @JsonProperty("since_seq")
    private Long sinceSeq;

    @JsonProperty("max_seq")
    private Long maxSeq;

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Long getSinceSeq() {
        return sinceSeq;
    }

    public void setSinceSeq(Long sinceSeq) {
        this.sinceSeq = sinceSeq;
    }

    public Long getMaxSeq() {
        return maxSeq;
    }

    public void setMaxSeq(Long maxSeq) {
        this.maxSeq = maxSeq;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals a GapParams.
        if (o == null || getClass() != o.getClass()) return false;

        GapParams gapParams = (GapParams) o;

        if (limit != null ? !limit.equals(gapParams.limit) : gapParams.limit != null) return false;
        if (maxSeq != null ? !maxSeq.equals(gapParams.maxSeq) : gapParams.maxSeq != null)
            return false;
        if (sinceSeq != null ? !sinceSeq.equals(gapParams.sinceSeq) : gapParams.sinceSeq != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0. For example, limit 10, sinceSeq null and maxSeq 5 give 10,
        // then 31*10+0=310, then 31*310+5=9615.
        int result = limit != null ? limit.hashCode() : 0;
        result = 31 * result + (sinceSeq != null ? sinceSeq.hashCode() : 0);
        result = 31 * result + (maxSeq != null ? maxSeq.hashCode() : 0);
        return result;
    }
}
