package com.garvonix.network;

/**
 * The callbacks of a request that hands its parsed result over without HTTP details.
 */
public final class OnResponseListeners {

  private OnResponseListeners() {
  }

  /**
   * Called on the worker thread with the parsed result, before the success listener.
   */
  public interface OnResponseReadyListener<T> {
    void onResponseReady(T result);
  }

  /**
   * Called on the main thread with the parsed result.
   */
  public interface OnResponseSuccessListener<T> {
    void onResponseSuccess(T result);
  }

  /**
   * Called on the main thread when the request failed.
   */
  public interface OnResponseFailListener {
    void onResponseFail(RemindRequestException error);
  }
}
