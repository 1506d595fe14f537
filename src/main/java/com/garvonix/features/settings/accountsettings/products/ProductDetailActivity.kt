/*
 * Hosts ProductDetailFragment and passes it an optional IndividualPlanModel. getIntent stores the
 * model as an intent extra, and getInitialFragment copies it from that extra into the fragment's
 * arguments under the same key.
 */
package com.garvonix.features.settings.accountsettings.products

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garvonix.ui.activities.BaseFragmentActivity

class ProductDetailActivity : BaseFragmentActivity() {
    override fun getInitialFragment(): Fragment {
        val args = Bundle()
        // This is null when getIntent got no plan, because it defaults to null, and the null is
        // copied into the arguments as it is.
        val individualPlan = intent.getParcelableExtra<IndividualPlanModel>(
            PRODUCT_DETAIL_FRAGMENT_INDIVIDUAL_PLAN_KEY
        )
        args.putParcelable(PRODUCT_DETAIL_FRAGMENT_INDIVIDUAL_PLAN_KEY, individualPlan)
        val productDetailFragment = ProductDetailFragment()
        productDetailFragment.arguments = args
        return productDetailFragment
    }

    override fun getInitialFragmentTag(): String {
        return PRODUCT_DETAIL_FRAGMENT_TAG
    }

    companion object {
        private const val PRODUCT_DETAIL_FRAGMENT_TAG = "product_detail_fragment"
        /**
         * One key names both the intent extra and the fragment argument.
         */
        private const val PRODUCT_DETAIL_FRAGMENT_INDIVIDUAL_PLAN_KEY =
            "product_detail_fragment_individual_plan_key"

        fun getIntent(
            context: Context,
            individualPlan: IndividualPlanModel? = null
        ): Intent {
            // Passing null still adds the extra, holding a null value.
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra(PRODUCT_DETAIL_FRAGMENT_INDIVIDUAL_PLAN_KEY, individualPlan)
            return intent
        }
    }
}
