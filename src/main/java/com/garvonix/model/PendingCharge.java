/*
 * A mutable bean whose five private fields Jackson reads and writes directly through their
 * @JsonProperty names; the accessors only get and set them.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PendingCharge {
  /**
   * A primitive int, so it stays 0 rather than null when the key is absent or the setter is never
   * called.
   */
  @JsonProperty("amount")
  private int amount;
  @JsonProperty("payment_req_uuid")
  private String paymentReqId;
  @JsonProperty("payment_made_for")
  private String payForName;
  @JsonProperty("token")
  private String newCardToken;
  @JsonProperty("card_id")
  private String cardId;

  public void setNewCardToken(String newCardToken) {
    this.newCardToken = newCardToken;
  }

  public String getNewCardToken() {
    return newCardToken;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public int getAmount() {
    return amount;
  }

  public void setPaymentReqId(String paymentReqId) {
    this.paymentReqId = paymentReqId;
  }

  public void setPayForName(String payForName) {
    this.payForName = payForName;
  }

  public String getPaymentReqId() {
    return paymentReqId;
  }

  public String getPayForName() {
    return payForName;
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  public String getCardId() {
    return cardId;
  }
}
