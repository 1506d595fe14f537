package com.garvonix.images

/**
 * A glue class used to easily load images
 */
object ImageModuleWrapper {

  /**
   * setModule must run before get(), or lateinit throws UninitializedPropertyAccessException.
   */
  private lateinit var module: ImageModule

  @JvmStatic
  fun get(): ImageModule = module

  @JvmStatic
  fun setModule(module: ImageModule) {
    // A later call replaces the module for all subsequent get() callers.
    this.module = module
  }
}
