package com.garvonix.ui.fragments

import kotlin.jvm.JvmField

abstract class BasePostSignUpFragment : RestfulFragment(), BackHandleInterface {

    /**
     * Exposed as a plain Java field, without getter or setter.
     */
    @JvmField
    var patchUser: Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val PATCH_USER = "patch_user"
    }

    /**
     * The host of a post-sign-up step, told when the step is done.
     */
    interface PostSignUpFragmentListener {
        fun nextPressed()
    }

}
