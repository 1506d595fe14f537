package com.garvonix.ui.fragments

import android.content.Context
import kotlin.jvm.JvmField

abstract class BasePostSignUpFragment : RestfulFragment(), BackHandleInterface {

    /**
     * Exposed as a plain Java field, without getter or setter.
     */
    @JvmField
    var patchUser: Boolean = false

    /**
     * The host activity when it is a [PostSignUpFragmentListener]; set while attached.
     */
    @JvmField
    protected var listener: PostSignUpFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? PostSignUpFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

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
