/*
 * Verifies a Play purchase token against a product and fetches the user's individual plans through
 * GraphQL, turning each response into plan models. Each public method builds a RestQLRequest from
 * a query or mutation, the caller's listeners and an anonymous converter that maps the response
 * data. Both converters pass every plan fragment through getIndividualPlanModel, which picks the
 * purchased or purchasable model builder by the fragment's concrete type. The class keeps no
 * state; only the error-code constant is shared.
 */
package com.garvonix.features.settings.accountsettings.products

import com.garvonix.network.ApiErrorCode
import com.garvonix.network.GraphQLModelConverter
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.RemindRequestException
import com.garvonix.network.graphql.GetIndividualPlansQuery
import com.garvonix.network.graphql.mutation.PurchaseIndividualPlanMutation
import com.garvonix.shared.network.graphql.RestQLRequest

import fragment.IndividualPlanFragment

import type.PurchaseIndividualPlanInput

/**
 * Converts API Responses and query the backend for the Plans
 */
class ProductDetailRepoImpl : ProductDetailRepo {
    /**
     * The converter returns a model when the response carries a plan. When it carries only an
     * error, it reports that error to failureListener itself and returns null. When it carries
     * neither, it throws.
     */
    override fun verifyPurchase(productId: String,
                                purchaseToken: String,
                                successListener: OnResponseSuccessListener<IndividualPlanModel>,
                                failureListener: OnResponseFailListener) {

        // Create input for the perform verifyPurchase Mutation
        val purchaseInput = PurchaseIndividualPlanInput.builder()
                .androidPurchaseToken(purchaseToken)
                .productId(productId)
                .build()

        // Make the perform verifyPurchase request
        RestQLRequest<IndividualPlanModel, PurchaseIndividualPlanMutation.Data>(
                PurchaseIndividualPlanMutation(purchaseInput), successListener, null,
                failureListener, object : GraphQLModelConverter<PurchaseIndividualPlanMutation.Data, IndividualPlanModel> {
            // The plan is checked before the error, so a response with both yields the plan and
            // the error is ignored.
            override fun convert(input: PurchaseIndividualPlanMutation.Data): IndividualPlanModel? {
                // If there is an IndividualPlan there wasn't an error verifying purchase
                val individualPlan = input.purchaseIndividualPlan()?.plan()?.fragments()?.individualPlanFragment()
                val error = input.purchaseIndividualPlan()?.error()

                if (individualPlan != null) {
                    return getIndividualPlanModel(individualPlan)
                } else {
                    // If we got an invalid response, or an Error field in the data, we can report
                    // it
                    if (error != null) {

                        val errorMessage = error.message()
                        // Holds one message per field name; the map is empty when the error has no
                        // field errors.
                        val multiMap = mutableMapOf<String, String>()

                        val fieldErrors = error.fieldErrors()
                        fieldErrors.forEach { fieldError ->
                            val errKey = fieldError.field()
                            val errMessage = fieldError.message()
                            // If two field errors name the same field, say two for "productId",
                            // only the later message survives, because the map slot is
                            // overwritten.
                            multiMap[errKey] = errMessage
                        }

                        // Send an error response for the error in the Data object
                        failureListener.onResponseFail(RemindRequestException(
                                GENERAL_ERROR_CODE,
                                ApiErrorCode.GENERAL_ERROR,
                                errorMessage,
                                1, multiMap))
                        // Null is returned here because the failure has already been sent straight
                        // to failureListener above.
                        return null
                    } else {
                        // The mutation returned successfully but there wasn't an IndividualPlan or Error
                        throw IndividualPlanError("Error parsing response")
                    }
                }
            }
        }, true)

    }

    /**
     * A missing `me`, a null plan list or an empty list all produce an empty list, so the success
     * listener cannot tell "no data" from "no plans".
     */
    override fun getProductPlans(successListener: OnResponseSuccessListener<List<IndividualPlanModel>>, failureListener: OnResponseFailListener) {
        RestQLRequest<List<IndividualPlanModel>, GetIndividualPlansQuery.Data>(
                GetIndividualPlansQuery(), successListener, null,
                failureListener, object : GraphQLModelConverter<GetIndividualPlansQuery.Data, List<IndividualPlanModel>> {
            override fun convert(input: GetIndividualPlansQuery.Data): List<IndividualPlanModel> {
                val individualPlans = input.me()?.individualPlans()
                if (individualPlans?.isNotEmpty() == true) {
                    // A single fragment that is neither purchased nor purchasable throws, so the
                    // whole conversion fails rather than returning a partial list.
                    return individualPlans.map {
                        val individualPlan = it.fragments().individualPlanFragment()
                        getIndividualPlanModel(individualPlan)
                    }
                } else {
                    return emptyList()
                }
            }
        }, true)
    }

    companion object {
        /**
         * Passed as the code of the RemindRequestException raised for errors carried inside the
         * mutation data.
         */
        private const val GENERAL_ERROR_CODE = 500
    }


    /**
     * Purchased is tested before purchasable, and any other subtype throws IndividualPlanError.
     */
    private fun getIndividualPlanModel(individualPlanFragment: IndividualPlanFragment): IndividualPlanModel {
        if (individualPlanFragment is IndividualPlanFragment.AsPurchasedIndividualPlan) {
           return getPurchasedIndividualPlanModel(individualPlanFragment)
        } else if (individualPlanFragment is IndividualPlanFragment.AsPurchasableIndividualPlan) {
          return getPurchasableIndividualPlanModel(individualPlanFragment)
        } else {
            throw IndividualPlanError("Didn't receive a purchasable or purchased plan")
        }
    }

    /**
     * The nested purchasable fragment may be null, and that case throws instead of building a
     * model.
     */
    private fun getPurchasableIndividualPlanModel(individualPlanFragment: IndividualPlanFragment.AsPurchasableIndividualPlan): PurchasableIndividualPlanModel {
        val purchasableIndividualPlan = individualPlanFragment.fragments().purchasableIndividualPlanFragment()
                ?: throw IndividualPlanError("Error parsing the PurchasableIndividualPlanModel")
        return purchasableIndividualPlan.toPurchasableIndividualPlanModel()
    }

    /**
     * As with the purchasable case, a null nested purchased fragment throws IndividualPlanError.
     */
    private fun getPurchasedIndividualPlanModel(individualPlanFragment: IndividualPlanFragment.AsPurchasedIndividualPlan): PurchasedIndividualPlanModel {
        val purchasedIndividualPlan = individualPlanFragment.fragments().purchasedIndividualPlanFragment()
                ?: throw IndividualPlanError("Error parsing the PurchasedIndividualPlanModel")
        return purchasedIndividualPlan.toPurchasedIndividualPlanModel()
    }
}
