/*
 * Lazily holds one process-wide RemindApiService, created from NetworkHelper on the first get()
 * call and replaceable through setInstance.
 */
package com.garvonix.shared.network;

import com.garvonix.network.NetworkHelper;
import com.garvonix.network.RemindApiService;

public class RemindApiWrapper {

  private static RemindApiWrapper instance;
  private RemindApiService remindApiService;

  public synchronized static RemindApiService get() {
    if (instance == null) {
      instance = new RemindApiWrapper();
      instance.remindApiService = NetworkHelper.getApiService();
    }

    return instance.remindApiService;
  }

  /**
   * Needs at least one earlier get() call, since instance is null until then.
   */
  public static void setInstance(RemindApiService service) {
    instance.remindApiService = service;
  }

}
